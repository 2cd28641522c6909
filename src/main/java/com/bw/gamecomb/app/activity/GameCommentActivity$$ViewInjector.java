/*
 * Binds the comment screen's rating bar, title text and comment input from their layout ids, each
 * required to exist. reset nulls all three fields.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class GameCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameCommentActivity target, Object source) {
    View view;
    // The "field ..." text only names the target field in the error raised when a view is missing.
    view = finder.findRequiredView(source, R.id.comment_ratingbar, "field 'mRatingBar'");
    target.mRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mGameNameText'");
    target.mGameNameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'mCommentText'");
    target.mCommentText = (EditText) view;
  }

  public static void reset(GameCommentActivity target) {
    target.mRatingBar = null;
    target.mGameNameText = null;
    target.mCommentText = null;
  }
}
