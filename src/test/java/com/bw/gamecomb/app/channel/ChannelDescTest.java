/*
 * Drives ChannelDescActivity as a visitor and as a member against the server's channels 601 and
 * 602. Tests reach it from the hall row or from the chat's info button, then join, check a
 * password, toggle notifications or leave. Each outcome is checked on screen, in toasts, in stored
 * preferences and in the server's member lists.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.ChannelDescActivity;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.ChannelUsersActivity;
import com.bw.gamecomb.app.utils.PreferenceKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** A channel's description for a member or a visitor (ChannelDescActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChannelDescTest extends ChannelTestBase {

	/** the hall's tap on a channel the user is not in: its description */
	static ChannelDescActivity describe(Activity main, String title) throws Exception {
		// Taps the hall row with this title; for a channel the user is not in, that opens its
		// description.
		ChannelHallTest.tapRow(main, (ExpandableListView) main.findViewById(R.id.channel_hall_expandablelist), title);
		StartApp.run(main, 1000);
		return follow(main, ChannelDescActivity.class);
	}

	@Test
	public void aVisitorSeesTheMembersAndJoinsAPublicChannel() throws Exception {
		Activity main = loginToHigh();
		ChannelDescActivity desc = describe(main, "三国国战交流");
		// The description shows the channel's fields, its two members and the join button.
		assertTrue(texts(desc).containsAll(Arrays.asList("三国国战交流", "601", "100", "国战时间、阵容、帮会招人都在这里聊", "频道成员(2)", "小鱼", "风之子", "申请加入")));
		// The notification switch is hidden for someone not in the channel.
		assertFalse(desc.findViewById(R.id.channel_notify_container).isShown());
		// the members list
		((android.view.View) desc.findViewById(R.id.channle_desc_onlines).getParent()).performClick();
		ChannelUsersActivity users = follow(desc, ChannelUsersActivity.class);
		waitForText(users, "风之子");
		assertEquals("小鱼", ((android.widget.TextView) users.findViewById(R.id.user_manager_name)).getText().toString());
		// The list has one row, while 小鱼 appears in the separate user_manager_name view.
		assertEquals(1, ((ListView) users.findViewById(R.id.channel_users_listview)).getCount());
		// A visitor gets no manager icon in the member list.
		assertFalse(users.findViewById(R.id.my_channel_manager_icon).isShown());
		// 申请加入
		find(desc, "申请加入").performClick();
		waitFor(desc, () -> desc.isFinishing());
		assertEquals("申请加入成功", toastText());
		// The server now lists user "1" as a member.
		assertTrue(server.channelMembers("601").contains("1"));
		ChannelTalkActivity talk = follow(desc, ChannelTalkActivity.class);
		// After joining, the chat opens and loads the channel's existing messages.
		waitForText(talk, "收到，我带两个朋友");
	}

	@Test
	public void aPasswordChannelTakesTheRightPasswordOnly() throws Exception {
		Activity main = loginToHigh();
		ChannelDescActivity desc = describe(main, "仙剑老玩家");
		find(desc, "申请加入").performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.password_edit)).setText("0000");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.run(desc, 1000);
		assertEquals("密码不正确", ((android.widget.TextView) d.findViewById(R.id.check_password_text)).getText().toString());
		// The dialog stays open so the user can try again.
		assertTrue(d.isShowing());
		// the creator changes the password meanwhile: the one this screen knows is refused by the server
		server.channelPassword("602", "5678");
		((EditText) d.findViewById(R.id.password_edit)).setText("1234");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.run(desc, 1500);
		// The server's refusal shows as a toast, and the user is not added.
		assertEquals("频道密码错误", toastText());
		assertFalse(server.channelMembers("602").contains("1"));
		assertFalse(desc.isFinishing());
		// with the password the screen was opened with, it joins
		server.channelPassword("602", "1234");
		// The edit still holds "1234", which now matches the server.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(desc, () -> desc.isFinishing());
		assertTrue(server.channelMembers("602").contains("1"));
		assertNotNull(started(desc, ChannelTalkActivity.class));
	}

	@Test
	public void aMemberSwitchesNotificationsOffAndLeaves() throws Exception {
		Activity main = loginToHigh();
		ChannelDescActivity visit = describe(main, "三国国战交流");
		find(visit, "申请加入").performClick();
		waitFor(visit, () -> visit.isFinishing());
		ChannelTalkActivity talk = follow(visit, ChannelTalkActivity.class);
		// the chat's info button: the description of a channel the user is in
		talk.findViewById(R.id.my_channel_manager_icon).performClick();
		StartApp.run(talk, 1500);
		ChannelDescActivity desc = follow(talk, ChannelDescActivity.class);
		// Only a member sees the delete-and-leave button.
		assertNotNull(find(desc, "删除并退出频道"));
		CheckBox notify = (CheckBox) desc.findViewById(R.id.channel_notify_checkbox);
		// Notifications start switched on for a member.
		assertTrue(notify.isShown() && notify.isChecked());
		notify.performClick();
		find(desc, "返回").performClick();
		// Destroying the screen lets the off switch be saved before the stored preferences are
		// read.
		destroy(desc);
		// The setting is stored per channel id as FALSE.
		assertEquals(Boolean.FALSE, PreferenceKit.getChannelNotifies(talk).get("601"));
		// the switch stays off when the description is opened again; then 删除并退出频道
		talk.findViewById(R.id.my_channel_manager_icon).performClick();
		StartApp.run(talk, 1500);
		ChannelDescActivity again = follow(talk, ChannelDescActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.channel_notify_checkbox)).isChecked());
		find(again, "删除并退出频道").performClick();
		// Confirms the leave dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(again, () -> again.isFinishing());
		// Leaving removes user "1" from the server's member list.
		assertFalse(server.channelMembers("601").contains("1"));
		// the chat under it closes when it comes back
		comeBack(talk);
		assertTrue(talk.isFinishing());
	}
}
