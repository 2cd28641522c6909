/*
 * Turns package install and uninstall broadcasts into two static flags on DownloadManager,
 * appInstalled and appDelete. It only ever sets them to true. Any other action is logged and
 * otherwise ignored.
 */
package com.bw.gamecomb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bw.gamecomb.app.manager.DownloadManager;
import com.bw.gamecomb.app.utils.Logger;

/**
 * 系统安装、卸载应用的广播: DownloadManager 下次查询时重新读取已安装的应用
 */
public class AppInstallReceiver extends BroadcastReceiver {
	private static final String TAG = "AppInstallReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.i(TAG, "onReceive - " + intent.getAction() + " " + intent.getDataString());
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			DownloadManager.appInstalled = true;
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			DownloadManager.appDelete = true;
		}
	}
}
