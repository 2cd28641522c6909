/*
 * Holds the request-header values in static fields. init fills the device, platform, resolution,
 * device id, a UUID derived from it and the version name once from the Context, and the getters
 * return them afterwards. Before init every getter except getUserId returns an empty string; the
 * user id is kept separately and starts at "0".
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 功能说明: 请求头信息(ReqHeader)的来源: 用户id、设备、平台、分辨率、设备号、版本
 */
public class AppHelper {

	/**
	 * The id of no user: every request carries it while nobody is logged in.
	 */
	private static String mUserId = "0";
	private static String mDevice = "";
	private static String mPlatform = "";
	private static String mResolution = "";
	private static String mUdid = "";
	private static String mUuid = "";
	private static String mVersion = "";

	public static void init(Context context) {
		mDevice = nonNull(Build.MODEL);
		mPlatform = "Android " + Build.VERSION.RELEASE;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width by height in pixels, e.g. a 720 by 1280 display gives "720x1280".
		mResolution = dm.widthPixels + "x" + dm.heightPixels;
		mUdid = nonNull(Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		// A name-based UUID of the device id bytes, so the same device id always yields the same
		// UUID.
		mUuid = UUID.nameUUIDFromBytes(mUdid.getBytes()).toString();
		try {
			mVersion = nonNull(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			mVersion = "";
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public static String getUserId() {
		return mUserId;
	}

	public static void setUserId(String userId) {
		// Null resets the value to "0", the no-user id, so getUserId never returns null.
		mUserId = userId == null ? "0" : userId;
	}

	public static String getDevice() {
		return mDevice;
	}

	public static String getPlatform() {
		return mPlatform;
	}

	public static String getResolution() {
		return mResolution;
	}

	public static String getUdid() {
		return mUdid;
	}

	public static String getUuid() {
		return mUuid;
	}

	public static String getVersion() {
		return mVersion;
	}
}
