/*
 * Binds the activity's injected fields to views in its layout. inject finds each view by resource
 * ID through the ButterKnife finder and casts it to the field's type, and reset sets each of those
 * fields back to null. Both methods cover the same eleven fields, matched one for one.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class VideoActivity$$ViewInjector {
  /**
   * Each lookup is required: ButterKnife's findRequiredView fails when the ID is absent, and the
   * quoted text names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final VideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_big_image, "field 'mVideoImage'");
    target.mVideoImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.curr_position, "field 'mCurrPosition'");
    target.mCurrPosition = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.play, "field 'mButton'");
    target.mButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekbar'");
    target.mSeekbar = (android.widget.SeekBar) view;
    view = finder.findRequiredView(source, R.id.rl2, "field 'mRl'");
    target.mRl = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
    target.mTitleContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.video_name, "field 'mVideoName'");
    target.mVideoName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pb, "field 'mProgress'");
    // mProgress is a plain View, so it needs no cast.
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.video_image_container, "field 'mImageContainer'");
    target.mImageContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.total_position, "field 'mTotalPosition'");
    target.mTotalPosition = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBackButton'");
    target.mBackButton = (android.widget.ImageView) view;
  }

  /**
   * Nulls every field that inject set, which drops the activity's references to its views.
   */
  public static void reset(VideoActivity target) {
    target.mVideoImage = null;
    target.mCurrPosition = null;
    target.mButton = null;
    target.mSeekbar = null;
    target.mRl = null;
    target.mTitleContainer = null;
    target.mVideoName = null;
    target.mProgress = null;
    target.mImageContainer = null;
    target.mTotalPosition = null;
    target.mBackButton = null;
  }
}
