/*
 * Tests ChannelManager's local list of visited channels directly, without any UI. Channels are
 * inserted with timestamps, and the list keeps only the six newest, newest first.
 * updateChannelTime moves a channel to the top without duplicating it, and deleteLocalChannel
 * removes an entry while leaving the rest in order; readChannel reports whether an id is still
 * held.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.manager.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ChannelManager's local list of visited channels (浏览过的频道). */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest extends ServerTestBase {

	static TalkServiceProtos.Channel channel(String id) {
		// Builds a channel with only an id and a title set; the visited list needs nothing more.
		TalkServiceProtos.Channel c = new TalkServiceProtos.Channel();
		c.id = id;
		c.title = "频道" + id;
		return c;
	}

	static List<String> ids(ChannelManager m) {
		// The ids come out in the manager's own order, so the assertions compare order as well as
		// content.
		List<String> l = new ArrayList<String>();
		for (TalkServiceProtos.Channel c : m.getLocalChannels()) {
			l.add(c.id);
		}
		return l;
	}

	@Test
	public void theVisitedListKeepsTheSixLatestNewestFirst() {
		ChannelManager m = GamecombApp.getInstance().getChannelManager();
		for (int i = 1; i <= 7; i++) {
			// The ids run from 601 to 607 with times base+1 to base+7, so 607 is the newest; the
			// seventh insert pushes out 601, the oldest, and leaves six.
			m.insertLocalChannel(channel("60" + i), 1000000000000L + i);
		}
		assertEquals(java.util.Arrays.asList("607", "606", "605", "604", "603", "602"), ids(m));
		// a visit again moves it to the top
		assertTrue(m.readChannel("603"));
		// Time base+100 is above every stored time, so 603 moves to the front while the size stays
		// at 6 with no duplicate entry.
		m.updateChannelTime(channel("603"), 1000000000100L);
		assertEquals("603", ids(m).get(0));
		assertEquals(6, ids(m).size());
		m.deleteLocalChannel("605");
		assertFalse(m.readChannel("605"));
		// Removing 605 leaves five entries, and the others keep their relative order.
		assertEquals(java.util.Arrays.asList("603", "607", "606", "604", "602"), ids(m));
	}
}
