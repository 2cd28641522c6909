/*
 * Binds the activity's nine view fields to views in its layout, and clears them again. inject
 * looks up each id in source through the Finder and casts the view to the field's widget type.
 * reset sets the same fields back to null so the views are no longer held. inject must run before
 * any code reads these fields.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class ChannelDescUpdateActivity$$ViewInjector {
  /**
   * findRequiredView raises an error when an id is absent, and the quoted field name is the text
   * used in that error. A layout missing any of these ids stops injection at that view. A view
   * whose type differs from its field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ChannelDescUpdateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.channel_icon, "field 'mChannelIcon'");
    target.mChannelIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.channel_maxnum_edit, "field 'mChannelMaxNumEdit'");
    target.mChannelMaxNumEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.channel_des_edit, "field 'mChannelDescEdit'");
    target.mChannelDescEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.channel_name, "field 'mChannelName'");
    target.mChannelName = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_id, "field 'mChannelID'");
    target.mChannelID = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_notify_checkbox, "field 'mNotifyCheckBox'");
    target.mNotifyCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.channel_desc_grid, "field 'mUserGrid'");
    target.mUserGrid = (GridView) view;
    view = finder.findRequiredView(source, R.id.channle_desc_onlines, "field 'mChannelOnlines'");
    target.mChannelOnlines = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_notify_container, "field 'mNotifyContainer'");
    target.mNotifyContainer = (RelativeLayout) view;
  }

  public static void reset(ChannelDescUpdateActivity target) {
    target.mChannelIcon = null;
    target.mChannelMaxNumEdit = null;
    target.mChannelDescEdit = null;
    target.mChannelName = null;
    target.mChannelID = null;
    target.mNotifyCheckBox = null;
    target.mUserGrid = null;
    target.mChannelOnlines = null;
    target.mNotifyContainer = null;
  }
}
