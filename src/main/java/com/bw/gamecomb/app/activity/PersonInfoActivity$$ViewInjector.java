/*
 * Binds each of the profile activity's view fields to the matching view found under the given
 * source, and clears them again. inject looks up each id through the ButterKnife finder, then
 * casts the view and stores it on the target. reset nulls the same thirteen fields. inject only
 * succeeds once the layout holding these ids exists, since every lookup here is required.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class PersonInfoActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail, and the quoted field name appears in that error. A
   * view of another class under an id throws ClassCastException at its cast. The order of lookups
   * does not matter, but each field must match the type declared in PersonInfoActivity.
   */
  public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.PersonInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personinfo_btn_edit, "field 'mEditBtn'");
    target.mEditBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_lastlogin, "field 'mUserLastLogin'");
    target.mUserLastLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_lv, "field 'mUserLv'");
    target.mUserLv = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_nickname, "field 'mNickName'");
    target.mNickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_sex, "field 'mUserSex'");
    target.mUserSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_img_userhead, "field 'mImageViewUserHead'");
    target.mImageViewUserHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_coin, "field 'mUsercoin'");
    target.mUsercoin = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_username, "field 'mUserName'");
    target.mUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_phone, "field 'mUserPhone'");
    target.mUserPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_sign, "field 'mUserSign'");
    target.mUserSign = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_location, "field 'mUserLocation'");
    target.mUserLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_birthday, "field 'mUserBirth'");
    target.mUserBirth = (TextView) view;
    view = finder.findRequiredView(source, R.id.personinfo_text_point, "field 'mUserPoint'");
    target.mUserPoint = (TextView) view;
  }

  /**
   * Sets exactly the fields that inject filled back to null, so the target stops holding the
   * views. Code that reads these fields after reset sees null.
   */
  public static void reset(com.bw.gamecomb.app.activity.PersonInfoActivity target) {
    target.mEditBtn = null;
    target.mUserLastLogin = null;
    target.mUserLv = null;
    target.mNickName = null;
    target.mUserSex = null;
    target.mImageViewUserHead = null;
    target.mUsercoin = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserSign = null;
    target.mUserLocation = null;
    target.mUserBirth = null;
    target.mUserPoint = null;
  }
}
