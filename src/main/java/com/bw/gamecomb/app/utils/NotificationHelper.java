/*
 * Posts a message notification that opens MainActivity when tapped. showMessageNotification builds
 * it from the message text, gets its ID from the title through getNofiticationID, and passes it to
 * showMessageNotificationLocal, which adds light, sound and vibration settings and posts it.
 * Because the ID is a checksum of the title, a later message with the same title replaces the
 * earlier notification instead of adding a new one.
 */
package com.bw.gamecomb.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.MainActivity;

import java.util.zip.Adler32;

/**
 * 功能说明: 消息通知工具类
 */
public class NotificationHelper {
	/**
	 * 功能说明:发送新消息Notification
	 */
	public static void showMessageNotification(Context context,NotificationManager nm, String title, String msgContent,String channel) {
		// When a channel is given, the text is cut at the first "###" and only the leading part is
		// shown, so "New gift###42" becomes "New gift"; msgContent must then be non-null.
		if(channel!=null){
			String[]bodys = msgContent.split("###");
			msgContent = bodys[0];
		}
		
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Notification notification = new Notification(R.drawable.app_icon, msgContent, System.currentTimeMillis());
		int notificationId = getNofiticationID(title);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
		// PendingIntent, and each leads back to the single-top MainActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The title only picks the ID. The visible title is a fixed string, and the message text
		// is both the ticker and the body.
		notification.setLatestEventInfo(context, "蜂玩", msgContent, contentIntent);

		showMessageNotificationLocal(context, nm, notification, notificationId);
	}

	/**
	 * 功能说明: 收到通知
	 * 
	 * @param notification
	 */
	private static void showMessageNotificationLocal(Context context, NotificationManager nm, Notification notification, int notificationId) {
		// The green light blinks 300 ms on and 1000 ms off, and FLAG_AUTO_CANCEL removes the
		// notification once it is tapped.
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		boolean needSound = true;
		boolean needVibrate = true;
		// Both flags are true just above, so the defaults become sound plus vibration.
		if (needSound && needVibrate) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else if (needSound) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else if (needVibrate) {
			notification.defaults = Notification.DEFAULT_VIBRATE;
		}
		nm.notify(notificationId, notification);
	}

	/**
	 * 根据friendid 获取 notificationid
	 * 
	 * @param uid
	 * @return
	 */
	public static int getNofiticationID(String uid) {
		// Empty or null uid gives ID 0. Otherwise the Adler-32 checksum of its bytes is cast to
		// int; for example, "a" gives (98 << 16) | 98 = 6422626.
		int nId;
		if (TextUtils.isEmpty(uid)) {
			nId = 0;
		} else {
			Adler32 adler32 = new Adler32();
			adler32.update(uid.getBytes());
			nId = (int) adler32.getValue();

			if (nId < 0) {
				nId = Math.abs(nId);
			}

			if (nId < 0) {
				nId = Math.abs(nId);
			}
		}
		return nId;
	}
}
