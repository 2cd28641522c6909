/*
 * Binds the activity's annotated view fields once its layout exists, and clears them again. inject
 * looks up each id in source through the ButterKnife Finder and casts the result to the field's
 * declared type; reset nulls the same fields.
 */
package com.bw.gamecomb.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class ChannelTalkActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted field text names the
   * field in that error. Each cast must match the real view class in the layout, or a
   * ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.ChannelTalkActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_bottom_container, "field 'mRecordBottomContainer'");
    target.mRecordBottomContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.channel_check_msg_img, "field 'mCheckMsgIcon'");
    target.mCheckMsgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_channel_manager_icon, "field 'mMyChannelManager'");
    target.mMyChannelManager = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'mCommentText'");
    target.mCommentText = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'mFaceChooseContainer'");
    target.mFaceChooseContainer = (RelativeLayout) view;
    // The id iv_image is bound to mLayoutPoint as a LinearLayout; the activity adds its emoji page
    // dots to it.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mLayoutPoint'");
    target.mLayoutPoint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.topics_comment_show_look_icon, "field 'mfaceIcon'");
    target.mfaceIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.channel_title_name, "field 'mChannelName'");
    target.mChannelName = (TextView) view;
    view = finder.findRequiredView(source, R.id.record_and_look_container, "field 'mRecordAndLookContainer'");
    target.mRecordAndLookContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    // findOptionalView returns null for a missing id, so mRecordIcon may still be null after
    // injection. This matches its @Optional annotation in the activity.
    view = finder.findOptionalView(source, R.id.record_volume_icon);
    target.mRecordIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.channel_talk_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.topics_comment_icon, "field 'mCommentIcon'");
    target.mCommentIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mSendCommentIcon'");
    target.mSendCommentIcon = (Button) view;
  }

  /**
   * Clears every field that inject assigns. A field added to one method needs the matching line in
   * the other.
   */
  public static void reset(com.bw.gamecomb.app.activity.ChannelTalkActivity target) {
    target.mRecordBottomContainer = null;
    target.mCheckMsgIcon = null;
    target.mMyChannelManager = null;
    target.mCommentText = null;
    target.mFaceChooseContainer = null;
    target.mLayoutPoint = null;
    target.mfaceIcon = null;
    target.mChannelName = null;
    target.mRecordAndLookContainer = null;
    target.mViewPager = null;
    target.mRecordIcon = null;
    target.mListView = null;
    target.mCommentIcon = null;
    target.mSendCommentIcon = null;
  }
}
