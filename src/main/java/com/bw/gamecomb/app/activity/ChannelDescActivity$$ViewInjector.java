/*
 * Binds the channel description screen's views into the activity's fields, and clears them again.
 * inject looks up each of ten view ids in source through the finder, casts each view to its
 * field's widget type and stores it on the target. reset sets the same ten fields back to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class ChannelDescActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ChannelDescActivity target, Object source) {
    View view;
    // The text passed with each id names the target field, so ButterKnife's error for a missing
    // view says which field it was. Each cast assumes the layout gives that id the matching widget
    // type; otherwise a ClassCastException is thrown.
    view = finder.findRequiredView(source, R.id.channel_notify_checkbox, "field 'mNotifyCheckBox'");
    target.mNotifyCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.channel_name, "field 'mChannelName'");
    target.mChannelName = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_desc_grid, "field 'mUserGrid'");
    target.mUserGrid = (GridView) view;
    view = finder.findRequiredView(source, R.id.channel_notify_container, "field 'mNotifyContainer'");
    target.mNotifyContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.channel_number_max, "field 'mChannelMaxNum'");
    target.mChannelMaxNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_id, "field 'mChannelID'");
    target.mChannelID = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_desc_text, "field 'mChannelDesc'");
    target.mChannelDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_icon, "field 'mChannelIcon'");
    target.mChannelIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.channel_desc_bottom_btn, "field 'mBottomBtn'");
    target.mBottomBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.channle_desc_onlines, "field 'mChannelOnlines'");
    target.mChannelOnlines = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the target no longer holds the widgets.
   */
  public static void reset(ChannelDescActivity target) {
    target.mNotifyCheckBox = null;
    target.mChannelName = null;
    target.mUserGrid = null;
    target.mNotifyContainer = null;
    target.mChannelMaxNum = null;
    target.mChannelID = null;
    target.mChannelDesc = null;
    target.mChannelIcon = null;
    target.mBottomBtn = null;
    target.mChannelOnlines = null;
  }
}
