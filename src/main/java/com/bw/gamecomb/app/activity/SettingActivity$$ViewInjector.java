/*
 * Binds each of the settings screen's seven controls to its field on SettingActivity by view id,
 * and clears those fields again.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class SettingActivity$$ViewInjector {
  /**
   * Each lookup is a required view, so a missing id fails here rather than leaving a null field.
   * Each result is cast to the field's type: three RelativeLayout rows and four CheckBoxes.
   */
  public static void inject(ButterKnife.Finder finder, SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_gprs_maxdownload, "field 'mMaxGprsDownload'");
    target.mMaxGprsDownload = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.setting_open_tuisong, "field 'mIsPush'");
    target.mIsPush = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.setting_delete_apk, "field 'mDeleteApk'");
    target.mDeleteApk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.setting_delete_cache, "field 'mDeleteCache'");
    target.mDeleteCache = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.setting_is_notify, "field 'mIsNotify'");
    target.mIsNotify = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.setting_install, "field 'mInstallApk'");
    target.mInstallApk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.setting_delete_install_apk, "field 'mDeleteInstallApk'");
    target.mDeleteInstallApk = (RelativeLayout) view;
  }

  /**
   * Drops all seven view references, so the activity keeps none of the views after teardown.
   */
  public static void reset(SettingActivity target) {
    target.mMaxGprsDownload = null;
    target.mIsPush = null;
    target.mDeleteApk = null;
    target.mDeleteCache = null;
    target.mIsNotify = null;
    target.mInstallApk = null;
    target.mDeleteInstallApk = null;
  }
}
