/*
 * Settings screen that keeps user choices in the default SharedPreferences. initData reads the
 * stored flags into four checkboxes. initEvent then writes every toggle straight back and wires
 * the clear actions and the data-limit dialog. The static getters read the same preference keys
 * anywhere a Context is available and cache the last value in public static fields. The preference
 * keys come from string resources, so the screen and the getters stay on the same entries as long
 * as both use the same R.string ids.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.Logger;

/**
 * 功能: 流量设置 ,自动推送等
 * 
 */
@SuppressLint({ "CommitPrefEdits", "ShowToast" })
public class SettingActivity extends BaseActivity {

	/**
	 * 自动安装
	 */
	private String mAutoSetupKey;
	/**
	 * 自动删除
	 */
	private String mAutoDeletKey;
	/**
	 * 允许通知提示
	 */
	private String mNotificationTipKey;
	/**
	 * 推送声音
	 */
	private String mPushVoiceKey;
	/**
	 * 流量限制
	 */
	private String mDataLimitKey;

	// These are only refreshed when the matching static getter runs. Until then they hold false,
	// even though the getters fall back to true for an unset preference.
	public static boolean mIsAutoSetup = false;
	public static boolean mIsAutoDelet = false;
	public static boolean mIsNotificationTip = false;
	public static boolean mIsPushVoice = false;

	// Updated by getDataLimitValue and getDownloadLimitValue on each call. Empty until one of them
	// has run.
	public static String mDataLimitValue = "";
	public static String mDownloadLimitValue = "";


	// initEvent and showMaxDownloadDialog call edit() on this, so it has to be assigned in
	// initData before either runs.
	private SharedPreferences mPreferences;

	@InjectView(R.id.setting_gprs_maxdownload)
	RelativeLayout mMaxGprsDownload;
	@InjectView(R.id.setting_open_tuisong)
	CheckBox mIsPush;
	@InjectView(R.id.setting_delete_apk)
	CheckBox mDeleteApk;
	@InjectView(R.id.setting_delete_cache)
	RelativeLayout mDeleteCache;
	@InjectView(R.id.setting_is_notify)
	CheckBox mIsNotify;
	@InjectView(R.id.setting_install)
	CheckBox mInstallApk;
	@InjectView(R.id.setting_delete_install_apk)
	RelativeLayout mDeleteInstallApk;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		// These keys are the same resource strings the static getters use, so a write from a
		// checkbox is what a later getIsAutoSetup and similar calls read back.
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		mAutoSetupKey = getResources().getString(R.string.autoSetup);
		mAutoDeletKey = getResources().getString(R.string.autoDelet);
		mNotificationTipKey = getResources().getString(
				R.string.notificationTip);
		mPushVoiceKey = getResources().getString(R.string.pushVoice);
		mDataLimitKey = getResources().getString(R.string.dataLimit);
		// The getters default to true, so on a fresh install all four boxes start checked.
		if (getIsAutoSetup(mContext)) {
			mInstallApk.setChecked(true);
		} else {
			mInstallApk.setChecked(false);
		}
		if (getIsAutoDelet(mContext)) {
			mDeleteApk.setChecked(true);
		} else {
			mDeleteApk.setChecked(false);
		}
		if (getIsNotificationTip(mContext)) {
			mIsNotify.setChecked(true);
		} else {
			mIsNotify.setChecked(false);
		}
		if (getIsPushVoice(mContext)) {
			mIsPush.setChecked(true);
		} else {
			mIsPush.setChecked(false);
		}

	}

	@Override
	protected void initEvent() {
		// One editor is shared by all four listeners. Each change is committed at once, which
		// writes synchronously on the UI thread.
		final SharedPreferences.Editor editor = mPreferences.edit();

		// Event 42 is reported only when the box is turned on. The stored flag is written in both
		// states, so unchecking persists false.
		mInstallApk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							42);
					editor.putBoolean(mAutoSetupKey, true);
					editor.commit();
				} else {
					editor.putBoolean(mAutoSetupKey, false);
					editor.commit();
				}
			}
		});

		// Same pattern as auto-install: event 43 is sent only on enable, and the flag is saved
		// either way.
		mDeleteApk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							43);
					editor.putBoolean(mAutoDeletKey, true);
					editor.commit();
				} else {
					editor.putBoolean(mAutoDeletKey, false);
					editor.commit();
				}
			}
		});

		// The push checkbox writes the pushVoice key, which getIsPushVoice reads. It reports event
		// 47 on enable.
		mIsPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							47);
					editor.putBoolean(mPushVoiceKey, true);
					editor.commit();
				} else {
					editor.putBoolean(mPushVoiceKey, false);
					editor.commit();
				}
			}
		});

		// Persists the notification-tip flag and reports event 46 on enable.
		mIsNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							46);
					editor.putBoolean(mNotificationTipKey, true);
					editor.commit();
				} else {
					editor.putBoolean(mNotificationTipKey, false);
					editor.commit();
				}
			}
		});

		// Event 44, then the download manager drops installed packages. The toast duration of 0 is
		// Toast.LENGTH_SHORT.
		mDeleteInstallApk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GamecombApp.getInstance().mobClick(
						GamecombApp.getInstance().getApplicationContext(), 44);
				GamecombApp.getInstance().getDownloadManager()
						.clearInstalledPackages();
				Toast.makeText(SettingActivity.this, "清除安装包完成", 0).show();
			}
		});

		mMaxGprsDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击 设置 GPRS流量下载限制对话框
				showMaxDownloadDialog();
			}
		});
		// Event 48, then clearCache on the download manager, followed by a short toast.
		mDeleteCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GamecombApp.getInstance().mobClick(
						GamecombApp.getInstance().getApplicationContext(), 48);
				GamecombApp.getInstance().getDownloadManager().clearCache();
				Toast.makeText(SettingActivity.this, "缓存文件清除完成", 0).show();
			}
		});
	}

	// Has the public (View) signature Android requires for an android:onClick handler, and simply
	// closes the screen.
	public void reback(View view) {
		finish();
	}

	/**
	 * 流量限制设置对话框
	 */
	private void showMaxDownloadDialog() {
		// The dialog is shown before its window content is replaced. This lets the custom layout
		// take over the window the AlertDialog has already set up.
		final SharedPreferences.Editor editor = mPreferences.edit();
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_setting_max_download);

		RadioGroup group = (RadioGroup) window
				.findViewById(R.id.setting_max_radiogroup);
		final RadioButton noBtn = (RadioButton) window
				.findViewById(R.id.radio_no);
		final RadioButton fiveBtn = (RadioButton) window
				.findViewById(R.id.radio_5m);
		final RadioButton tenBtn = (RadioButton) window
				.findViewById(R.id.radio_10m);
		final RadioButton fiftyBtn = (RadioButton) window
				.findViewById(R.id.radio_50m);
		final RadioButton yesBtn = (RadioButton) window
				.findViewById(R.id.radio_yes);
		// Preselects the option matching the stored value, and each branch rereads the preference.
		// An unset value defaults to "10", so the 10M button starts checked. Any value other than
		// "-1", "0", "5", "10" or "50" leaves no button checked.
		if ("-1".equals(getDataLimitValue(mContext))) {
			noBtn.setChecked(true);
		} else if ("0".equals(getDataLimitValue(mContext))) {
			yesBtn.setChecked(true);
		} else if ("5".equals(getDataLimitValue(mContext))) {
			fiveBtn.setChecked(true);
		} else if ("10".equals(getDataLimitValue(mContext))) {
			tenBtn.setChecked(true);
		} else if ("50".equals(getDataLimitValue(mContext))) {
			fiftyBtn.setChecked(true);
		}

		// This listener is attached only after the preselection above, so the setChecked call does
		// not itself save and close the dialog. Mapping: no→"-1", 5M→"5", 10M→"10", 50M→"50",
		// yes→"0". Every option reports event 45, commits, and dismisses.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == noBtn.getId()) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							45);
					editor.putString(mDataLimitKey, "-1");
					editor.commit();
					dlg.dismiss();
				} else if (checkedId == fiveBtn.getId()) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							45);
					editor.putString(mDataLimitKey, "5");
					editor.commit();
					dlg.dismiss();
				} else if (checkedId == tenBtn.getId()) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							45);
					editor.putString(mDataLimitKey, "10");
					editor.commit();
					dlg.dismiss();
				} else if (checkedId == fiftyBtn.getId()) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							45);
					editor.putString(mDataLimitKey, "50");
					editor.commit();
					dlg.dismiss();
				} else if (checkedId == yesBtn.getId()) {
					GamecombApp.getInstance().mobClick(
							GamecombApp.getInstance().getApplicationContext(),
							45);
					editor.putString(mDataLimitKey, "0");
					editor.commit();
					dlg.dismiss();
				}
			}
		});

		// Cancel closes the dialog without writing anything, so the stored limit is left
		// unchanged.
		Button cancel = (Button) window
				.findViewById(R.id.setting_max_dialog_canle);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	// Each static getter builds its own default-preferences lookup from the given Context, so it
	// works without this activity. It stores the result in the matching static field before
	// returning it.
	public static boolean getIsAutoSetup(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mIsAutoSetup = preferences.getBoolean(
				context.getResources().getString(R.string.autoSetup), true);
		return mIsAutoSetup;
	}

	public static boolean getIsAutoDelet(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mIsAutoDelet = preferences.getBoolean(
				context.getResources().getString(R.string.autoDelet), true);
		return mIsAutoDelet;
	}

	public static boolean getIsNotificationTip(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mIsNotificationTip = preferences.getBoolean(context.getResources()
				.getString(R.string.notificationTip), true);
		return mIsNotificationTip;
	}

	public static boolean getIsPushVoice(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mIsPushVoice = preferences.getBoolean(
				context.getResources().getString(R.string.pushVoice), true);
		return mIsPushVoice;
	}

	// Returns the stored limit as a string, "10" when unset, and logs it under the tag
	// "AppPreference".
	public static String getDataLimitValue(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mDataLimitValue = preferences.getString(
				context.getResources().getString(R.string.dataLimit), "10");// 默认10M
		Logger.i("AppPreference", "dataLimitValue = " + mDataLimitValue);
		return mDataLimitValue;
	}

	// Reads the downloadLimit key with a default of "1". This screen never writes that key.
	public static String getDownloadLimitValue(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mDownloadLimitValue = preferences.getString(context.getResources()
				.getString(R.string.downloadLimit), "1");
		Logger.i("AppPreference", "downloadLimitValue = " + mDownloadLimitValue);
		return mDownloadLimitValue;
	}
}
