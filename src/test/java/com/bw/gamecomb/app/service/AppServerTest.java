package com.bw.gamecomb.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.stubserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The app's own service layer against the app-server stand-in (stubs/com/bw/gamecomb/stubserver). */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(0);
		System.setProperty("gamecomb.server.url", server.baseUrl() + "/GCAppServer/gcserver.htm");
		AppHelper.setUserId("0");
	}

	@After
	public void tearDown() {
		System.clearProperty("gamecomb.server.url");
		AppHelper.setUserId("0");
		if (server != null) server.stop();
	}

	@Test
	public void homePageAndGameListsPage() {
		HomeServiceProtos.HomePageRsp p1 = HomeService.getInstance().fetchHomePage(1, 10);
		HomeServiceProtos.HomePageRsp p2 = HomeService.getInstance().fetchHomePage(2, 10);
		assertEquals(0, p1.status.status);
		assertEquals(10, p1.gameList.length);
		assertEquals(2, p2.gameList.length);
		Set<String> ids = new HashSet<String>();
		for (CommonProtos.GameAbstract g : p1.gameList) ids.add(g.id);
		for (CommonProtos.GameAbstract g : p2.gameList) ids.add(g.id);
		assertEquals(12, ids.size());
		assertEquals("#game:101;", p1.previews[0].href);

		// category "1" is 网游
		GameServiceProtos.GameListRsp net = GameService.getInstance().fetchGameList(1, 10, 0, "1");
		assertEquals(2, net.gameList.length);
		for (CommonProtos.GameAbstract g : net.gameList) assertEquals("网游", g.category);
		assertEquals("101", GameService.getInstance().fetchGameAbstract("101").gameList[0].id);
	}

	@Test
	public void grabbedGiftCodeLeavesThePoolAndShowsUnderMyGifts() {
		AppHelper.setUserId("42");
		int before = server.giftPoolSize("201");
		HomeServiceProtos.GiftPackRsp got = HomeService.getInstance().fetchGiftCode("201", 1);
		assertEquals(0, got.status.status);
		assertFalse(got.giftCode.isEmpty());
		assertEquals(before - 1, server.giftPoolSize("201"));
		assertNotEquals(0, HomeService.getInstance().fetchGiftCode("201", 1).status.status);

		HomeServiceProtos.GiftPackListRsp mine = HomeService.getInstance().fetchGiftPackList(3, 1, 10);
		assertEquals(1, mine.giftList.length);
		assertEquals("201", mine.giftList[0].id);
		assertEquals(got.giftCode, mine.giftList[0].summary);

		AppHelper.setUserId("43");
		HomeServiceProtos.GiftPackRsp other = HomeService.getInstance().fetchGiftCode("201", 1);
		assertNotEquals(got.giftCode, other.giftCode);
		assertEquals("剩余：" + (before - 2) + "/3", HomeService.getInstance().fetchGiftPack("201").giftList[0].summary);

		AppHelper.setUserId("42");
		assertEquals(0, HomeService.getInstance().deleteGiftCode("201", got.giftCode).status.status);
		assertEquals(0, HomeService.getInstance().fetchGiftPackList(3, 1, 10).giftList.length);
		assertEquals(before - 2, server.giftPoolSize("201"));
	}

	@Test
	public void channelMessagesGetIncreasingNumericIdsAndFetchNewerOrOlder() {
		AppHelper.setUserId("42");
		TalkServiceProtos.Channel ch = new TalkServiceProtos.Channel();
		ch.title = "测试频道";
		ch.maxCount = "10";
		ch.description = "只为测试";
		assertEquals(0, TalkService.getInstance().postChannelCreate(ch).status.status);
		TalkServiceProtos.ChannelListRsp mine = TalkService.getInstance().fecthChannelList("", 2, 1, 10);
		assertEquals(1, mine.channelList.length);
		assertEquals("测试频道", mine.channelList[0].title);
		String id = mine.channelList[0].id;

		List<Integer> posted = new ArrayList<Integer>();
		for (int i = 1; i <= 13; i++) {
			CommonProtos.Comment c = new CommonProtos.Comment();
			c.contentText = "m" + i;
			c.date = "04-01 10:" + (10 + i);
			TalkServiceProtos.ChannelCommentRsp r = TalkService.getInstance().postChannelComment(id, c);
			assertEquals(0, r.status.status);
			posted.add(Integer.parseInt(r.commentId));
			if (i > 1) assertTrue(posted.get(i - 1) > posted.get(i - 2));
		}

		CommonProtos.Comment[] latest = TalkService.getInstance().fetchChannelCommentListSince(id, "0", 0).commentList;
		assertEquals(10, latest.length);
		assertEquals("m4", latest[0].contentText);
		assertEquals("m13", latest[9].contentText);
		CommonProtos.Comment[] older = TalkService.getInstance().fetchChannelCommentListSince(id, latest[0].id, 1).commentList;
		assertEquals(Arrays.asList("m1", "m2", "m3"), texts(older));
		CommonProtos.Comment[] newer = TalkService.getInstance().fetchChannelCommentListSince(id, String.valueOf(posted.get(10)), 0).commentList;
		assertEquals(Arrays.asList("m12", "m13"), texts(newer));
	}

	@Test
	public void postedGameCommentIsListedFirstAndCountedInTheSummary() {
		AppHelper.setUserId("42");
		CommonProtos.UserAbstract me = new CommonProtos.UserAbstract();
		me.id = "42";
		assertEquals(0, GameService.getInstance().fetchGameCommentSummary("105").comment.totalComment);
		assertEquals(0, GameService.getInstance().postGameComment("105", 4, "好玩", me).status.status);
		assertEquals(0, GameService.getInstance().postGameComment("105", 2, "一般", me).status.status);

		GameServiceProtos.GameCommentListRsp list = GameService.getInstance().fetchGameCommentList("105", 1, 10);
		assertEquals(Arrays.asList("一般", "好玩"), texts(list.commentList));
		assertEquals("42", list.commentList[0].user.id);
		CommonProtos.GameComment sum = GameService.getInstance().fetchGameCommentSummary("105").comment;
		assertEquals(2, sum.totalComment);
		assertEquals("3.0", sum.avgStar);
		assertTrue(Arrays.asList(sum.starDetails).containsAll(Arrays.asList("4:50", "2:50", "5:0")));
	}

	@Test
	public void searchMatchesTheKeywordAndAReservationIsKept() {
		SearchServiceProtos.SearchRsp gifts = SearchService.getInstance().fetchSearchResult("萝卜", 2);
		assertEquals(2, gifts.total);
		assertEquals(2, gifts.giftPackList.length);
		SearchServiceProtos.SearchRsp topics = SearchService.getInstance().fetchSearchResult("萝卜", 3);
		assertEquals("403", topics.topicList[0].id);

		assertEquals(0, KefuService.getInstance().submitReservation("充值问题", "13800000009", "", "1", "10:30").status.status);
		assertEquals("13800000009", server.reservations().get(0).contact1);
		assertTrue(KefuService.getInstance().getKefuRspTask("礼包在哪里看").answer.contains("我的礼包"));
	}

	private static List<String> texts(CommonProtos.Comment[] l) {
		List<String> t = new ArrayList<String>();
		for (CommonProtos.Comment c : l) t.add(c.contentText);
		return t;
	}
}
