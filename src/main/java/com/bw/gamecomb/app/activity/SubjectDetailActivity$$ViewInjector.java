/*
 * Binds the views of the subject detail screen to the activity's annotated fields, and clears them
 * again. inject looks up each of eleven views by resource id through the finder, then casts it to
 * the field's type. findRequiredView fails with the quoted field name when the id is not found.
 * reset nulls the same eleven fields so the activity holds no view references after teardown.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.view.NoScrollListView;

public class SubjectDetailActivity$$ViewInjector {
  /**
   * source is whatever the finder searches, such as an Activity or a View. Each cast must match
   * the widget class the layout uses for that id, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.SubjectDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_detail_description, "field 'mSubjectDes'");
    target.mSubjectDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.like_content_contaier, "field 'mLikeContainer'");
    target.mLikeContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.unlike_content_img, "field 'mUnLikeIcon'");
    target.mUnLikeIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.like_content_text, "field 'mLikeText'");
    target.mLikeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.unlike_content_contaier, "field 'mUnLikeContainer'");
    target.mUnLikeContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.like_content_img, "field 'mLikeIcon'");
    target.mLikeIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.unlike_content_text, "field 'mUnLikeText'");
    target.mUnLikeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.subject_detail_scrollview, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    // The element at this id must be the custom NoScrollListView class, not a plain ListView, or
    // the cast below fails.
    view = finder.findRequiredView(source, R.id.subject_detail_listview, "field 'mGameList'");
    target.mGameList = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.special_detail_img_big, "field 'mSubjectIcon'");
    target.mSubjectIcon = (ImageView) view;
  }

  /**
   * Clears exactly the eleven fields that inject sets; a field added to one method must be added
   * to the other as well.
   */
  public static void reset(com.bw.gamecomb.app.activity.SubjectDetailActivity target) {
    target.mSubjectDes = null;
    target.mLikeContainer = null;
    target.mUnLikeIcon = null;
    target.mLikeText = null;
    target.mUnLikeContainer = null;
    target.mLikeIcon = null;
    target.mUnLikeText = null;
    target.mTitleName = null;
    target.mScrollView = null;
    target.mGameList = null;
    target.mSubjectIcon = null;
  }
}
