/*
 * Binds the ten widgets of GameDetailActivity's layout to its @InjectView fields and clears them
 * again. inject fetches each view by resource id through the ButterKnife finder and casts it to
 * the field's widget type. reset sets the same fields back to null. inject must therefore run
 * before any of these fields are read.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class GameDetailActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here instead of leaving a
   * null field. The quoted string names the field for that failure. A view whose class differs
   * from the field type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.GameDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_size, "field 'mGameSize'");
    target.mGameSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_download_icon, "field 'mDownLoadIcon'");
    target.mDownLoadIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.game_detail_ratingbar_avgstar, "field 'mAvgStarRating'");
    target.mAvgStarRating = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.game_detail_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.game_name, "field 'mGameName'");
    target.mGameName = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_icon, "field 'mIcon'");
    target.mIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.game_download_text, "field 'mDownLoadText'");
    target.mDownLoadText = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_download, "field 'mButton'");
    target.mButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.game_detail_name, "field 'mGameDetailName'");
    target.mGameDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.game_detail_progressbar_container, "field 'mProgressBarContainer'");
    target.mProgressBarContainer = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so the activity stops holding its views.
   */
  public static void reset(com.bw.gamecomb.app.activity.GameDetailActivity target) {
    target.mGameSize = null;
    target.mDownLoadIcon = null;
    target.mAvgStarRating = null;
    target.mProgressBar = null;
    target.mGameName = null;
    target.mIcon = null;
    target.mDownLoadText = null;
    target.mButton = null;
    target.mGameDetailName = null;
    target.mProgressBarContainer = null;
  }
}
