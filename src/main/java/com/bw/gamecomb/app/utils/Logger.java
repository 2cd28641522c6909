/*
 * Forwards to android.util.Log at the matching level only when BuildConfig.DEBUG is true. In a
 * release build every call does nothing, though the caller still builds the message string.
 */
package com.bw.gamecomb.app.utils;

import android.util.Log;

import com.bw.gamecomb.app.BuildConfig;

/**
 * 功能说明: 日志工具类, android.util.Log 的开关封装
 */
public class Logger {

	/**
	 * Logs only in a debug build.
	 */
	private static final boolean ENABLE = BuildConfig.DEBUG;

	public static void d(String tag, String msg) {
		if (ENABLE) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (ENABLE) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (ENABLE) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (ENABLE) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable t) {
		if (ENABLE) {
			Log.e(tag, msg, t);
		}
	}
}
