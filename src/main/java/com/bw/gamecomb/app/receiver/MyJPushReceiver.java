/*
 * Turns JPush broadcasts into app actions: registration events are only logged, custom messages
 * become channel updates, and notification events may force a logout or open the main screen.
 * onReceive sorts each intent by its action and sends custom messages on to processCustomMessage.
 * That method reads the shared state in Constants (currChannelId, isBackground) and the login
 * status to pick between local broadcasts, notifications and two background tasks. The
 * unreadMessage task reports to the server through TalkService; the exitChannel task leaves a
 * channel through the channel manager.
 */
package com.bw.gamecomb.app.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.service.TalkService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.ActivityManagerUtil;
import com.bw.gamecomb.app.utils.Constants;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.NotificationHelper;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.utils.StringUtils;

import java.util.Map;

public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "MyJPushReceiver";

	/**
	 * Looked up on the first broadcast and kept for the notification calls in
	 * processCustomMessage.
	 */
	private NotificationManager nm;
	/**
	 * Written by the unreadMessage task's doInBackground and read by its onPostExecute, which runs
	 * after it, so the field carries the server reply from the worker thread to the main thread.
	 */
	private TalkServiceProtos.ChannelUnreadRsp rsp;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == nm) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		Logger.e(TAG, "onReceive - " + intent.getAction());
		// Read only for the log line below; the registration branch gets its ID from
		// JPushInterface instead.
		String title = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		Logger.e(TAG, "onReceive -title= " + title);
		// For a registration event the ID is only logged; nothing is stored or sent.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = JPushInterface.getRegistrationID(context);
			Logger.e(TAG, "registrationID - " + regId);
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

			Logger.e(TAG,
					"收到了自定义消息。消息内容是： "
							+ bundle.getString(JPushInterface.EXTRA_TITLE));
			Logger.e(TAG,
					"收到了自定义消息。消息内容是： "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			Logger.e(TAG, "1 =  "+""+bundle.getString(JPushInterface.EXTRA_TITLE)+"  2 = "+""+bundle.getString(JPushInterface.EXTRA_MESSAGE).contains("失效"));
			// A custom message whose whole text equals this fixed value also fires the gift
			// broadcast. processCustomMessage still runs afterwards for the same message.
			if (bundle.getString(JPushInterface.EXTRA_MESSAGE).equals(
					"失效")) {
				Logger.e(TAG, "发送广播 ");
				Intent msgIntent = new Intent("message_received_mygift_action");
				context.sendBroadcast(msgIntent);
			}
			processCustomMessage(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Logger.e(TAG, "收到了通知");
			Logger.e(TAG,
					"收到了自定义消息。消息内容是： "
							+ bundle.getString(JPushInterface.EXTRA_ALERT));
			
			// A notification whose alert starts with this prefix sends the same gift broadcast
			// that the custom-message branch uses.
			if(bundle.getString(JPushInterface.EXTRA_ALERT).startsWith("豪礼已发到")){
				Intent msgIntent = new Intent("message_received_mygift_action");
				context.sendBroadcast(msgIntent);
			}
			// This prefix triggers a forced logout. It only acts while the app is running or its
			// activity is on top, so the user is not pulled into the app from the background.
			if (bundle.getString(JPushInterface.EXTRA_ALERT).startsWith("您的蜂巢通行证在另一台移动设备登录")) {
				boolean isAppRunning = ActivityManagerUtil.isRunningApp(context);
				boolean isTopActivity = ActivityManagerUtil.isTopActivity(context);
				Logger.e(TAG, "收到了通知:isAppRunning = "+isAppRunning);
				Logger.e(TAG, "收到了通知:isTopActivity = "+isTopActivity);
				if (isAppRunning || isTopActivity) {
					GamecombApp.getInstance().getUserManager().beLogout(context); // 被别人顶号了，强制登出
					Intent i = new Intent(context, MainActivity.class); 
					i.putExtra("isBeLogout", true);
					// The context here is not an Activity, so starting an activity needs NEW_TASK.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Logger.e(TAG, "用户点击打开了通知");
			
			//打开自定义的Activity
			
			Intent i = new Intent(context, MainActivity.class);
			
			
			// The same forced-logout prefix decides the isBeLogout extra when the user taps a
			// notification; every other tapped notification opens MainActivity with false.
			if (bundle.getString(JPushInterface.EXTRA_ALERT).startsWith("您的蜂巢通行证在另一台移动设备登录")) {
				
				i.putExtra("isBeLogout", true);
			}
			else {
				i.putExtra("isBeLogout", false);
			}
			
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else {
			Logger.e(TAG, "Unhandled intent - " + intent.getAction());
		}
	}


	/**
	 * EXTRA_TITLE holds the channel ID and EXTRA_MESSAGE holds the text. Texts that start with or
	 * contain the fixed phrases below make the app leave the channel. Any other text counts as a
	 * new chat message: it is only handled for a logged-in user, and otherwise it is dropped.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String channelId = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		if (message.startsWith("您已被") || message.contains("已被解散")) {
			// If the user is viewing that channel right now, the finish broadcast closes it before
			// the exit task starts.
			if (Constants.currChannelId.equals(channelId)) {
				Intent msgIntent = new Intent("message_finish_action");
				context.sendBroadcast(msgIntent);
			}
			//已被解散
			exitChannel(context,channelId);
			if (!Constants.isBackground) {
				//频道有新消息，没在后台
				Intent msgIntent = new Intent("message_received_action");
				msgIntent.putExtra("title", channelId);
				context.sendBroadcast(msgIntent);
			}
			// In the exit case a notification is shown whether or not the app is in the
			// background. The last argument here is null, while the chat-message path passes "".
			NotificationHelper.showMessageNotification(context, nm, channelId, message,null);
		} else {
			if (StringUtils.isEmpty(channelId)) {
				// should never happen!
				Logger.e(TAG, "Unexpected: empty title (friend). Give up");
				return;
			}
			// A message that arrives while logged out reaches no branch and is silently ignored.
			if (GamecombApp.getInstance().getUserManager().isAlreadyLogin()) {
				//正在频道内，不用显示消息
				if (Constants.currChannelId.equals(channelId)) {
					//频道有新消息,在频道内
					Intent msgIntent = new Intent("message_received_action");
					msgIntent.putExtra("title", channelId);
					context.sendBroadcast(msgIntent);
				}else{
					unreadMessage(context,channelId);
					if (Constants.isBackground) {
						//频道有新消息，在后台
						Map<String, Boolean> notifies = PreferenceKit.getChannelNotifies(context);
						// A channel that is missing from the map counts as muted. Only an explicit
						// true shows a notification.
						if (notifies.get(channelId) != null && notifies.get(channelId)) {
							NotificationHelper.showMessageNotification(context, nm, channelId, message,"");
						}
					}
				}
			}
		}
	}
	
	/*
	 * 频道消息未读数置0
	 */
	private void unreadMessage(final Context context,final String channelId) {

		// This task runs with the flag false. Its result value is unused; the reply travels
		// through the rsp field instead.
		new AppBaseTask<String, String, String>(context,false) {

			@Override
			protected String doInBackground(String... params) {
				Logger.e(TAG, "unreadMessage");
				//已读后刷新频道信息接口,频道消息未读数置0
				rsp = TalkService.getInstance().postChannelUnread(channelId);

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Status 0 means success; the failure reply built by invokeRemoteService carries
				// -1. The refresh broadcast is only sent while the app is in the foreground.
				if (rsp.status.status == 0 && !Constants.isBackground) {
					//频道有新消息，没在后台
					Intent msgIntent = new Intent("message_received_action");
					msgIntent.putExtra("title", channelId);
					context.sendBroadcast(msgIntent);
				}
			}
		}.execute();

	}
	
	/**
	 * The server exit runs on a worker thread. Only once it finishes are the channel's notify
	 * preferences rewritten and ChannelTalkActivity.mIsDeleteChannel set, so those two changes
	 * follow the exit call.
	 */
	private void exitChannel(final Context context,final String channelId) {
		new AppBaseTask<String, String, String>(context,false) {

			@Override
			protected String doInBackground(String... params) {
				GamecombApp.getInstance().getChannelManager().exitChannel(channelId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				PreferenceKit.setChannelNotifies(context, channelId, true,true);
				ChannelTalkActivity.mIsDeleteChannel = true;
			}
		}.execute();

	}
}
