/*
 * Logs user 1 in, then opens a new MessageActivity whose new-messages list loads three
 * notifications from the server. It opens the one of type 1 and waits for the server to mark it
 * read. It then expects the topic screen to start with the topic and message ids, and that row to
 * leave the new tab. The read tab then lists that notification, and a long press confirmed with
 * btn_ok deletes it on the server, leaving two.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.MessageActivity;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Notifications: new and read tabs, a topic notification opened and read, a read one deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTestBase {

	/**
	 * Rows of both lists are the adapter's Notification protos; the read tab is compared by their
	 * message field.
	 */
	private static String messageOf(ListView list, int i) {
		return ((UserServiceProtos.Notification) list.getAdapter().getItem(i)).message;
	}

	@Test
	public void topicNotificationOpensTheTopicMovesToTheReadTabAndIsDeleted() throws Exception {
		// The first activity serves only as the context for login; the second is built afterwards
		// so its lists load for the logged-in user.
		Activity blank = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		login(blank, 0);
		Activity a = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		ListView fresh = (ListView) a.findViewById(R.id.new_msg_list);
		waitFor(a, () -> fresh.getAdapter() != null && fresh.getAdapter().getCount() == 3);
		// dragged to the end, the tab keeps its own rows
		shadowOf(fresh).getOnScrollListener().onScrollStateChanged(fresh, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StartApp.run(a, 300);
		assertEquals(3, fresh.getAdapter().getCount());
		// nothing read yet: the read tab shows its own placeholder text
		View none = a.findViewById(R.id.old_msg_list_none);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals("您还没有消息呢哦", ((TextView) none.findViewById(R.id.message_no_text_view)).getText().toString());
		// Each tab has its own message_no_text_view: the new tab's stays empty while the read
		// tab's carries the text.
		assertEquals("", ((TextView) a.findViewById(R.id.new_msg_list_none).findViewById(R.id.message_no_text_view)).getText().toString());

		// If none of the three rows is of type 1, topic stays -1 and getItem fails; if several
		// are, the last one is used.
		int topic = -1;
		for (int i = 0; i < 3; i++) {
			if (((UserServiceProtos.Notification) fresh.getAdapter().getItem(i)).type == 1) {
				topic = i;
			}
		}
		UserServiceProtos.Notification n = (UserServiceProtos.Notification) fresh.getAdapter().getItem(topic);
		fresh.performItemClick(fresh.getChildAt(topic), topic, topic);
		// The server lists user 1's notifications as "id:state" strings; the entry ending ":1"
		// appears once the click has reported the notification read.
		waitFor(a, () -> server.notifications("1").contains(n.id + ":1"));
		StartApp.run(a, 500);
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals(TopicsDetailActivity.class.getName(), opened.getComponent().getClassName());
		// "401" is the topic id carried by the server's type-1 notification; the message id
		// travels with it.
		assertEquals("401", opened.getStringExtra("topicId"));
		assertEquals(n.id, opened.getStringExtra("messageId"));
		assertEquals(2, fresh.getAdapter().getCount());

		((LinearLayout) a.findViewById(R.id.pagerindicator)).getChildAt(1).performClick();
		StartApp.run(a, 300);
		ListView read = (ListView) a.findViewById(R.id.old_msg_list);
		assertEquals(View.VISIBLE, read.getVisibility());
		assertEquals(View.GONE, none.getVisibility());
		shadowOf(read).getOnScrollListener().onScrollStateChanged(read, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StartApp.run(a, 300);
		assertEquals(1, read.getAdapter().getCount());
		assertEquals(n.message, messageOf(read, 0));
		List<String> shown = texts(a);
		assertTrue(shown.toString(), shown.contains(n.message));

		// The long-click listener is called directly, because Robolectric has no long press;
		// btn_ok in the dialog it opens confirms the delete.
		read.getOnItemLongClickListener().onItemLongClick(read, read.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(a, () -> !server.notifications("1").contains(n.id + ":1"));
		StartApp.run(a, 500);
		assertEquals(0, read.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Only the deleted notification is gone; the other two stay on the server.
		assertEquals(2, server.notifications("1").size());
	}
}
