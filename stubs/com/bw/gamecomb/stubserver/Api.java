// Stand-in for the app server's request handling (POST /GCAppServer/gcserver.htm): every request type the app's services send, answered from the Store.
package com.bw.gamecomb.stubserver;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.stubserver.Store.Channel;
import com.bw.gamecomb.stubserver.Store.Game;
import com.bw.gamecomb.stubserver.Store.Gift;
import com.bw.gamecomb.stubserver.Store.MyGift;
import com.bw.gamecomb.stubserver.Store.Subject;
import com.bw.gamecomb.stubserver.Store.Topic;
import com.bw.gamecomb.stubserver.Store.User;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

class Api {
	/** GameListReq.category indexes into these (GameListActivity.sGameCateNames) */
	static final String[] CATES = { "全部", "网游", "动作", "冒险", "竞速", "益智", "休闲", "RPG", "射击", "塔防", "经营" };
	/** channel messages handed out per fetch */
	static final int TALK_PAGE = 10;

	private final Store st;

	Api(Store st) {
		this.st = st;
	}

	MessageNano handle(MessageNano m) {
		// ---- GameService ----
		if (m instanceof GameServiceProtos.HotGameListReq) return hotGames((GameServiceProtos.HotGameListReq) m);
		if (m instanceof GameServiceProtos.GameListReq) return gameList((GameServiceProtos.GameListReq) m);
		if (m instanceof GameServiceProtos.GameDetailReq) return gameDetail((GameServiceProtos.GameDetailReq) m);
		if (m instanceof GameServiceProtos.GameCommentSummaryReq) return commentSummary((GameServiceProtos.GameCommentSummaryReq) m);
		if (m instanceof GameServiceProtos.GameCommentListReq) return gameComments((GameServiceProtos.GameCommentListReq) m);
		if (m instanceof GameServiceProtos.GameRelatedReq) return related((GameServiceProtos.GameRelatedReq) m);
		if (m instanceof GameServiceProtos.GameCommentReq) return postGameComment((GameServiceProtos.GameCommentReq) m);
		// ---- HomeService ----
		if (m instanceof HomeServiceProtos.HomePageReq) return homePage((HomeServiceProtos.HomePageReq) m);
		if (m instanceof HomeServiceProtos.GiftPackListReq) return giftList((HomeServiceProtos.GiftPackListReq) m);
		if (m instanceof HomeServiceProtos.GiftPackReq) return giftCode((HomeServiceProtos.GiftPackReq) m);
		if (m instanceof HomeServiceProtos.ActivityListReq) return activities((HomeServiceProtos.ActivityListReq) m);
		if (m instanceof HomeServiceProtos.SubjectListReq) return subjectList((HomeServiceProtos.SubjectListReq) m);
		if (m instanceof HomeServiceProtos.SubjectDetailReq) return subjectDetail((HomeServiceProtos.SubjectDetailReq) m);
		if (m instanceof HomeServiceProtos.SubjectMarkReq) return markSubject((HomeServiceProtos.SubjectMarkReq) m);
		if (m instanceof HomeServiceProtos.RankListReq) return ranks();
		if (m instanceof HomeServiceProtos.TopicListReq) return topicList((HomeServiceProtos.TopicListReq) m);
		if (m instanceof HomeServiceProtos.TopicMarkReq) return markTopic((HomeServiceProtos.TopicMarkReq) m);
		if (m instanceof HomeServiceProtos.TopicCommentReq) return postTopicComment((HomeServiceProtos.TopicCommentReq) m);
		if (m instanceof HomeServiceProtos.PostOrderIdReq) return orderId((HomeServiceProtos.PostOrderIdReq) m);
		// ---- KefuService ----
		if (m instanceof KefuServiceProtos.AIReq) return ai((KefuServiceProtos.AIReq) m);
		if (m instanceof KefuServiceProtos.ReservationReq) return reservation((KefuServiceProtos.ReservationReq) m);
		if (m instanceof KefuServiceProtos.ServerTimeSyncReq) {
			KefuServiceProtos.ServerTimeSyncRsp r = new KefuServiceProtos.ServerTimeSyncRsp();
			r.status = ok();
			r.currentTimeMillis = System.currentTimeMillis();
			return r;
		}
		// ---- SearchService ----
		if (m instanceof SearchServiceProtos.SearchKeywordListReq) {
			SearchServiceProtos.SearchKeywordListRsp r = new SearchServiceProtos.SearchKeywordListRsp();
			r.status = ok();
			r.gameList = abs(games(st.seed.searchKeywords));
			return r;
		}
		if (m instanceof SearchServiceProtos.SearchReq) return search((SearchServiceProtos.SearchReq) m);
		// ---- TalkService ----
		if (m instanceof TalkServiceProtos.ChannelListReq) return channelList((TalkServiceProtos.ChannelListReq) m);
		if (m instanceof TalkServiceProtos.ChannelDescReq) return channelDesc((TalkServiceProtos.ChannelDescReq) m);
		if (m instanceof TalkServiceProtos.ChannelCreateReq) return createChannel((TalkServiceProtos.ChannelCreateReq) m);
		if (m instanceof TalkServiceProtos.ChannelUpdateReq) return updateChannel((TalkServiceProtos.ChannelUpdateReq) m);
		if (m instanceof TalkServiceProtos.ChannelEnterReq) return enter((TalkServiceProtos.ChannelEnterReq) m);
		if (m instanceof TalkServiceProtos.ChannelExitReq) return exit((TalkServiceProtos.ChannelExitReq) m);
		if (m instanceof TalkServiceProtos.ChannelDeleteReq) return deleteChannel((TalkServiceProtos.ChannelDeleteReq) m);
		if (m instanceof TalkServiceProtos.ChannelOnlinesReq) return onlines((TalkServiceProtos.ChannelOnlinesReq) m);
		if (m instanceof TalkServiceProtos.ChannelKickoffReq) return kick((TalkServiceProtos.ChannelKickoffReq) m);
		if (m instanceof TalkServiceProtos.ChannelCommentListReq) return talkList((TalkServiceProtos.ChannelCommentListReq) m);
		if (m instanceof TalkServiceProtos.ChannelCommentReq) return talk((TalkServiceProtos.ChannelCommentReq) m);
		if (m instanceof TalkServiceProtos.ChannelUnreadReq) return unread((TalkServiceProtos.ChannelUnreadReq) m);
		if (m instanceof TalkServiceProtos.CommentRawContentReq) return rawImage((TalkServiceProtos.CommentRawContentReq) m);
		// ---- UserService ----
		if (m instanceof UserServiceProtos.UserLoginReq) return login((UserServiceProtos.UserLoginReq) m);
		if (m instanceof UserServiceProtos.UserDetailReq) return userDetail((UserServiceProtos.UserDetailReq) m);
		if (m instanceof UserServiceProtos.UserProfileUpdateReq) return profile((UserServiceProtos.UserProfileUpdateReq) m);
		if (m instanceof UserServiceProtos.NotificationListReq) return notes((UserServiceProtos.NotificationListReq) m);
		if (m instanceof UserServiceProtos.NotificationStatusUpdateReq) return noteStatus((UserServiceProtos.NotificationStatusUpdateReq) m);
		if (m instanceof UserServiceProtos.QueryTaskStatusReq) return tasks((UserServiceProtos.QueryTaskStatusReq) m);
		if (m instanceof UserServiceProtos.NotifyTaskFinishedReq) return tasksDone((UserServiceProtos.NotifyTaskFinishedReq) m);
		if (m instanceof UserServiceProtos.NotifyUserLoginSuccReq) {
			UserServiceProtos.NotifyUserLoginSuccRsp r = new UserServiceProtos.NotifyUserLoginSuccRsp();
			r.status = ok();
			return r;
		}
		if (m instanceof UserServiceProtos.EventReq) return event((UserServiceProtos.EventReq) m);
		throw new IllegalArgumentException("no handler for " + m.getClass().getName());
	}

	// ---------------------------------------------------------------- helpers

	static CommonProtos.RspStatus ok() {
		CommonProtos.RspStatus s = new CommonProtos.RspStatus();
		s.status = 0;
		return s;
	}

	static CommonProtos.RspStatus fail(int status, String message) {
		CommonProtos.RspStatus s = new CommonProtos.RspStatus();
		s.status = status;
		s.message = message;
		return s;
	}

	static CommonProtos.RspStatus fail(String message) {
		return fail(1, message);
	}

	/** The current user, from header.userId ("0" = nobody). */
	private User me(CommonProtos.ReqHeader h) {
		if (h == null || h.userId.isEmpty() || h.userId.equals("0")) {
			return null;
		}
		return st.user(h.userId);
	}

	private static CommonProtos.RspStatus noUser() {
		return fail("请先登录");
	}

	/** pageId from 1; a pageSize of -1 (or 0) is everything */
	static <T> List<T> page(List<T> all, CommonProtos.PageInfo pi) {
		if (pi == null || pi.pageSize <= 0) {
			return all;
		}
		int from = (Math.max(1, pi.pageId) - 1) * pi.pageSize;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return all.subList(from, Math.min(all.size(), from + pi.pageSize));
	}

	static String idRange(CommonProtos.PageInfo pi) {
		return pi == null ? "" : pi.idRange;
	}

	@SuppressWarnings("unchecked")
	static <T extends MessageNano> T copy(T m) {
		try {
			return MessageNano.mergeFrom((T) m.getClass().newInstance(), MessageNano.toByteArray(m));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private List<Game> games(List<String> ids) {
		List<Game> l = new ArrayList<Game>();
		for (String id : ids) {
			if (st.games.containsKey(id)) {
				l.add(st.games.get(id));
			}
		}
		return l;
	}

	static CommonProtos.GameAbstract[] abs(List<Game> l) {
		CommonProtos.GameAbstract[] a = new CommonProtos.GameAbstract[l.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = l.get(i).abs;
		}
		return a;
	}

	private static boolean has(String text, String kw) {
		return text != null && text.toLowerCase().contains(kw);
	}

	/** Base64 audio (a .3gp clip) kept and served: its URL. An address passes through. */
	private String clip(String audio) {
		if (audio == null || audio.isEmpty() || audio.startsWith("http")) {
			return audio == null ? "" : audio;
		}
		String path = "/clip/" + st.nextClip++ + ".3gp";
		st.files.put(path, Base64.getMimeDecoder().decode(audio));
		return st.base + path;
	}

	// ---------------------------------------------------------------- games

	private List<Game> sorted(Comparator<Game> c) {
		List<Game> l = new ArrayList<Game>(st.games.values());
		Collections.sort(l, c);
		return l;
	}

	private static final Comparator<Game> BY_DOWNLOADS = new Comparator<Game>() {
		public int compare(Game a, Game b) {
			return b.abs.downloadCount - a.abs.downloadCount;
		}
	};
	private static final Comparator<Game> BY_WEEK = new Comparator<Game>() {
		public int compare(Game a, Game b) {
			return b.s.weekDownloads - a.s.weekDownloads;
		}
	};
	private static final Comparator<Game> NEWEST = new Comparator<Game>() {
		public int compare(Game a, Game b) {
			return b.s.publishedOn.compareTo(a.s.publishedOn);
		}
	};

	private List<Game> hot() {
		List<Game> l = new ArrayList<Game>();
		for (Game g : sorted(BY_DOWNLOADS)) {
			if (g.s.hot) {
				l.add(g);
			}
		}
		return l;
	}

	private MessageNano gameList(GameServiceProtos.GameListReq q) {
		GameServiceProtos.GameListRsp r = new GameServiceProtos.GameListRsp();
		r.status = ok();
		String id = idRange(q.pageInfo);
		if (!id.isEmpty()) {
			Game g = st.games.get(id);
			if (g == null) {
				r.status = fail("游戏不存在");
			} else {
				r.total = 1;
				r.gameList = new CommonProtos.GameAbstract[] { g.abs };
			}
			return r;
		}
		List<Game> all;
		if (q.type == 1) {
			all = hot();
		} else if (q.type == 2) {
			all = sorted(NEWEST);
		} else {
			String cate = q.category;
			try {
				cate = CATES[Integer.parseInt(q.category.trim())];
			} catch (RuntimeException e) {
				// a category name, or nothing
			}
			all = new ArrayList<Game>();
			for (Game g : st.games.values()) {
				if (cate.isEmpty() || cate.equals(CATES[0]) || cate.equals(g.abs.category)) {
					all.add(g);
				}
			}
		}
		r.total = all.size();
		r.gameList = abs(page(all, q.pageInfo));
		return r;
	}

	private MessageNano hotGames(GameServiceProtos.HotGameListReq q) {
		GameServiceProtos.HotGameListRsp r = new GameServiceProtos.HotGameListRsp();
		r.status = ok();
		List<Game> top = new ArrayList<Game>();
		for (Game g : st.games.values()) {
			if (g.s.top) {
				top.add(g);
			}
		}
		r.topGameList = abs(top);
		List<Game> hot = hot();
		r.total = hot.size();
		r.hotGameList = abs(page(hot, q.pageInfo));
		// GameListFragment lays out 5 or 2 new games
		List<Game> news = sorted(NEWEST);
		r.newGameList = abs(news.subList(0, news.size() >= 5 ? 5 : news.size() >= 2 ? 2 : 0));
		// allGameList: [0] and [5] shown big, [1]..[4] stand for four categories
		List<Game> byDl = sorted(BY_DOWNLOADS);
		List<Game> all = new ArrayList<Game>();
		List<String> cates = new ArrayList<String>();
		for (Game g : st.games.values()) {
			if (all.size() < 4 && !cates.contains(g.abs.category) && g != byDl.get(0) && g != byDl.get(1)) {
				cates.add(g.abs.category);
				all.add(g);
			}
		}
		all.add(0, byDl.get(0));
		all.add(byDl.get(1));
		r.allGameList = abs(all);
		return r;
	}

	private MessageNano gameDetail(GameServiceProtos.GameDetailReq q) {
		GameServiceProtos.GameDetailRsp r = new GameServiceProtos.GameDetailRsp();
		Game g = st.games.get(q.gameId);
		if (g == null) {
			r.status = fail("游戏不存在");
			return r;
		}
		r.status = ok();
		CommonProtos.GameDetail d = new CommonProtos.GameDetail();
		d.id = g.abs.id;
		d.previews = new String[] { st.base + "/icon/shot" + g.abs.id + "_1.png", st.base + "/icon/shot" + g.abs.id + "_2.png",
				st.base + "/icon/shot" + g.abs.id + "_3.png" };
		d.totalStar = g.comments.size();
		d.description = g.s.description;
		d.category = g.abs.category;
		d.language = g.s.language;
		d.version = g.abs.version;
		d.publishedOn = g.s.publishedOn;
		d.publishedBy = g.s.publishedBy;
		d.shareText = "推荐一款好游戏《" + g.abs.title + "》，下载地址：" + g.abs.downloadUrl;
		r.detail = d;
		return r;
	}

	private MessageNano commentSummary(GameServiceProtos.GameCommentSummaryReq q) {
		GameServiceProtos.GameCommentSummaryRsp r = new GameServiceProtos.GameCommentSummaryRsp();
		Game g = st.games.get(q.gameId);
		if (g == null) {
			r.status = fail("游戏不存在");
			return r;
		}
		r.status = ok();
		int[] count = new int[6];
		for (CommonProtos.Comment c : g.comments) {
			count[Store.stars(c)]++;
		}
		int n = g.comments.size();
		CommonProtos.GameComment s = new CommonProtos.GameComment();
		s.id = g.abs.id;
		s.avgStar = g.abs.avgStar;
		s.totalStar = n;
		s.totalComment = n;
		s.starDetails = new String[5];
		for (int star = 5; star >= 1; star--) {
			s.starDetails[5 - star] = star + ":" + (n == 0 ? 0 : Math.round(count[star] * 100f / n));
		}
		r.comment = s;
		return r;
	}

	private MessageNano gameComments(GameServiceProtos.GameCommentListReq q) {
		GameServiceProtos.GameCommentListRsp r = new GameServiceProtos.GameCommentListRsp();
		Game g = st.games.get(q.gameId);
		if (g == null) {
			r.status = fail("游戏不存在");
			return r;
		}
		r.status = ok();
		r.totalComment = g.comments.size();
		r.commentList = page(g.comments, q.pageInfo).toArray(new CommonProtos.Comment[0]);
		return r;
	}

	private MessageNano postGameComment(GameServiceProtos.GameCommentReq q) {
		GameServiceProtos.GameCommentRsp r = new GameServiceProtos.GameCommentRsp();
		Game g = st.games.get(q.gameId);
		User u = me(q.header);
		if (g == null) {
			r.status = fail("游戏不存在");
		} else if (u == null) {
			r.status = noUser();
		} else if (q.comment == null || q.comment.contentText.trim().isEmpty()) {
			r.status = fail("评论内容不能为空");
		} else {
			CommonProtos.Comment c = st.comment(u, q.comment.contentText, Store.now("yyyy-MM-dd HH:mm"));
			c.starCount = String.valueOf(Store.stars(q.comment));
			g.comments.add(0, c);
			st.rate(g);
			Store.task(u, 53);
			r.status = ok();
		}
		return r;
	}

	private MessageNano related(GameServiceProtos.GameRelatedReq q) {
		GameServiceProtos.GameRelatedRsp r = new GameServiceProtos.GameRelatedRsp();
		Game g = st.games.get(q.gameId);
		if (g == null) {
			r.status = fail("游戏不存在");
			return r;
		}
		r.status = ok();
		// the same category first, then hot games to make up two
		List<Game> same = new ArrayList<Game>();
		for (Game o : sorted(BY_DOWNLOADS)) {
			if (o != g && o.abs.category.equals(g.abs.category)) same.add(o);
		}
		for (Game o : hot()) {
			if (o != g && same.size() < 2 && !same.contains(o)) same.add(o);
		}
		CommonProtos.GameRelated a = new CommonProtos.GameRelated();
		a.id = g.abs.id + "_1";
		a.relatedTitle = "同类游戏";
		a.gameList = abs(same.subList(0, Math.min(4, same.size())));
		CommonProtos.GameRelated b = new CommonProtos.GameRelated();
		b.id = g.abs.id + "_2";
		b.relatedTitle = "玩过的人还玩";
		b.gameList = abs(games(g.s.related));
		r.relatedList = new CommonProtos.GameRelated[] { a, b };
		return r;
	}

	// ---------------------------------------------------------------- home

	private MessageNano homePage(HomeServiceProtos.HomePageReq q) {
		HomeServiceProtos.HomePageRsp r = new HomeServiceProtos.HomePageRsp();
		r.status = ok();
		r.previews = st.previews.toArray(new CommonProtos.Preview[0]);
		r.modules = st.seed.modules;
		List<Game> all = new ArrayList<Game>(st.games.values());
		r.total = all.size();
		r.gameList = abs(page(all, q.pageInfo));
		return r;
	}

	private MessageNano activities(HomeServiceProtos.ActivityListReq q) {
		HomeServiceProtos.ActivityListRsp r = new HomeServiceProtos.ActivityListRsp();
		r.status = ok();
		r.total = st.events.size();
		r.activityList = page(st.events, q.pageInfo).toArray(new HomeServiceProtos.Activity[0]);
		return r;
	}

	private MessageNano ranks() {
		HomeServiceProtos.RankListRsp r = new HomeServiceProtos.RankListRsp();
		r.status = ok();
		List<HomeServiceProtos.Rank> l = new ArrayList<HomeServiceProtos.Rank>();
		for (int type = 1; type <= 4; type++) {
			HomeServiceProtos.Rank k = new HomeServiceProtos.Rank();
			k.type = type;
			List<String> ids = st.seed.ranks.get(String.valueOf(type));
			k.gameList = abs(type == 1 ? sorted(BY_WEEK) : type == 2 ? sorted(BY_DOWNLOADS)
					: games(ids == null ? new ArrayList<String>() : ids));
			l.add(k);
		}
		r.total = l.size();
		r.rankList = l.toArray(new HomeServiceProtos.Rank[0]);
		return r;
	}

	// ---------------------------------------------------------------- gift packs

	private CommonProtos.GiftPack browse(Gift g) {
		CommonProtos.GiftPack p = copy(g.pack);
		p.summary = "剩余：" + g.pool.size() + "/" + g.total;
		return p;
	}

	private MessageNano giftList(HomeServiceProtos.GiftPackListReq q) {
		HomeServiceProtos.GiftPackListRsp r = new HomeServiceProtos.GiftPackListRsp();
		r.status = ok();
		String id = idRange(q.pageInfo);
		List<CommonProtos.GiftPack> all = new ArrayList<CommonProtos.GiftPack>();
		if (!id.isEmpty()) {
			Gift g = st.gifts.get(id);
			if (g == null) {
				r.status = fail("礼包不存在");
			} else {
				all.add(browse(g));
			}
		} else if (q.action == 3) {
			User u = me(q.header);
			if (u == null) {
				r.status = noUser();
				return r;
			}
			for (MyGift mg : u.gifts.values()) {
				CommonProtos.GiftPack p = copy(st.gifts.get(mg.giftId).pack);
				// the code of a paid (or free) pack; an unpaid order shows none
				p.summary = mg.needBuy.equals("0") ? mg.code : "";
				p.needBuy = mg.needBuy;
				all.add(0, p);
			}
		} else {
			for (Gift g : st.gifts.values()) {
				if (g.pack.status == q.action) {
					all.add(browse(g));
				}
			}
			if (q.action == 2) {
				r.description = st.seed.taoTip;
			}
		}
		r.total = all.size();
		r.giftList = page(all, q.pageInfo).toArray(new CommonProtos.GiftPack[0]);
		return r;
	}

	private MessageNano giftCode(HomeServiceProtos.GiftPackReq q) {
		HomeServiceProtos.GiftPackRsp r = new HomeServiceProtos.GiftPackRsp();
		Gift g = st.gifts.get(q.giftId);
		User u = me(q.header);
		if (g == null) {
			r.status = fail("礼包不存在");
		} else if (u == null && q.action != 2) {
			// a tao code (action 2) needs no login: the app asks for it without one
			r.status = noUser();
		} else if (q.action == 3) {
			r.status = u.gifts.remove(q.giftId) != null ? ok() : fail("礼包不存在");
		} else if (u != null && u.gifts.containsKey(q.giftId)) {
			r.status = fail("您已经领取过该礼包，请到我的礼包中查看");
		} else if (g.pool.isEmpty()) {
			r.status = fail("礼包已经被领完了");
		} else {
			MyGift mg = new MyGift();
			mg.giftId = q.giftId;
			mg.code = g.pool.poll();
			// a pack to buy waits as an unpaid order until its order id is posted
			mg.needBuy = "1".equals(g.pack.needBuy) ? "2" : "0";
			if (u != null) {
				u.gifts.put(q.giftId, mg);
			}
			r.status = ok();
			r.giftCode = mg.needBuy.equals("0") ? mg.code : "";
		}
		return r;
	}

	private MessageNano orderId(HomeServiceProtos.PostOrderIdReq q) {
		HomeServiceProtos.PostOrderIdRsp r = new HomeServiceProtos.PostOrderIdRsp();
		st.orderNotes.add(q.extraInfo);
		// "bwOrderId###userId###giftPackId"
		String[] p = q.extraInfo.split("###", -1);
		User u = p.length == 3 ? st.users.get(p[1]) : null;
		MyGift mg = u == null ? null : u.gifts.get(p[2]);
		if (p.length != 3 || p[0].trim().isEmpty()) {
			r.status = fail("订单号为空");
		} else if (mg == null) {
			r.status = fail("没有该礼包的订单");
		} else {
			mg.orderId = p[0];
			mg.needBuy = "0";
			r.status = ok();
		}
		return r;
	}

	// ---------------------------------------------------------------- subjects

	private MessageNano subjectList(HomeServiceProtos.SubjectListReq q) {
		HomeServiceProtos.SubjectListRsp r = new HomeServiceProtos.SubjectListRsp();
		r.status = ok();
		List<CommonProtos.SubjectAbstract> all = new ArrayList<CommonProtos.SubjectAbstract>();
		for (Subject s : st.subjects.values()) {
			all.add(s.abs);
		}
		r.total = all.size();
		r.subjectList = page(all, q.pageInfo).toArray(new CommonProtos.SubjectAbstract[0]);
		return r;
	}

	private MessageNano subjectDetail(HomeServiceProtos.SubjectDetailReq q) {
		HomeServiceProtos.SubjectDetailRsp r = new HomeServiceProtos.SubjectDetailRsp();
		Subject s = st.subjects.get(q.subjectId);
		if (s == null) {
			r.status = fail("专题不存在");
			return r;
		}
		r.status = ok();
		User me = me(q.header);
		CommonProtos.SubjectDetail d = new CommonProtos.SubjectDetail();
		d.id = s.abs.id;
		d.description = s.s.description;
		d.preview = s.abs.preview;
		d.gameList = abs(games(s.s.games));
		d.likeCount = s.s.likes;
		d.disLikeCount = s.s.dislikes;
		for (User u : st.users.values()) {
			Integer t = u.subjectMarks.get(s.abs.id);
			if (t != null && t == 1) d.likeCount++;
			if (t != null && t == 0) d.disLikeCount++;
		}
		// 0 disliked, 1 liked, 2 neither (sent as a value: an absent tag reads as 0)
		Integer t = me == null ? null : me.subjectMarks.get(s.abs.id);
		d.tag = t == null ? 2 : t;
		r.subject = d;
		return r;
	}

	private MessageNano markSubject(HomeServiceProtos.SubjectMarkReq q) {
		HomeServiceProtos.SubjectMarkRsp r = new HomeServiceProtos.SubjectMarkRsp();
		User u = me(q.header);
		if (!st.subjects.containsKey(q.subjectId)) {
			r.status = fail("专题不存在");
		} else if (u == null) {
			r.status = noUser();
		} else {
			if (q.tag == 0 || q.tag == 1) {
				u.subjectMarks.put(q.subjectId, q.tag);
			} else {
				u.subjectMarks.remove(q.subjectId);
			}
			r.status = ok();
		}
		return r;
	}

	// ---------------------------------------------------------------- topics

	CommonProtos.TopicAbstract view(Topic t, User me) {
		CommonProtos.TopicAbstract a = copy(t.abs);
		a.commentCount = t.comments.size();
		a.markCount = 0;
		for (User u : st.users.values()) {
			if (u.topicMarks.contains(a.id)) a.markCount++;
		}
		a.tag = me != null && me.topicMarks.contains(a.id) ? 1 : 0;
		return a;
	}

	private MessageNano topicList(HomeServiceProtos.TopicListReq q) {
		HomeServiceProtos.TopicListRsp r = new HomeServiceProtos.TopicListRsp();
		r.status = ok();
		User me = me(q.header);
		String id = idRange(q.pageInfo);
		List<CommonProtos.TopicAbstract> all = new ArrayList<CommonProtos.TopicAbstract>();
		for (Topic t : st.topics.values()) {
			if (id.isEmpty() || id.equals(t.abs.id)) {
				all.add(view(t, me));
			}
		}
		r.total = all.size();
		r.topicList = (id.isEmpty() ? page(all, q.pageInfo) : all).toArray(new CommonProtos.TopicAbstract[0]);
		return r;
	}

	private MessageNano markTopic(HomeServiceProtos.TopicMarkReq q) {
		HomeServiceProtos.TopicMarkRsp r = new HomeServiceProtos.TopicMarkRsp();
		User u = me(q.header);
		if (!st.topics.containsKey(q.topicId)) {
			r.status = fail("话题不存在");
		} else if (u == null) {
			r.status = noUser();
		} else {
			// a second mark takes it back
			if (!u.topicMarks.remove(q.topicId)) {
				u.topicMarks.add(q.topicId);
			}
			r.status = ok();
		}
		return r;
	}

	private MessageNano postTopicComment(HomeServiceProtos.TopicCommentReq q) {
		HomeServiceProtos.TopicCommentRsp r = new HomeServiceProtos.TopicCommentRsp();
		Topic t = st.topics.containsKey(q.topicId) ? st.topics.get(q.topicId) : st.eventTopics.get(q.topicId);
		User u = me(q.header);
		CommonProtos.Comment in = q.comment;
		if (t == null) {
			r.status = fail("话题不存在");
		} else if (u == null) {
			r.status = noUser();
		} else if (in == null || in.contentText.trim().isEmpty() && in.contentAudio.isEmpty()) {
			r.status = fail("评论内容不能为空");
		} else {
			CommonProtos.Comment c = st.comment(u, in.contentText, in.date.isEmpty() ? Store.today() : in.date);
			c.contentAudio = clip(in.contentAudio);
			c.contentAudioDur = c.contentAudio.isEmpty() ? "" : in.contentAudioDur;
			// a reply names the comment it answers (the page passes that comment's id)
			for (CommonProtos.Comment o : t.comments) {
				if (o.id.equals(q.commentId)) {
					t.replyTo.put(c.id, o.user.nickName);
					if (!o.user.id.equals(u.abs.id)) {
						st.note(st.user(o.user.id), 1, u.abs.nickName + "回复了你在《" + t.abs.title + "》中的评论", t.abs.id);
					}
				}
			}
			t.comments.add(0, c);
			Store.task(u, 57);
			r.status = ok();
		}
		return r;
	}

	// ---------------------------------------------------------------- kefu

	private MessageNano ai(KefuServiceProtos.AIReq q) {
		KefuServiceProtos.AIRsp r = new KefuServiceProtos.AIRsp();
		r.status = ok();
		String s = q.question == null ? "" : q.question.trim();
		if (s.isEmpty()) {
			r.answer = "您好，请问有什么可以帮您？";
		} else if (s.contains("礼包") || s.contains("激活码")) {
			r.answer = "领到的礼包码在“我的礼包”里，点复制即可使用；淘号可以多试几次。";
		} else if (s.contains("下载") || s.contains("安装")) {
			r.answer = "下载中的游戏可在“下载管理”里查看，断网后会接着下载。";
		} else if (s.contains("充值") || s.contains("支付") || s.contains("订单")) {
			r.answer = "充值和消费记录在个人中心查看；未到账请留下订单号，客服会为您核查。";
		} else if (s.contains("密码") || s.contains("登录") || s.contains("账号")) {
			r.answer = "账号和密码问题请在登录页找回，或预约电话客服。";
		} else {
			r.answer = "关于“" + s + "”，已为您记录，人工客服会尽快回复。";
		}
		return r;
	}

	private MessageNano reservation(KefuServiceProtos.ReservationReq q) {
		KefuServiceProtos.ReservationRsp r = new KefuServiceProtos.ReservationRsp();
		st.reservations.add(q);
		r.status = ok();
		if ("用户反馈".equals(q.keyword)) {
			r.status.message = "感谢您的反馈，我们会尽快处理";
		} else {
			r.status.message = "预约成功，客服将于" + ("1".equals(q.daySel) ? "明天" : "今天") + " " + q.timeSel + " 与您联系";
		}
		return r;
	}

	// ---------------------------------------------------------------- search

	private MessageNano search(SearchServiceProtos.SearchReq q) {
		SearchServiceProtos.SearchRsp r = new SearchServiceProtos.SearchRsp();
		r.status = ok();
		String kw = q.keyword == null ? "" : q.keyword.keyword.trim().toLowerCase();
		r.type = q.keyword == null ? 1 : q.keyword.type;
		if (r.type == 2) {
			List<CommonProtos.GiftPack> l = new ArrayList<CommonProtos.GiftPack>();
			for (Gift g : st.gifts.values()) {
				if (has(g.pack.title, kw) || has(g.pack.description, kw) || has(g.pack.game.title, kw)) {
					l.add(browse(g));
				}
			}
			r.total = l.size();
			r.giftPackList = page(l, q.pageInfo).toArray(new CommonProtos.GiftPack[0]);
		} else if (r.type == 3) {
			List<CommonProtos.TopicAbstract> l = new ArrayList<CommonProtos.TopicAbstract>();
			for (Topic t : st.topics.values()) {
				if (has(t.abs.title, kw) || has(t.abs.summary, kw)) {
					l.add(view(t, me(q.header)));
				}
			}
			r.total = l.size();
			r.topicList = page(l, q.pageInfo).toArray(new CommonProtos.TopicAbstract[0]);
		} else {
			List<Game> l = new ArrayList<Game>();
			for (Game g : st.games.values()) {
				if (has(g.abs.title, kw) || has(g.abs.summary, kw) || has(g.abs.category, kw)) {
					l.add(g);
				}
			}
			r.total = l.size();
			r.gameList = abs(page(l, q.pageInfo));
		}
		return r;
	}

	// ---------------------------------------------------------------- channels

	private Channel live(String id) {
		Channel c = st.channels.get(id);
		return c == null || c.deleted ? null : c;
	}

	private static int lastId(Channel c) {
		return c.comments.isEmpty() ? 0 : Integer.parseInt(c.comments.get(c.comments.size() - 1).id);
	}

	private static void read(User u, Channel c) {
		u.channelRead.put(c.ch.id, lastId(c));
	}

	/** The channel as a user sees it: members online, unread flag, last message "text###time". */
	private TalkServiceProtos.Channel view(Channel c, User me) {
		TalkServiceProtos.Channel v = copy(c.ch);
		v.onlineCount = c.members.size();
		Integer read = me == null ? null : me.channelRead.get(c.ch.id);
		v.isRead = me != null && c.members.contains(me.abs.id) && lastId(c) > (read == null ? 0 : read) ? "0" : "1";
		if (!c.comments.isEmpty()) {
			CommonProtos.Comment m = c.comments.get(c.comments.size() - 1);
			String text = !m.contentText.isEmpty() ? m.contentText : !m.contentAudio.isEmpty() ? "[语音]" : "[图片]";
			String time = m.date.length() > 5 ? m.date.substring(m.date.length() - 5) : m.date;
			v.lastMsg = text + "###" + time;
		}
		return v;
	}

	private TalkServiceProtos.Channel[] views(List<Channel> l, User me) {
		TalkServiceProtos.Channel[] a = new TalkServiceProtos.Channel[l.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = view(l.get(i), me);
		}
		return a;
	}

	private MessageNano channelList(TalkServiceProtos.ChannelListReq q) {
		TalkServiceProtos.ChannelListRsp r = new TalkServiceProtos.ChannelListRsp();
		r.status = ok();
		User me = me(q.header);
		List<Channel> first = new ArrayList<Channel>(), second = new ArrayList<Channel>();
		List<Channel> newest = new ArrayList<Channel>();
		for (Channel c : st.channels.values()) {
			if (!c.deleted) newest.add(0, c);
		}
		String kw = q.keyword == null ? "" : q.keyword.trim().toLowerCase();
		if (q.type == 2) {
			if (me == null) {
				r.status = noUser();
				return r;
			}
			for (Channel c : newest) {
				if (c.owner.equals(me.abs.id)) first.add(c);
				else if (c.members.contains(me.abs.id)) second.add(c);
			}
		} else if (!kw.isEmpty()) {
			for (Channel c : newest) {
				if (has(c.ch.title, kw) || has(c.ch.description, kw) || c.ch.id.equals(kw)) first.add(c);
			}
		} else {
			// 热门频道 by members, 频道新秀 by creation
			first.addAll(newest);
			Collections.sort(first, new Comparator<Channel>() {
				public int compare(Channel a, Channel b) {
					return b.members.size() != a.members.size() ? b.members.size() - a.members.size() : a.created - b.created;
				}
			});
			second.addAll(newest);
		}
		r.total = first.size();
		r.channelList = views(page(first, q.pageInfo), me);
		r.channelList1 = views(page(second, q.pageInfo), me);
		return r;
	}

	private MessageNano channelDesc(TalkServiceProtos.ChannelDescReq q) {
		TalkServiceProtos.ChannelDescRsp r = new TalkServiceProtos.ChannelDescRsp();
		Channel c = live(q.channelId);
		User me = me(q.header);
		if (c == null) {
			r.status = fail(2, "该频道已被删除");
		} else if (q.flag == 0 && me != null && c.members.contains(me.abs.id)) {
			// already a member: the hall enters at once
			r.status = fail(1, "");
			r.channel = view(c, me);
		} else {
			r.status = ok();
			r.channel = view(c, me);
			r.userList = members(c);
		}
		return r;
	}

	private CommonProtos.UserAbstract[] members(Channel c) {
		List<CommonProtos.UserAbstract> l = new ArrayList<CommonProtos.UserAbstract>();
		for (String id : c.members) {
			l.add(st.user(id).abs);
		}
		return l.toArray(new CommonProtos.UserAbstract[0]);
	}

	/** A channel icon sent as Base64 PNG, kept and served: its URL. */
	private String icon(String id, String icon) {
		String path = "/chicon/" + id + "_" + st.nextClip++ + ".png";
		st.files.put(path, Base64.getMimeDecoder().decode(icon));
		return st.base + path;
	}

	private MessageNano createChannel(TalkServiceProtos.ChannelCreateReq q) {
		TalkServiceProtos.ChannelCreateRsp r = new TalkServiceProtos.ChannelCreateRsp();
		User me = me(q.header);
		TalkServiceProtos.Channel in = q.channel;
		if (me == null) {
			r.status = noUser();
			return r;
		}
		if (in == null || in.title.trim().isEmpty()) {
			r.status = fail("频道名称不能为空");
			return r;
		}
		for (Channel c : st.channels.values()) {
			if (!c.deleted && c.ch.title.equals(in.title.trim())) {
				r.status = fail("频道名称已存在");
				return r;
			}
		}
		Channel c = new Channel();
		c.ch.id = String.valueOf(st.nextChannelId++);
		c.ch.title = in.title.trim();
		c.ch.password = in.password;
		c.ch.maxCount = in.maxCount.isEmpty() ? "50" : in.maxCount;
		c.ch.description = in.description;
		c.ch.userId = me.abs.id;
		c.ch.icon = in.icon.isEmpty() ? st.base + "/icon/channel" + c.ch.id + ".png" : icon(c.ch.id, in.icon);
		c.owner = me.abs.id;
		c.created = st.channels.size();
		c.members.add(me.abs.id);
		st.channels.put(c.ch.id, c);
		r.status = ok();
		return r;
	}

	private MessageNano updateChannel(TalkServiceProtos.ChannelUpdateReq q) {
		TalkServiceProtos.ChannelUpdateRsp r = new TalkServiceProtos.ChannelUpdateRsp();
		TalkServiceProtos.Channel in = q.channel;
		Channel c = in == null ? null : live(in.id);
		User me = me(q.header);
		if (c == null) {
			r.status = fail("该频道已被删除");
		} else if (me == null || !c.owner.equals(me.abs.id)) {
			r.status = fail("只有频道创建者可以修改频道");
		} else {
			if (!in.title.trim().isEmpty()) c.ch.title = in.title.trim();
			if (!in.maxCount.isEmpty()) c.ch.maxCount = in.maxCount;
			c.ch.password = in.password;
			c.ch.description = in.description;
			if (!in.icon.isEmpty() && !in.icon.startsWith("http")) c.ch.icon = icon(c.ch.id, in.icon);
			r.status = ok();
		}
		return r;
	}

	private MessageNano enter(TalkServiceProtos.ChannelEnterReq q) {
		TalkServiceProtos.ChannelEnterRsp r = new TalkServiceProtos.ChannelEnterRsp();
		Channel c = live(q.channelId);
		User me = me(q.header);
		int max;
		try {
			max = c == null ? 0 : Integer.parseInt(c.ch.maxCount.trim());
		} catch (NumberFormatException e) {
			max = Integer.MAX_VALUE;
		}
		if (c == null) {
			r.status = fail("该频道已被删除");
		} else if (me == null) {
			r.status = noUser();
		} else if (c.members.contains(me.abs.id)) {
			r.status = ok();
		} else if (!c.ch.password.isEmpty() && !c.ch.password.equals(q.password)) {
			r.status = fail("频道密码错误");
		} else if (c.members.size() >= max) {
			r.status = fail("频道人数已满");
		} else {
			c.members.add(me.abs.id);
			read(me, c);
			r.status = ok();
		}
		return r;
	}

	private MessageNano exit(TalkServiceProtos.ChannelExitReq q) {
		TalkServiceProtos.ChannelExitRsp r = new TalkServiceProtos.ChannelExitRsp();
		Channel c = st.channels.get(q.channelId);
		User me = me(q.header);
		if (c == null) {
			r.status = fail("频道不存在");
		} else if (me == null) {
			r.status = noUser();
		} else {
			// the creator stays in the channel
			if (!c.owner.equals(me.abs.id)) c.members.remove(me.abs.id);
			r.status = ok();
		}
		return r;
	}

	private MessageNano deleteChannel(TalkServiceProtos.ChannelDeleteReq q) {
		TalkServiceProtos.ChannelDeleteRsp r = new TalkServiceProtos.ChannelDeleteRsp();
		Channel c = live(q.channelId);
		User me = me(q.header);
		if (c == null) {
			r.status = fail("该频道已被删除");
		} else if (me == null || !c.owner.equals(me.abs.id)) {
			r.status = fail("只有频道创建者可以删除频道");
		} else {
			c.deleted = true;
			r.status = ok();
		}
		return r;
	}

	private MessageNano onlines(TalkServiceProtos.ChannelOnlinesReq q) {
		TalkServiceProtos.ChannelOnlinesRsp r = new TalkServiceProtos.ChannelOnlinesRsp();
		Channel c = live(q.channelId);
		if (c == null) {
			r.status = fail("该频道已被删除");
			return r;
		}
		r.status = ok();
		// the members under the creator (ChannelDescRsp.userList puts the creator first, the app keeps that entry)
		List<CommonProtos.UserAbstract> l = new ArrayList<CommonProtos.UserAbstract>(Arrays.asList(members(c)));
		l.remove(st.user(c.owner).abs);
		r.userList = page(l, q.pageInfo).toArray(new CommonProtos.UserAbstract[0]);
		return r;
	}

	private MessageNano kick(TalkServiceProtos.ChannelKickoffReq q) {
		TalkServiceProtos.ChannelKickoffRsp r = new TalkServiceProtos.ChannelKickoffRsp();
		Channel c = live(q.channelId);
		User me = me(q.header);
		if (c == null) {
			r.status = fail("该频道已被删除");
		} else if (me == null || !c.owner.equals(me.abs.id)) {
			r.status = fail("只有频道创建者可以移除成员");
		} else {
			// one id, or several joined by "," (the app's multi-select)
			List<String> victims = Arrays.asList(q.victimId.split(","));
			if (victims.contains(c.owner) || !c.members.containsAll(victims)) {
				r.status = fail("该用户不在频道中");
			} else {
				c.members.removeAll(victims);
				r.status = ok();
			}
		}
		return r;
	}

	private MessageNano talkList(TalkServiceProtos.ChannelCommentListReq q) {
		TalkServiceProtos.ChannelCommentListRsp r = new TalkServiceProtos.ChannelCommentListRsp();
		Channel c = live(q.channelId);
		if (c == null) {
			r.status = fail("该频道已被删除");
			return r;
		}
		r.status = ok();
		int since;
		try {
			since = Integer.parseInt(q.commentId.trim());
		} catch (NumberFormatException e) {
			since = 0;
		}
		// flag 0: newer than the id (the latest page when the id is 0); flag 1: the page just older
		List<CommonProtos.Comment> l = new ArrayList<CommonProtos.Comment>();
		for (CommonProtos.Comment m : c.comments) {
			int id = Integer.parseInt(m.id);
			if (q.flag == 1 ? id < since : id > since) l.add(m);
		}
		if (q.flag == 1 || since <= 0) {
			l = l.subList(Math.max(0, l.size() - TALK_PAGE), l.size());
		}
		User me = me(q.header);
		if (q.flag == 0 && me != null && c.members.contains(me.abs.id)) read(me, c);
		r.commentList = l.toArray(new CommonProtos.Comment[0]);
		return r;
	}

	private MessageNano talk(TalkServiceProtos.ChannelCommentReq q) {
		TalkServiceProtos.ChannelCommentRsp r = new TalkServiceProtos.ChannelCommentRsp();
		Channel c = live(q.channelId);
		User me = me(q.header);
		CommonProtos.Comment in = q.comment;
		if (c == null) {
			r.status = fail("该频道已被删除");
		} else if (me == null) {
			r.status = noUser();
		} else if (!c.members.contains(me.abs.id)) {
			r.status = fail("您已不在该频道中");
		} else if (in == null) {
			r.status = fail("消息不能为空");
		} else {
			CommonProtos.Comment m = st.comment(me, in.contentText, in.date.isEmpty() ? Store.now("MM-dd HH:mm") : in.date);
			m.contentAudio = clip(in.contentAudio);
			m.contentAudioDur = in.contentAudioDur;
			m.contentImage = in.contentImage;
			// the image itself comes by /AppServer/server.htm under this key, before or after
			byte[] img = st.pendingImages.remove(in.contentImage);
			if (img != null) join(m, img);
			c.comments.add(m);
			read(me, c);
			r.status = ok();
			r.commentId = m.id;
		}
		return r;
	}

	private void join(CommonProtos.Comment m, byte[] img) {
		String path = "/chimg/" + m.id + Media.imageExt(img);
		st.files.put(path, img);
		st.images.put(m.id, st.base + path);
		m.contentImage = Media.thumbnail(img);
	}

	/** The channel image upload: joined to the comment posted with contentImage = key. Answers the text for the message's time label. */
	String upload(String key, byte[] img) {
		for (Channel c : st.channels.values()) {
			for (CommonProtos.Comment m : c.comments) {
				if (m.contentImage.equals(key)) {
					join(m, img);
					return m.date;
				}
			}
		}
		st.pendingImages.put(key, img);
		return Store.now("MM-dd HH:mm");
	}

	private MessageNano unread(TalkServiceProtos.ChannelUnreadReq q) {
		TalkServiceProtos.ChannelUnreadRsp r = new TalkServiceProtos.ChannelUnreadRsp();
		Channel c = live(q.channelId);
		User me = me(q.header);
		if (c == null) {
			r.status = fail("该频道已被删除");
		} else if (me == null) {
			r.status = noUser();
		} else {
			// marks the channel unread for me (isRead "0") until I next read it
			me.channelRead.put(c.ch.id, -1);
			r.status = ok();
		}
		return r;
	}

	private MessageNano rawImage(TalkServiceProtos.CommentRawContentReq q) {
		TalkServiceProtos.CommentRawContentRsp r = new TalkServiceProtos.CommentRawContentRsp();
		String url = st.images.get(q.commentId);
		r.status = url == null ? fail("图片不存在") : ok();
		if (url != null) r.imageUrl = url;
		return r;
	}

	// ---------------------------------------------------------------- users

	private MessageNano login(UserServiceProtos.UserLoginReq q) {
		UserServiceProtos.UserLoginRsp r = new UserServiceProtos.UserLoginRsp();
		User u = me(q.header);
		if (u == null) {
			r.status = fail("用户未登录");
		} else if (q.sign.isEmpty()) {
			// an empty sign is the logout
			u.online = false;
			u.sign = "";
			r.status = ok();
			r.user = u.abs;
		} else {
			if (!q.userName.isEmpty()) {
				if (u.abs.nickName.isEmpty() || u.abs.nickName.equals(u.abs.name)) u.abs.nickName = q.userName;
				u.abs.name = q.userName;
			}
			u.sign = q.sign;
			u.online = true;
			u.detail.lastLogin = Store.now("yyyy-MM-dd HH:mm");
			Store.task(u, 50);
			r.status = ok();
			r.user = u.abs;
		}
		return r;
	}

	private MessageNano userDetail(UserServiceProtos.UserDetailReq q) {
		UserServiceProtos.UserDetailRsp r = new UserServiceProtos.UserDetailRsp();
		User u = me(q.header);
		r.status = u == null ? noUser() : ok();
		if (u != null) r.user = u.detail;
		return r;
	}

	private MessageNano profile(UserServiceProtos.UserProfileUpdateReq q) {
		UserServiceProtos.UserProfileUpdateRsp r = new UserServiceProtos.UserProfileUpdateRsp();
		User u = me(q.header);
		if (u == null) {
			r.status = noUser();
			return r;
		}
		if (q.user != null) {
			if (!q.user.nickName.isEmpty()) {
				u.abs.nickName = q.user.nickName;
			}
			if (!q.user.photo.isEmpty()) {
				u.abs.photo = q.user.photo.startsWith("http") ? q.user.photo : icon("u" + u.abs.id, q.user.photo);
			}
		}
		CommonProtos.UserDetail d = q.userDetail;
		if (d != null) {
			u.detail.gender = d.gender;
			u.detail.city = d.city;
			u.detail.birthday = d.birthday;
			u.detail.note = d.note;
			u.detail.mobile = d.mobile;
			u.abs.isMobileBound = !d.mobile.isEmpty();
		}
		r.status = ok();
		return r;
	}

	private MessageNano notes(UserServiceProtos.NotificationListReq q) {
		UserServiceProtos.NotificationListRsp r = new UserServiceProtos.NotificationListRsp();
		User u = me(q.header);
		if (u == null) {
			r.status = noUser();
			return r;
		}
		r.status = ok();
		r.total = u.notes.size();
		r.notiList = page(u.notes, q.pageInfo).toArray(new UserServiceProtos.Notification[0]);
		return r;
	}

	private MessageNano noteStatus(UserServiceProtos.NotificationStatusUpdateReq q) {
		UserServiceProtos.NotificationStatusUpdateRsp r = new UserServiceProtos.NotificationStatusUpdateRsp();
		User u = me(q.header);
		r.status = u == null ? noUser() : fail("消息不存在");
		if (u != null) {
			// "1" read, "2" deleted
			for (Iterator<UserServiceProtos.Notification> it = u.notes.iterator(); it.hasNext();) {
				UserServiceProtos.Notification n = it.next();
				if (n.id.equals(q.id)) {
					if ("2".equals(q.status)) it.remove();
					else n.status = 1;
					r.status = ok();
				}
			}
		}
		return r;
	}

	private MessageNano tasks(UserServiceProtos.QueryTaskStatusReq q) {
		UserServiceProtos.QueryTaskStatusRsp r = new UserServiceProtos.QueryTaskStatusRsp();
		User u = me(q.header);
		if (u == null) {
			r.status = noUser();
			return r;
		}
		// one-off missions (< 50) stay done; daily ones (50..58) count for today only
		TreeSet<Integer> done = new TreeSet<Integer>();
		for (java.util.Map.Entry<Integer, String> e : u.tasks.entrySet()) {
			if (e.getKey() < 50 || e.getValue().equals(Store.today())) done.add(e.getKey());
		}
		r.taskList = new int[done.size()];
		int i = 0;
		for (int t : done) r.taskList[i++] = t;
		r.status = ok();
		return r;
	}

	private MessageNano tasksDone(UserServiceProtos.NotifyTaskFinishedReq q) {
		UserServiceProtos.NotifyTaskFinishedRsp r = new UserServiceProtos.NotifyTaskFinishedRsp();
		User u = me(q.header);
		if (u == null) {
			r.status = noUser();
			return r;
		}
		for (int t : q.taskList) Store.task(u, t);
		r.status = ok();
		return r;
	}

	private MessageNano event(UserServiceProtos.EventReq q) {
		UserServiceProtos.EventRsp r = new UserServiceProtos.EventRsp();
		User u = me(q.header);
		// 1 download finished (game id), 2 game shared, 3 topic shared
		if (q.type == 1 && st.games.containsKey(q.data)) {
			Game g = st.games.get(q.data);
			g.abs.downloadCount++;
			g.s.weekDownloads++;
			if (u != null) {
				Store.task(u, 4);
				Store.task(u, 52);
			}
		} else if (q.type == 2 && u != null) {
			Store.task(u, 54);
		} else if (q.type == 3 && st.topics.containsKey(q.data)) {
			st.topics.get(q.data).abs.shareCount++;
			if (u != null) Store.task(u, 58);
		}
		r.status = ok();
		return r;
	}
}
