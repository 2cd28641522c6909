/*
 * Binds the nine view fields of ChannelUsersActivity to views found by resource id in a layout
 * source, and clears them again. inject must run after the activity's content view is set, because
 * each lookup goes through findRequiredView, which fails with the quoted field description when
 * the id is missing. reset nulls the same fields so the views are no longer held by the activity.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class ChannelUsersActivity$$ViewInjector {
  /**
   * Each pair looks up one id and casts the found view to the field's declared type, so a layout
   * that puts a different view class under one of these ids fails with a cast exception here
   * rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final ChannelUsersActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_manager_icon, "field 'mManagerUserIcon'");
    target.mManagerUserIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.channel_manager_home_img, "field 'mManagerImg'");
    target.mManagerImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.user_manager_name, "field 'mManagerUserName'");
    target.mManagerUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_users_listview, "field 'mChannelUsersList'");
    target.mChannelUsersList = (ListView) view;
    view = finder.findRequiredView(source, R.id.edit_users_container, "field 'mEditUsersContainer'");
    target.mEditUsersContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_btn_img, "field 'mSearchImg'");
    target.mSearchImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_channel_manager_icon, "field 'mManagerDelText'");
    target.mManagerDelText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mChannelName'");
    target.mChannelName = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null; the activity must not touch these views
   * after this call.
   */
  public static void reset(ChannelUsersActivity target) {
    target.mManagerUserIcon = null;
    target.mManagerImg = null;
    target.mSearchEdit = null;
    target.mManagerUserName = null;
    target.mChannelUsersList = null;
    target.mEditUsersContainer = null;
    target.mSearchImg = null;
    target.mManagerDelText = null;
    target.mChannelName = null;
  }
}
