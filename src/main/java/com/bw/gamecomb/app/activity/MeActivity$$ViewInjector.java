/*
 * Binds the six views MeActivity shows by their ids: coin count, email and mobile labels, user id,
 * nickname and head image. Lookup fails if any of them is missing, and reset sets all six fields
 * back to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class MeActivity$$ViewInjector {
  /**
   * Each lookup passes its field's name, so a missing view is reported by that name.
   */
  public static void inject(ButterKnife.Finder finder, final MeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_text_gamecombcoinnum, "field 'mGcCoin'");
    target.mGcCoin = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.me_text_bindemail, "field 'mBindEMail'");
    target.mBindEMail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.me_text_userid, "field 'mGcUserName'");
    target.mGcUserName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.me_text_usernickname, "field 'mNickName'");
    target.mNickName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.me_text_bindmobile, "field 'mBindMobile'");
    target.mBindMobile = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.me_view_head, "field 'mHeadImageView'");
    target.mHeadImageView = (android.widget.ImageView) view;
  }

  public static void reset(MeActivity target) {
    target.mGcCoin = null;
    target.mBindEMail = null;
    target.mGcUserName = null;
    target.mNickName = null;
    target.mBindMobile = null;
    target.mHeadImageView = null;
  }
}
