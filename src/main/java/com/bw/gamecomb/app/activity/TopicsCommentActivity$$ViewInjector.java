/*
 * Binds the comment screen's views. inject looks up each of thirteen layout ids in source through
 * the finder, casts the result to the field's view type and stores it on the target activity.
 * reset sets those same fields back to null. The two methods must cover the same fields, so that
 * after reset the activity holds no view reference that inject gave it.
 */
package com.bw.gamecomb.app.activity;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class TopicsCommentActivity$$ViewInjector
{
  /**
   * Every lookup is required. The text argument names the field, so an error from a missing id
   * points at that field. Each cast must match the view type the layout declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, TopicsCommentActivity target, Object source)
  {
    target.mViewPager = ((ViewPager)finder.findRequiredView(source, R.id.vp_contains, "field 'mViewPager'"));
    target.mRecordIcon = ((ImageView)finder.findRequiredView(source, R.id.record_volume_icon, "field 'mRecordIcon'"));
    target.mRepalyText = ((TextView)finder.findRequiredView(source, R.id.replay_text, "field 'mRepalyText'"));
    target.mRecordVolumeContainer = ((RelativeLayout)finder.findRequiredView(source, R.id.record_container, "field 'mRecordVolumeContainer'"));
    target.mCommentIcon = ((ImageView)finder.findRequiredView(source, R.id.topics_comment_icon, "field 'mCommentIcon'"));
    // The id iv_image is bound to a LinearLayout field, so that id must be a LinearLayout in the
    // layout. The activity adds its page-indicator dots to this container.
    target.mLayoutPoint = ((LinearLayout)finder.findRequiredView(source, R.id.iv_image, "field 'mLayoutPoint'"));
    target.mCommentText = ((EditText)finder.findRequiredView(source, R.id.topics_comment_edit, "field 'mCommentText'"));
    target.mRecordAndLookContainer = ((LinearLayout)finder.findRequiredView(source, R.id.record_and_look_container, "field 'mRecordAndLookContainer'"));
    target.mRecordBottomContainer = ((RelativeLayout)finder.findRequiredView(source, R.id.record_bottom_container, "field 'mRecordBottomContainer'"));
    target.mScrollView = ((ScrollView)finder.findRequiredView(source, R.id.topics_comment_scroll, "field 'mScrollView'"));
    target.mRecordTime = ((TextView)finder.findRequiredView(source, R.id.record_time, "field 'mRecordTime'"));
    target.mFaceChooseContainer = ((RelativeLayout)finder.findRequiredView(source, R.id.ll_facechoose, "field 'mFaceChooseContainer'"));
    target.mfaceIcon = ((ImageView)finder.findRequiredView(source, R.id.topics_comment_show_look_icon, "field 'mfaceIcon'"));
  }

  /**
   * Nulls the same thirteen fields that inject set. After this call, any activity code that
   * touches them sees null views.
   */
  public static void reset(TopicsCommentActivity target)
  {
    target.mViewPager = null;
    target.mRecordIcon = null;
    target.mRepalyText = null;
    target.mRecordVolumeContainer = null;
    target.mCommentIcon = null;
    target.mLayoutPoint = null;
    target.mCommentText = null;
    target.mRecordAndLookContainer = null;
    target.mRecordBottomContainer = null;
    target.mScrollView = null;
    target.mRecordTime = null;
    target.mFaceChooseContainer = null;
    target.mfaceIcon = null;
  }
}
