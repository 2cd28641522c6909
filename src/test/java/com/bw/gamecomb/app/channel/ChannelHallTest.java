/*
 * Robolectric tests drive the channel hall's expandable list and the my-channels list with real
 * taps, scrolls and searches, then check the screens that open and the groups the list adapter
 * holds. tapRow turns a title into an item click, and HighChatHallFragmentGroups reads group sizes
 * and Channel children straight from the adapter. In the hall, group 0 holds the visited channels
 * and group 2 holds the paged channel list. In my channels, group 0 holds the created channels and
 * group 1 the joined ones. StartApp.run between steps lets posted and background work finish
 * before each assertion.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.ChannelDescActivity;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.fragment.HighChatHallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channel hall (HIGH tab, 频道大厅) and my channels (我的频道). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChannelHallTest extends ChannelTestBase {

	/** taps the shown row of the expandable list (or flat list) whose title is the given text */
	static void tapRow(Activity a, AbsListView list, String title) {
		// StartApp.find returns whichever view shows the title, which is usually a text view
		// nested inside the row layout rather than the row itself.
		View row = StartApp.find(list, title);
		assertNotNull(title + " not shown: " + texts(a), row);
		// performItemClick is given the row that is the list's own child, so the loop climbs from
		// the matched view up to it; if the title sits directly in a child row, the loop does not
		// run.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// For an ExpandableListView this is a flat position that counts group headers and children
		// together, and the id is read at that same position, so the click reaches the item-click
		// listener just as a user's tap would.
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	@Test
	public void hallListsNewAndHotChannelsAndATapOpensTheDescriptionAndIsVisited() throws Exception {
		Activity main = loginToHigh();
		// The hall shows the three group headers and the channels of the starting data before
		// anything is tapped.
		assertTrue(texts(main).containsAll(java.util.Arrays.asList("浏览过的频道", "频道新秀", "热门频道", "三国国战交流", "仙剑老玩家", "休闲一刻")));
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.channel_hall_expandablelist);
		tapRow(main, list, "三国国战交流");
		StartApp.run(main, 1000);
		ChannelDescActivity desc = follow(main, ChannelDescActivity.class);
		// The user is not a member of this channel, so the tap opens its description page with the
		// join button rather than the chat.
		assertTrue(texts(desc).toString(), texts(desc).containsAll(java.util.Arrays.asList("三国国战交流", "601", "申请加入", "频道成员(2)")));
		// back in the hall the channel is listed under 浏览过的频道
		comeBack(main);
		// Opening the description records the channel at the head of the manager's visited list.
		assertEquals("601", GamecombApp.getInstance().getChannelManager().getLocalChannels().get(0).id);
		HighChatHallFragmentGroups g = new HighChatHallFragmentGroups(list);
		assertEquals("三国国战交流", g.child(0, 0).title);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageWhichStaysWhenADeletedChannelIsDropped() throws Exception {
		Activity main = loginToHigh();
		for (int i = 0; i < 10; i++) {
			TalkServiceProtos.Channel c = new TalkServiceProtos.Channel();
			c.title = "频道" + i;
			c.maxCount = "10";
			assertEquals("succ", GamecombApp.getInstance().getChannelManager().postChannelCreate(c));
		}
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.channel_hall_expandablelist);
		// Visiting this channel first puts it into the visited group, so that deleting it later
		// can be checked against that group.
		tapRow(main, list, "三国国战交流");
		StartApp.run(main, 1000);
		comeBack(main);
		HighChatHallFragmentGroups g = new HighChatHallFragmentGroups(list);
		// The first page of group 2 holds 10 rows, even though ten new channels were just created
		// on top of the starting ones.
		assertEquals(10, g.count(2));
		list.setSelection(list.getCount() - 1);
		StartApp.run(main, 300);
		// Selecting the last row and then reporting an idle scroll to the fragment triggers the
		// next page; the group grows from 10 to 13 rows, and the next assertion checks this.
		hall(main).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StartApp.run(main, 1500);
		assertEquals(13, g.count(2));
		// the visited channel is deleted by its creator; tapping it drops it and keeps the pages
		server.deleteChannel("601");
		// The list scrolls back to the top so that the visited row is laid out and StartApp.find
		// can reach it.
		list.setSelection(0);
		StartApp.run(main, 300);
		assertEquals("三国国战交流", g.child(0, 0).title);
		tapRow(main, list, "三国国战交流");
		StartApp.run(main, 1500);
		// Tapping a channel the server no longer has shows this toast, empties the visited group
		// and leaves the loaded 13 rows of group 2 untouched.
		assertEquals("该频道已被删除", toastText());
		assertEquals(0, g.count(0));
		assertEquals(13, g.count(2));
	}

	@Test
	public void searchShowsTheMatchingChannels() throws Exception {
		Activity main = loginToHigh();
		((EditText) main.findViewById(R.id.channel_search_edit)).setText("仙剑");
		main.findViewById(R.id.search_btn_img).performClick();
		final ListView result = (ListView) main.findViewById(R.id.channel_hall_list);
		// The wait lasts until results arrive, and the extra 300 ms lets any later adapter update
		// settle before the rows are counted.
		waitFor(main, () -> result.getCount() > 0);
		StartApp.run(main, 300);
		assertEquals(1, result.getCount());
		assertNotNull(StartApp.find(result, "仙剑老玩家"));
		// Search results appear in a separate flat list, and the expandable hall list is hidden
		// while they show.
		assertFalse(main.findViewById(R.id.channel_hall_expandablelist).isShown());
	}

	@Test
	public void aMemberEntersTheChatAtOnce() throws Exception {
		Activity main = loginToHigh();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.channel_hall_expandablelist);
		// 休闲一刻 is the user's own channel: straight into the chat
		tapRow(main, list, "休闲一刻");
		StartApp.run(main, 1500);
		// The user's own channel skips the description page; the chat opens, and it shows that
		// channel's existing message.
		Activity talk = follow(main, ChannelTalkActivity.class);
		waitForText(talk, "农场今天的菜熟了，快来偷");
		talk.finish();
		comeBack(main);
		HighChatHallFragmentGroups g = new HighChatHallFragmentGroups(list);
		// Entering the chat also moves the channel to the top of the visited group.
		assertEquals("休闲一刻", g.child(0, 0).title);
	}

	@Test
	public void myChannelsListsTheCreatedAndTheJoinedOnesAndATapEntersTheChat() throws Exception {
		Activity main = myChannels();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.channel_my_expandablelist);
		HighChatHallFragmentGroups g = new HighChatHallFragmentGroups(list);
		assertEquals(1, g.count(0));
		assertEquals("休闲一刻", g.child(0, 0).title);
		assertEquals(1, g.count(1));
		// Group 0 holds the channel the user created and group 1 the channel the user joined, each
		// with exactly one row in the starting data.
		assertEquals("三国国战交流", g.child(1, 0).title);
		// the rows show the last message and its time
		assertNotNull(StartApp.find(list, "收到，我带两个朋友"));
		// Each row shows the last message and its time.
		assertNotNull(StartApp.find(list, "19:26"));
		tapRow(main, list, "三国国战交流");
		ChannelTalkActivity talk = follow(main, ChannelTalkActivity.class);
		waitForText(talk, "收到，我带两个朋友");
		assertNotNull(find(talk, "三国国战交流"));
	}

	static HighChatHallFragment hall(Activity main) {
		// The hall is the fragment placed in the mainView container; the cast fails if another
		// fragment occupies it.
		return (HighChatHallFragment) ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.mainView);
	}

	/** the expandable list's groups as its adapter holds them */
	static class HighChatHallFragmentGroups {
		final ExpandableListView list;

		HighChatHallFragmentGroups(ExpandableListView list) {
			this.list = list;
		}

		int count(int group) {
			// Reads the adapter directly, so rows that are scrolled out of view are counted too.
			return list.getExpandableListAdapter().getChildrenCount(group);
		}

		TalkServiceProtos.Channel child(int group, int i) {
			// The cast assumes the adapter's children are TalkServiceProtos.Channel objects; any
			// other child type throws ClassCastException.
			return (TalkServiceProtos.Channel) list.getExpandableListAdapter().getChild(group, i);
		}
	}
}
