/*
 * Reads the app's versionName from PackageManager, returning an empty string if the app's own
 * package is not found. Also checks whether the device runs API 11 or later.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 功能说明: 版本工具类
 */
public class VersionUtil {

	/**
	 * 功能说明: 应用的版本名(versionName), 取不到时为""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e("VersionUtil", "getVersionName", e);
			return "";
		}
	}

	/**
	 * 功能说明: 系统版本是否在API 11(3.0)及以上, 即有android.content.ClipboardManager
	 */
	public static boolean isVersionUp11() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
