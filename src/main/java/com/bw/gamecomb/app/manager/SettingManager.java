/*
 * Reads user settings from the app's default SharedPreferences, taking each key from a string
 * resource. All methods are static and keep no state, needing only a Context. Every boolean
 * setting defaults to true when never saved, and the data limit defaults to the string "5". Each
 * value read is also written to the log.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.Logger;

public class SettingManager{
	public static boolean isAutoSetup(Context mContext){
				SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
				
				String checkbox_key = mContext.getResources().getString(R.string.autoSetup);
				// Default true: if the user never changed this setting, it behaves as if switched
				// on.
				boolean isCheckKey = mPreferences.getBoolean(checkbox_key, true);
				Logger.i("SettingManager" ,"isAutoSetup："+isCheckKey);
				return isCheckKey;
	}
	public static boolean isAutoDelet(Context mContext){
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		String checkbox_key = mContext.getResources().getString(R.string.autoDelet);
		boolean isCheckKey = mPreferences.getBoolean(checkbox_key, true);
		Logger.i("SettingManager" ,"isAutoDelet："+isCheckKey);
		return isCheckKey;
}
	public static boolean isSavaData(Context mContext){
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		String checkbox_key = mContext.getResources().getString(R.string.saveData);
		boolean isCheckKey = mPreferences.getBoolean(checkbox_key, true);
		Logger.i("SettingManager" ,"isSavaData："+isCheckKey);
		return isCheckKey;
	}
	/**
	 * Preferences are looked up fresh on every call, so a changed setting is seen on the next call
	 * without any caching here.
	 */
	public static boolean isNotificationTip(Context mContext){
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		String checkbox_key = mContext.getResources().getString(R.string.notificationTip);
		boolean isCheckKey = mPreferences.getBoolean(checkbox_key, true);
		Logger.i("SettingManager" ,"isNotificationTip："+isCheckKey);
		return isCheckKey;
	}
	public static boolean isPushVoice(Context mContext){
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		String checkbox_key = mContext.getResources().getString(R.string.pushVoice);
		boolean isCheckKey = mPreferences.getBoolean(checkbox_key, true);
		Logger.i("SettingManager" ,"isPushVoice："+isCheckKey);
		return isCheckKey;
	}
	public static String  getDataLimitValue(Context mContext){
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		String checkbox_key = mContext.getResources().getString(R.string.dataLimit);
		// Returned as a String, not a number, so callers must parse it; an unset value yields "5".
		String listValue= mPreferences.getString(checkbox_key, "5");
		Logger.i("SettingManager" ,"getDataLimitValue："+listValue);
		return listValue;
	}
}
