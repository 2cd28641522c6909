// Stand-in for the GameComb payment SDK's com.bw.gamecomb.util.LogUtil (the SDK can't be had): a
// switch and an info log to logcat.
package com.bw.gamecomb.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "GCSDK";

	/** 是否输出日志; the app turns it on (MainActivity) */
	public static boolean LOG_ENABLE;

	public static void i(String msg) {
		if (LOG_ENABLE) {
			Log.i(TAG, msg);
		}
	}
}
