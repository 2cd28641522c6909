/*
 * Runs a settings screen built from an XML preference resource, with a custom header placed first.
 * onCreate reads the stored values into public static fields, using keys taken from string
 * resources. It shows those values in four checkboxes and two lists and registers this activity as
 * the click and change listener on all eight preferences. Changes to the six settings are
 * committed to shared preferences and mirrored into the static fields. Clicks on the two action
 * items clear installed packages or the cache through the download manager. The static getters let
 * other code read a setting from any Context without opening this screen.
 */
package com.bw.gamecomb.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.view.PreferenceHead;

public class AppPreferenceActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener{
	
	/**
	 * This is the default shared preferences store, the same one the static getters read.
	 */
	private SharedPreferences mPreferences;
	
	private CheckBoxPreference mAutoSetupBox;
	private CheckBoxPreference mAutoDeletBox;
	private CheckBoxPreference mNotificationTipBox;
	private CheckBoxPreference mPushVoiceBox;
	private ListPreference mDataLimitList;
	private ListPreference mDownloadLimitList;
	private Preference mDeletInstalledPackPre;
	private Preference mCleanCachePre;
	
	/**
	 * These keys must match the keys in the XML resource. Otherwise findPreference returns null
	 * and the casts and calls below end in a NullPointerException.
	 */
	private String mAutoSetupKey;
	private String mAutoDeletKey;
	private String mNotificationTipKey;
	private String mPushVoiceKey;
	private String mDataLimitKey;
	private String mDownloadLimitKey;
	private String mDeletInstalledPackKey;
	private String mCleanCacheKey;
	
	/**
	 * These static fields hold copies of the stored values. They are only as current as the last
	 * onCreate, onPreferenceChange or getter call.
	 */
	public static boolean mIsAutoSetup;
	public static boolean mIsAutoDelet;
	public static boolean mIsNotificationTip;
	public static boolean mIsPushVoice;
	public static String mDataLimitValue = "";
	public static String mDownloadLimitValue = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preference);
		GamecombApp.getInstance().addActivity(this);
		PreferenceHead ph = new PreferenceHead(this);
		// A negative order sorts the header ahead of the preferences loaded from XML.
		ph.setOrder(-1);
		PreferenceScreen ps = getPreferenceScreen();
		ps.addPreference(ph);
		
		
		mAutoSetupKey = getResources().getString(R.string.autoSetup); 
		mAutoDeletKey = getResources().getString(R.string.autoDelet);
		mNotificationTipKey = getResources().getString(R.string.notificationTip);
		mPushVoiceKey = getResources().getString(R.string.pushVoice);
		mDataLimitKey = getResources().getString(R.string.dataLimit);
		mDownloadLimitKey = getResources().getString(R.string.downloadLimit);
		mDeletInstalledPackKey = getResources().getString(R.string.deletInstalledPack);
		mCleanCacheKey = getResources().getString(R.string.cleanCache);
		
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// When nothing is stored, every checkbox reads as true, the data limit as "-1" and the
		// download limit as "3".
		mIsAutoSetup = mPreferences.getBoolean(mAutoSetupKey, true);
		mIsAutoDelet = mPreferences.getBoolean(mAutoDeletKey, true);
		mIsNotificationTip = mPreferences.getBoolean(mNotificationTipKey, true);
		mIsPushVoice = mPreferences.getBoolean(mPushVoiceKey, true);
		mDataLimitValue = mPreferences.getString(mDataLimitKey, "-1");
		mDownloadLimitValue = mPreferences.getString(mDownloadLimitKey, "3");
		
		mAutoSetupBox = (CheckBoxPreference) findPreference(mAutoSetupKey);
		mAutoDeletBox = (CheckBoxPreference) findPreference(mAutoDeletKey);
		mNotificationTipBox = (CheckBoxPreference) findPreference(mNotificationTipKey); 
		mPushVoiceBox = (CheckBoxPreference) findPreference(mPushVoiceKey);
		mDataLimitList = (ListPreference) findPreference(mDataLimitKey);
		mDownloadLimitList = (ListPreference) findPreference(mDownloadLimitKey);
		mDeletInstalledPackPre = findPreference(mDeletInstalledPackKey);
		mCleanCachePre = findPreference(mCleanCacheKey);
		
		mAutoSetupBox.setChecked(mIsAutoSetup);
		mAutoDeletBox.setChecked(mIsAutoDelet);
		mNotificationTipBox.setChecked(mIsNotificationTip);
		mPushVoiceBox.setChecked(mIsPushVoice);
		mDataLimitList.setDefaultValue(mDataLimitValue);
		mDownloadLimitList.setDefaultValue(mDownloadLimitValue);
		
		// Every preference gets both listeners. onPreferenceClick returns false for the six
		// settings, and onPreferenceChange returns false for the two action items, so each kind is
		// really handled by one method.
		mAutoSetupBox.setOnPreferenceChangeListener(this);
		mAutoSetupBox.setOnPreferenceClickListener(this);
		
		mAutoDeletBox.setOnPreferenceChangeListener(this);
		mAutoDeletBox.setOnPreferenceClickListener(this);
		
		mNotificationTipBox.setOnPreferenceChangeListener(this);
		mNotificationTipBox.setOnPreferenceClickListener(this);
		
		mPushVoiceBox.setOnPreferenceChangeListener(this);
		mPushVoiceBox.setOnPreferenceClickListener(this);
		
		mDataLimitList.setOnPreferenceChangeListener(this);
		mDataLimitList.setOnPreferenceClickListener(this);
		
		mDownloadLimitList.setOnPreferenceChangeListener(this);
		mDownloadLimitList.setOnPreferenceClickListener(this);
		
		mDeletInstalledPackPre.setOnPreferenceChangeListener(this);
		mDeletInstalledPackPre.setOnPreferenceClickListener(this);
		
		mCleanCachePre.setOnPreferenceChangeListener(this);
		mCleanCachePre.setOnPreferenceClickListener(this);
		
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning true marks the click as handled. Returning false for the setting keys lets the
		// framework toggle the checkbox or open the list dialog as usual.
		Logger.i("Key_SystemSetting", preference.getKey());
		
		if (preference.getKey().equals(mDeletInstalledPackKey)) {
			// Both action items report an event code through GamecombApp.mobClick, do their work
			// and then confirm with a toast.
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(),
										44);
			GamecombApp.getInstance().getDownloadManager().clearInstalledPackages();
			ToastKit.show(this, "安装包删除完成");
		} else if (preference.getKey().equals(mCleanCacheKey)) {
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(),
										48);
			Logger.i("onPreferenceClick", "清除缓存");
			GamecombApp.getInstance().getDownloadManager().clearCache();
			ToastKit.show(this, "缓存清除完成");
		} else { 
			return false;
		}
		return true;
	} 

	/**
	 * Each matching branch reports an event, commits newValue under its key, updates the static
	 * field and returns true so the preference accepts the value. An unknown key returns false,
	 * which rejects the change.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Logger.i("SystemSetting", "preference is changed");
		Logger.i("Key_SystemSetting", preference.getKey());
		SharedPreferences.Editor editor = mPreferences.edit();
		
		if(preference.getKey().equals(mAutoSetupKey)){
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(),
										42);
			Logger.i("autoSetupKey", "new autoSetupKey is " + newValue);
			
			// A CheckBoxPreference delivers its new state as a Boolean, hence the cast.
			mIsAutoSetup = (Boolean) newValue;
			editor.putBoolean(mAutoSetupKey, mIsAutoSetup);
			editor.commit();
			
		}else if(preference.getKey().equals(mAutoDeletKey)){
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(),
										43);
			
			Logger.i("autoDeletKey", "new autoDeletKey is " + newValue);
			
			mIsAutoDelet = (Boolean) newValue;
			editor.putBoolean(mAutoDeletKey, mIsAutoDelet);
			editor.commit();
			
		}else if(preference.getKey().equals(mNotificationTipKey)){
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(),
										46);
			
			Logger.i("notificationTipKey", "new notificationTipKey is " + newValue);
			
			mIsNotificationTip = (Boolean) newValue;
			editor.putBoolean(mNotificationTipKey, mIsNotificationTip);
			editor.commit();
			
		}else if(preference.getKey().equals(mPushVoiceKey)){
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(), 
										47);
			
			Logger.i("pushVoiceKey", "new pushVoiceKey is " + newValue);

			mIsPushVoice = (Boolean) newValue;
			editor.putBoolean(mPushVoiceKey, mIsPushVoice);
			editor.commit();
			
		}else if(preference.getKey().equals(mDataLimitKey)){
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(), 
										45);
			
			Logger.i("dataLimitList", "new dataLimitList is " + newValue);
			
			// A ListPreference delivers the selected entry value as a String.
			mDataLimitValue = (String) newValue;
			editor.putString(mDataLimitKey, mDataLimitValue);
			editor.commit();
			
			// "0" and "-1" get fixed labels, and any other value is shown with an MB suffix; for
			// example, "50" becomes "50MB".
			if (newValue.equals("0")) {
				mDataLimitList.setSummary("始终提醒");
			} else if(newValue.equals("-1")){
				mDataLimitList.setSummary("不提醒");
			} else {
				mDataLimitList.setSummary(mDataLimitValue + "MB");
			} 
			
		}else if(preference.getKey().equals(mDownloadLimitKey)){
			GamecombApp.getInstance().mobClick(GamecombApp.getInstance().getApplicationContext(), 
										45);
			
			Logger.i("downloadLimitList", "new downloadLimitList is " + newValue);
			
			mDownloadLimitValue = (String) newValue;
			editor.putString(mDownloadLimitKey, mDownloadLimitValue);
			editor.commit();
			
			// The summary is the raw value, so choosing "3" shows "3".
			mDownloadLimitList.setSummary(mDownloadLimitValue);
			
		}
		else{ 
			return false;
		}
		
        return true;
	}
	
	public void reback(View view) {
		finish();
	}
	
	/**
	 * Each getter reads storage again with the resource key, writes the result into the matching
	 * static field and returns it. A missing boolean reads as true.
	 */
	public static boolean getIsAutoSetup(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mIsAutoSetup = preferences.getBoolean(context.getResources().getString(R.string.autoSetup), true); 
		return mIsAutoSetup;
	}

	public static boolean getIsAutoDelet(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mIsAutoDelet = preferences.getBoolean(context.getResources().getString(R.string.autoDelet), true); 
		return mIsAutoDelet;
	}

	public static boolean getIsNotificationTip(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mIsNotificationTip = preferences.getBoolean(context.getResources().getString(R.string.notificationTip), true);
		return mIsNotificationTip;
	}

	public static boolean getIsPushVoice(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mIsPushVoice = preferences.getBoolean(context.getResources().getString(R.string.pushVoice), true);
		return mIsPushVoice;
	}

	/**
	 * When nothing is stored, this getter returns "5" for the data limit and the one below returns
	 * "2" for the download limit.
	 */
	public static String getDataLimitValue(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mDataLimitValue = preferences.getString(context.getResources().getString(R.string.dataLimit), "5");
		Logger.i("AppPreference", "dataLimitValue = " + mDataLimitValue);
		return mDataLimitValue;
	}

	public static String getDownloadLimitValue(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mDownloadLimitValue = preferences.getString(context.getResources().getString(R.string.downloadLimit), "2");
		Logger.i("AppPreference", "downloadLimitValue = " + mDownloadLimitValue);
		return mDownloadLimitValue;
	}
	
}
