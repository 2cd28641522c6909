/*
 * Tests the creator's side of channel 603: the settings screen, reached from the hall through the
 * chat's manager icon, and the members screen, reached from the settings. Edits to the member
 * limit, description, password, icon and notify flag are saved and then checked against the
 * server's held channel and against PreferenceKit. Dissolving the channel is checked on the
 * server, in the local visited list and in the chat left open underneath. The members screen is
 * checked for name filtering, for removing a member, and for the member count shown back on the
 * settings screen.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.ChannelDescUpdateActivity;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.ChannelUsersActivity;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.utils.PreferenceKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The creator's settings (ChannelDescUpdateActivity) and members (ChannelUsersActivity) of 休闲一刻, user 1's channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChannelManageTest extends ChannelTestBase {

	/** the hall's tap on the user's own channel enters its chat; the chat's info button opens the settings */
	static ChannelDescUpdateActivity settings(Activity main, ChannelTalkActivity[] talkOut) throws Exception {
		// The tap on the user's own channel goes straight into the chat, so the settings screen is
		// always opened on top of a live ChannelTalkActivity.
		ChannelHallTest.tapRow(main, (ExpandableListView) main.findViewById(R.id.channel_hall_expandablelist), "休闲一刻");
		StartApp.run(main, 1500);
		ChannelTalkActivity talk = follow(main, ChannelTalkActivity.class);
		// The chat is handed back through the one-element array because the method returns the
		// settings activity; the dissolve test needs the chat to check that it closes.
		talkOut[0] = talk;
		talk.findViewById(R.id.my_channel_manager_icon).performClick();
		StartApp.run(talk, 1500);
		return follow(talk, ChannelDescUpdateActivity.class);
	}

	@Test
	public void theCreatorChangesLimitDescriptionPasswordIconAndNotifyAndSaves() throws Exception {
		Activity main = loginToHigh();
		final ChannelDescUpdateActivity upd = settings(main, new ChannelTalkActivity[1]);
		// The settings screen opens filled with the channel's title, id, member limit,
		// description, member count and member names.
		assertTrue(texts(upd).containsAll(Arrays.asList("休闲一刻", "603", "50", "农场、萝卜、消消乐，随便聊", "频道成员(2)", "小明", "小鱼")));
		((EditText) upd.findViewById(R.id.channel_maxnum_edit)).setText("80");
		((EditText) upd.findViewById(R.id.channel_des_edit)).setText("周末农场聚会");
		// 频道密码: no password yet, so the dialog creates one
		((android.view.View) find(upd, "频道密码").getParent()).performClick();
		// The dialog title reads "创建密码" because the channel has no password yet, and the
		// new-password and confirm fields both get the same value.
		Dialog pwd = ShadowDialog.getLatestDialog();
		assertEquals("创建密码", ((android.widget.TextView) pwd.findViewById(R.id.dialog_name)).getText().toString());
		((EditText) pwd.findViewById(R.id.channel_new_password)).setText("4321");
		((EditText) pwd.findViewById(R.id.channel_config_password)).setText("4321");
		pwd.findViewById(R.id.update_ok).performClick();
		// Two matching entries close the dialog on OK.
		assertFalse(pwd.isShowing());
		// a new icon from the gallery
		upd.findViewById(R.id.channel_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.channel_icon_set_fromphone).performClick();
		// Choosing the gallery starts an activity for result, and the test answers it with a
		// 150×150 bitmap under the "data" extra.
		Intent pick = shadowOf(upd).getNextStartedActivityForResult().intent;
		Bitmap picked = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.GREEN);
		shadowOf(upd).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		((CheckBox) upd.findViewById(R.id.channel_notify_checkbox)).performClick();
		find(upd, "保存").performClick();
		// Saving finishes the activity only after the request completes, so the test polls instead
		// of asserting at once.
		waitFor(upd, () -> upd.isFinishing());
		assertEquals("修改成功!", toastText());
		TalkServiceProtos.Channel held = server.channel("603");
		assertEquals("80", held.maxCount);
		assertEquals("周末农场聚会", held.description);
		assertEquals("4321", held.password);
		// The server keeps an icon path that contains /chicon/, which shows that the picked bitmap
		// was uploaded.
		assertTrue(held.icon, held.icon.contains("/chicon/"));
		assertEquals(Boolean.FALSE, PreferenceKit.getChannelNotifies(upd).get("603"));
	}

	@Test
	public void theCreatorDissolvesTheChannel() throws Exception {
		Activity main = loginToHigh();
		ChannelTalkActivity[] talk = new ChannelTalkActivity[1];
		final ChannelDescUpdateActivity upd = settings(main, talk);
		// Opening the settings has already made 603 the newest visited channel, so the check below
		// proves that dissolving removes it locally.
		assertEquals("603", GamecombApp.getInstance().getChannelManager().getLocalChannels().get(0).id);
		find(upd, "解散频道").performClick();
		// Dissolving first asks for confirmation, and btn_ok in that alert confirms it.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(upd, () -> upd.isFinishing());
		assertEquals("删除频道成功", toastText());
		assertNull(server.channel("603"));
		// gone from the visited channels too
		assertTrue(GamecombApp.getInstance().getChannelManager().getLocalChannels().isEmpty());
		comeBack(talk[0]);
		// Once the channel is gone, coming back to the chat that was left open finishes it.
		assertTrue(talk[0].isFinishing());
	}

	@Test
	public void theCreatorFiltersTheMembersAndRemovesOne() throws Exception {
		// A third user joins before login, so the members screen starts with two rows plus the
		// creator shown separately in the manager header.
		server.channelJoin("603", "3");
		Activity main = loginToHigh();
		ChannelDescUpdateActivity upd = settings(main, new ChannelTalkActivity[1]);
		((android.view.View) upd.findViewById(R.id.channle_desc_onlines).getParent()).performClick();
		ChannelUsersActivity users = follow(upd, ChannelUsersActivity.class);
		waitForText(users, "风之子");
		final ListView list = (ListView) users.findViewById(R.id.channel_users_listview);
		assertEquals(2, list.getCount());
		assertNotNull(find(users, "编辑"));
		assertEquals("小明", ((android.widget.TextView) users.findViewById(R.id.user_manager_name)).getText().toString());
		// filter by nickname
		((EditText) users.findViewById(R.id.search_edit)).setText("风");
		users.findViewById(R.id.search_btn_img).performClick();
		StartApp.run(users, 300);
		// The filter matches part of a nickname, so "风" leaves one row.
		assertEquals(1, list.getCount());
		((EditText) users.findViewById(R.id.search_edit)).setText("");
		// Clearing the field brings back both members without the search button being pressed;
		// waitFor polls until it does.
		waitFor(users, () -> list.getCount() == 2);
		// tap 小鱼, then its 移出
		ChannelHallTest.tapRow(users, list, "小鱼");
		StartApp.run(users, 300);
		find(users, "移出").performClick();
		// Tapping a member's row shows its remove action; after the removal only the third user is
		// listed, and the server keeps members 1 and 3.
		waitFor(users, () -> list.getCount() == 1);
		assertNotNull(find(users, "风之子"));
		assertEquals(Arrays.asList("1", "3"), server.channelMembers("603"));
		// the filter searches the members left
		((EditText) users.findViewById(R.id.search_edit)).setText("风");
		users.findViewById(R.id.search_btn_img).performClick();
		StartApp.run(users, 300);
		// The filter then searches only the members who are left.
		assertEquals(1, list.getCount());
		// the settings screen shows the members left
		find(users, "返回").performClick();
		comeBack(upd);
		assertEquals("频道成员(2)", ((android.widget.TextView) upd.findViewById(R.id.channle_desc_onlines)).getText().toString());
		// Back on the settings screen, both the count label and the member grid reflect two
		// members: the creator plus the one who stayed.
		assertEquals(2, ((GridView) upd.findViewById(R.id.channel_desc_grid)).getCount());
	}
}
