// Stand-in for the app server's data store (GCAppServer): the seed file read with gson, and the state the stand-in keeps.
package com.bw.gamecomb.stubserver;

import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Store {

	// ---- seed file shapes ----
	static class Seed {
		List<SGame> games = new ArrayList<SGame>();
		List<SGift> gifts = new ArrayList<SGift>();
		List<SSubject> subjects = new ArrayList<SSubject>();
		List<STopic> topics = new ArrayList<STopic>();
		List<SEvent> events = new ArrayList<SEvent>();
		List<SChannel> channels = new ArrayList<SChannel>();
		List<SUser> users = new ArrayList<SUser>();
		List<SNote> notifications = new ArrayList<SNote>();
		/** on: "game:&lt;id&gt;", "topic:&lt;id&gt;" or "channel:&lt;id&gt;" */
		List<SComment> comments = new ArrayList<SComment>();
		List<SPreview> previews = new ArrayList<SPreview>();
		int[] modules = new int[0];
		/** rank type ("3" 畅销, "4" 上升最快) → game ids; types 1 and 2 are counted */
		Map<String, List<String>> ranks = new HashMap<String, List<String>>();
		List<String> searchKeywords = new ArrayList<String>();
		List<SVersion> versions = new ArrayList<SVersion>();
		String taoTip = "";
		String formula = "";
	}

	static class SGame {
		String id, title, category, summary = "", size = "", packageName, gid = "", cid = "", version = "",
				publishedOn = "", publishedBy = "", language = "中文", description = "", gameFrom = "";
		int downloadCount, weekDownloads;
		boolean hot, top, redirect;
		List<String> related = new ArrayList<String>();
	}

	static class SGift {
		String id, game, title, description = "", needBuy = "0", combCoin = "0";
		int status = 1;
		List<String> codes = new ArrayList<String>();
	}

	static class SSubject {
		String id, title, description = "";
		List<String> games = new ArrayList<String>();
		int likes, dislikes;
	}

	static class STopic {
		String id, title, date = "", summary = "", content = "", audio = "", audioDur = "", video = "", shareText = "";
		int views, shares;
	}

	static class SEvent {
		String id, title, summary = "";
	}

	static class SChannel {
		String id, title, owner, password = "", maxCount = "50", description = "";
		List<String> members = new ArrayList<String>();
	}

	static class SUser {
		String id, name, nickName = "", gender = "", city = "", birthday = "", mobile = "", note = "", level = "1",
				experience = "0/100";
		int gcCoin, gdCoin, points;
	}

	static class SNote {
		String user; // "*" = every user, on creation
		int type = 2;
		String message, args = "";
	}

	static class SComment {
		String on, user, text = "", date = "";
		int star = 5;
	}

	static class SPreview {
		String src, href;
	}

	static class SVersion {
		String gid, cid, version, desc = "";
		int flag = 1;
	}

	// ---- state ----
	static class Game {
		SGame s;
		CommonProtos.GameAbstract abs = new CommonProtos.GameAbstract();
		List<CommonProtos.Comment> comments = new ArrayList<CommonProtos.Comment>(); // newest first
	}

	static class Gift {
		CommonProtos.GiftPack pack = new CommonProtos.GiftPack();
		Deque<String> pool = new ArrayDeque<String>();
		int total;
	}

	/** A code handed to a user. needBuy: "0" paid or free, "2" unpaid order. */
	static class MyGift {
		String giftId, code, needBuy, orderId = "";
	}

	static class User {
		CommonProtos.UserAbstract abs = new CommonProtos.UserAbstract();
		CommonProtos.UserDetail detail = new CommonProtos.UserDetail();
		String sign = "";
		boolean online;
		Map<String, MyGift> gifts = new LinkedHashMap<String, MyGift>();
		Map<String, Integer> subjectMarks = new HashMap<String, Integer>();
		Set<String> topicMarks = new HashSet<String>();
		List<UserServiceProtos.Notification> notes = new ArrayList<UserServiceProtos.Notification>();
		/** task code → day (yyyy-MM-dd) it was done */
		Map<Integer, String> tasks = new HashMap<Integer, String>();
		/** channel id → last comment id read */
		Map<String, Integer> channelRead = new HashMap<String, Integer>();
	}

	static class Subject {
		SSubject s;
		CommonProtos.SubjectAbstract abs = new CommonProtos.SubjectAbstract();
	}

	static class Topic {
		CommonProtos.TopicAbstract abs = new CommonProtos.TopicAbstract();
		String content;
		List<CommonProtos.Comment> comments = new ArrayList<CommonProtos.Comment>(); // newest first
		Map<String, String> replyTo = new HashMap<String, String>(); // comment id → name replied to
	}

	static class Channel {
		TalkServiceProtos.Channel ch = new TalkServiceProtos.Channel();
		String owner;
		boolean deleted;
		int created;
		Set<String> members = new LinkedHashSet<String>();
		List<CommonProtos.Comment> comments = new ArrayList<CommonProtos.Comment>(); // ascending ids
	}

	final String base;
	final Seed seed;
	final Map<String, Game> games = new LinkedHashMap<String, Game>();
	final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	final Map<String, Subject> subjects = new LinkedHashMap<String, Subject>();
	final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
	final List<CommonProtos.Preview> previews = new ArrayList<CommonProtos.Preview>();
	final List<HomeServiceProtos.Activity> events = new ArrayList<HomeServiceProtos.Activity>();
	/** the comments on each hot event (the app comments on an event as on a topic) */
	final Map<String, Topic> eventTopics = new HashMap<String, Topic>();
	final Map<String, Channel> channels = new LinkedHashMap<String, Channel>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<KefuServiceProtos.ReservationReq> reservations = new ArrayList<KefuServiceProtos.ReservationReq>();
	final List<String> orderNotes = new ArrayList<String>();
	/** served bytes: clips (/clip/n.3gp), channel images (/chimg/id.ext), channel icons (/chicon/id.png) */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** uploaded channel images whose comment has not arrived yet, by contentImage key */
	final Map<String, byte[]> pendingImages = new HashMap<String, byte[]>();
	/** channel comment id → URL of its full image */
	final Map<String, String> images = new HashMap<String, String>();
	int nextCommentId = 1000, nextNoteId = 1, nextChannelId = 700, nextClip = 1;

	Store(String base, String seedJson) {
		this.base = base;
		seed = new Gson().fromJson(seedJson.replace("{base}", base), Seed.class);
		for (SPreview s : seed.previews) {
			CommonProtos.Preview p = new CommonProtos.Preview();
			p.src = s.src;
			p.href = s.href;
			previews.add(p);
		}
		for (SGame s : seed.games) {
			Game g = new Game();
			g.s = s;
			CommonProtos.GameAbstract a = g.abs;
			a.id = s.id;
			a.title = s.title;
			a.icon = base + "/icon/game" + s.id + ".png";
			a.bigIcon = base + "/icon/game" + s.id + "big.png";
			a.summary = s.summary;
			a.size = s.size;
			a.downloadCount = s.downloadCount;
			a.packageName = s.packageName;
			a.category = s.category;
			a.gid = s.gid;
			a.cid = s.cid;
			a.version = s.version;
			a.gameFrom = s.gameFrom;
			a.avgStar = "0";
			// a direct .apk address, or one that first asks for the real address (&getRedirectUrl=yes)
			a.downloadUrl = s.redirect ? base + "/dl?game=" + s.id : base + "/apk/" + s.packageName + ".apk";
			games.put(s.id, g);
		}
		for (SGift s : seed.gifts) {
			Gift g = new Gift();
			g.pack.id = s.id;
			g.pack.title = s.title;
			g.pack.icon = base + "/icon/gift" + s.id + ".png";
			g.pack.description = s.description;
			g.pack.status = s.status;
			g.pack.needBuy = s.needBuy;
			g.pack.combCoin = s.combCoin;
			g.pack.game = games.get(s.game).abs;
			g.pool.addAll(s.codes);
			g.total = s.codes.size();
			gifts.put(s.id, g);
		}
		for (SSubject s : seed.subjects) {
			Subject sb = new Subject();
			sb.s = s;
			sb.abs.id = s.id;
			sb.abs.title = s.title;
			sb.abs.preview = base + "/icon/subject" + s.id + ".png";
			subjects.put(s.id, sb);
		}
		for (STopic s : seed.topics) {
			Topic t = new Topic();
			CommonProtos.TopicAbstract a = t.abs;
			a.id = s.id;
			a.title = s.title;
			a.date = s.date;
			a.summary = s.summary;
			a.contentImage = base + "/icon/topic" + s.id + ".png";
			a.contentAudio = s.audio.isEmpty() ? "" : base + "/media/" + s.audio;
			a.contentAudioDur = s.audio.isEmpty() ? "" : s.audioDur;
			a.videoContent = s.video.isEmpty() ? "" : base + "/media/" + s.video;
			a.videoIcon = s.video.isEmpty() ? "" : base + "/icon/video" + s.id + ".png";
			a.detailUrl = base + "/topic/" + s.id + ".html";
			a.shareText = s.shareText;
			a.viewCount = s.views;
			a.shareCount = s.shares;
			t.content = s.content;
			topics.put(s.id, t);
		}
		for (SEvent s : seed.events) {
			HomeServiceProtos.Activity a = new HomeServiceProtos.Activity();
			a.id = s.id;
			a.title = s.title;
			a.summary = s.summary;
			a.preview = base + "/icon/event" + s.id + ".png";
			a.detailUrl = base + "/event/" + s.id + ".html";
			events.add(a);
			Topic et = new Topic();
			et.abs.id = s.id;
			et.abs.title = s.title;
			eventTopics.put(s.id, et);
		}
		for (SUser s : seed.users) {
			User u = newUser(s.id, s.name);
			u.abs.nickName = s.nickName;
			u.abs.isMobileBound = !s.mobile.isEmpty();
			u.detail.gender = s.gender;
			u.detail.city = s.city;
			u.detail.birthday = s.birthday;
			u.detail.mobile = s.mobile;
			u.detail.note = s.note;
			u.detail.level = s.level;
			u.detail.experience = s.experience;
			u.detail.gcCoin = s.gcCoin;
			u.detail.gdCoin = s.gdCoin;
			u.detail.points = s.points;
		}
		for (SNote n : seed.notifications) {
			if (!"*".equals(n.user)) {
				note(user(n.user), n.type, n.message, n.args);
			}
		}
		for (SChannel s : seed.channels) {
			Channel c = new Channel();
			c.ch.id = s.id;
			c.ch.title = s.title;
			c.ch.password = s.password;
			c.ch.userId = s.owner;
			c.ch.maxCount = s.maxCount;
			c.ch.description = s.description;
			c.ch.icon = base + "/icon/channel" + s.id + ".png";
			c.owner = s.owner;
			c.created = channels.size();
			c.members.add(s.owner);
			c.members.addAll(s.members);
			channels.put(s.id, c);
		}
		for (SComment s : seed.comments) {
			String[] on = s.on.split(":");
			CommonProtos.Comment c = comment(user(s.user), s.text, s.date);
			if (on[0].equals("game")) {
				c.starCount = String.valueOf(s.star);
				games.get(on[1]).comments.add(0, c);
			} else if (on[0].equals("topic")) {
				topics.get(on[1]).comments.add(0, c);
			} else {
				channels.get(on[1]).comments.add(c);
			}
		}
		for (Game g : games.values()) {
			rate(g);
		}
	}

	/** A user, made on first sight of its id (a login, or any request carrying that header.userId). */
	User user(String id) {
		User u = users.get(id);
		return u != null ? u : newUser(id, "user" + id);
	}

	private User newUser(String id, String name) {
		User u = new User();
		u.abs.id = id;
		u.abs.name = name;
		u.abs.nickName = name;
		u.abs.photo = base + "/icon/user" + id + ".png";
		u.detail.id = id;
		u.detail.level = "1";
		u.detail.experience = "0/100";
		u.detail.formula = seed.formula;
		users.put(id, u);
		for (SNote n : seed.notifications) {
			if ("*".equals(n.user)) {
				note(u, n.type, n.message, n.args);
			}
		}
		return u;
	}

	void note(User u, int type, String message, String args) {
		UserServiceProtos.Notification n = new UserServiceProtos.Notification();
		n.id = String.valueOf(nextNoteId++);
		n.type = type;
		n.message = message;
		n.args = args;
		u.notes.add(0, n);
	}

	CommonProtos.Comment comment(User u, String text, String date) {
		CommonProtos.Comment c = new CommonProtos.Comment();
		c.id = String.valueOf(nextCommentId++);
		c.contentText = text;
		c.date = date;
		c.user = u.abs;
		return c;
	}

	/** The game's average star from its comments ("0" with none). */
	void rate(Game g) {
		int sum = 0;
		for (CommonProtos.Comment c : g.comments) {
			sum += stars(c);
		}
		g.abs.avgStar = g.comments.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / (double) g.comments.size());
	}

	static int stars(CommonProtos.Comment c) {
		try {
			return Math.max(1, Math.min(5, Integer.parseInt(c.starCount.trim())));
		} catch (NumberFormatException e) {
			return 5;
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** Records a finished mission (GetPointActivity's codes) for today. */
	static void task(User u, int code) {
		u.tasks.put(code, today());
	}
}
