/*
 * Reads the active network from ConnectivityManager to tell whether any network is connected and
 * whether it is a 2G mobile link.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 功能说明: 网络状态工具类
 */
public class NetWorkConnectedUtil {

	/**
	 * 功能说明: 是否有已连接的网络
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 功能说明: 当前是否为2G移动网络(GPRS, EDGE, CDMA, 1xRTT, iDEN), 此时下载和视频要提示流量
	 */
	public static boolean is2GNet(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// No network, a disconnected one, or Wi-Fi or any other non-mobile type all count as not
		// 2G.
		if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return true;
		// Any other subtype, such as UMTS or LTE, is not 2G.
		default:
			return false;
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}
