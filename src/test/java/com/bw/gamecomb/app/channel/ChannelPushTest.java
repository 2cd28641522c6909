/*
 * Simulates JPush broadcasts reaching the app: custom messages that carry a channel id as title,
 * sent through ChannelTalkTest.push, and notifications that carry alert text. Each test checks one
 * reaction. A message for another channel shows its unread ring in my channels. A removal message
 * closes the open chat and posts a notification. A gift note sends an in-app broadcast. A
 * forced-logout note logs the user out and reopens MainActivity.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** JPush's messages and notifications, delivered to the manifest's MyJPushReceiver as JPush delivers them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChannelPushTest extends ChannelTestBase {

	static void notification(Activity a, String alert) {
		// The intent carries the app's package as its category, the same as the push intents in
		// ChannelTalkTest.push.
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		i.addCategory("com.bw.gamecomb.app");
		i.putExtra(JPushInterface.EXTRA_ALERT, alert);
		a.sendBroadcast(i);
	}

	static List<Notification> shown() {
		// These are the notifications posted through NotificationManager, as recorded by
		// Robolectric's shadow.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void aMessageInAnotherChannelMarksItUnreadInMyChannels() throws Exception {
		Activity main = myChannels();
		final ExpandableListView mine = (ExpandableListView) main.findViewById(R.id.channel_my_expandablelist);
		assertEquals(View.GONE, ring(mine, "三国国战交流"));
		server.channelSay("601", "2", "有人吗");
		// Push messages take the form "text###time": the text becomes the row's last message, and
		// the part after ### is a time.
		ChannelTalkTest.push(main, "601", "有人吗###12:30");
		waitFor(main, () -> StartApp.find(mine, "有人吗") != null);
		// The ring turns visible only after the pushed message has been shown in that channel's
		// row.
		assertEquals(View.VISIBLE, ring(mine, "三国国战交流"));
	}

	/** the unread ring of the row with this title */
	static int ring(ExpandableListView list, String title) {
		// This uses the same climb to the list's direct child as tapRow but without a null check,
		// so a missing title throws NullPointerException.
		View row = StartApp.find(list, title);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row.findViewById(R.id.channel_ring_icon).getVisibility();
	}

	@Test
	public void beingRemovedClosesTheOpenChatWithANotification() throws Exception {
		Activity main = myChannels();
		ChannelHallTest.tapRow(main, (ExpandableListView) main.findViewById(R.id.channel_my_expandablelist), "三国国战交流");
		final ChannelTalkActivity talk = follow(main, ChannelTalkActivity.class);
		waitForText(talk, "收到，我带两个朋友");
		// the creator removes the user, and JPush says so
		ChannelTalkTest.push(main, "601", "您已被管理员移出频道三国国战交流");
		waitFor(talk, () -> talk.isFinishing());
		assertEquals("您已被管理员移除频道", toastText());
		boolean noted = false;
		for (Notification n : shown()) {
			// Any one matching ticker among all posted notifications is enough.
			noted |= "您已被管理员移出频道三国国战交流".equals(String.valueOf(n.tickerText));
		}
		assertTrue(noted);
		// The user is also gone from the server's member list for 601.
		assertFalse(server.channelMembers("601").contains("1"));
	}

	@Test
	public void aGiftNoteRefreshesMyGifts() throws Exception {
		Activity main = loginToHigh();
		notification(main, "豪礼已发到您的账户，请到我的礼包查看");
		StartApp.run(main, 500);
		boolean sent = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// The gift note becomes an app-wide broadcast with this action; the test does not look
			// for any other effect.
			sent |= "message_received_mygift_action".equals(i.getAction());
		}
		assertTrue(sent);
	}

	@Test
	public void theForcedLogoutNoteLogsOutAndOpensTheHomeScreen() throws Exception {
		Activity main = loginToHigh();
		// Android reports the app's task with MainActivity on top
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(main, "com.bw.gamecomb.app.activity.SplashActivity");
		task.topActivity = new ComponentName(main, MainActivity.class);
		// setTasks makes ActivityManager report this single task, based at SplashActivity with
		// MainActivity on top.
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		notification(main, "您的蜂巢通行证在另一台移动设备登录，如非本人操作请修改密码");
		StartApp.run(main, 500);
		assertFalse(GamecombApp.getInstance().getUserManager().isAlreadyLogin());
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Besides logging out, the note starts MainActivity with isBeLogout set to true.
		assertTrue(home.getBooleanExtra("isBeLogout", false));
		Activity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		StartApp.run(again, 1000);
		assertTrue(texts(again).contains("三国群英传"));
		assertFalse(GamecombApp.getInstance().getUserManager().isAlreadyLogin());
		// A MainActivity built from that intent shows the home content, stays logged out and holds
		// an empty stored user id.
		assertEquals("", com.bw.gamecomb.app.utils.PreferenceKit.getUserId(again));
	}
}
