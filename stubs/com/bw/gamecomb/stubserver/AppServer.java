// Stand-in for the app server (app.example:8080/GCAppServer/gcserver.htm, appserver.example:8080/AppServer/server.htm and the files they point to), which can't be had.
package com.bw.gamecomb.stubserver;

import com.bw.gamecomb.app.api.MessageHelper;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.stubserver.Store.SVersion;
import com.bw.gamecomb.stubserver.Store.Topic;
import com.bw.gamecomb.stubserver.Store.User;
import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * URL layout, all under {@link #baseUrl()}:
 * POST /GCAppServer/gcserver.htm (the protobuf API), POST /AppServer/server.htm (channel image upload),
 * GET /icon/NAME.png, /apk/NAME.apk (Range), /dl?game=ID[&amp;getRedirectUrl=yes], /media/NAME,
 * /clip/N.3gp, /chimg/ID.jpg, /chicon/NAME.png, /topic/ID.html, /event/ID.html,
 * /mpserver/update?gid=&amp;cid=&amp;version= (JSON).
 */
public class AppServer {
	public static final String DEFAULT_SEED = "stubs/appserver-seed.json";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store st;
	private final Api api;
	private volatile int apkRate;

	public static AppServer start(int port) throws IOException {
		return start(port, DEFAULT_SEED);
	}

	/** port 0 = a free port; binds 127.0.0.1 */
	public static AppServer start(int port, String seedPath) throws IOException {
		return new AppServer(port, seedPath);
	}

	private AppServer(int port, String seedPath) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		st = new Store(baseUrl(), new String(Files.readAllBytes(Paths.get(seedPath)), "UTF-8"));
		api = new Api(st);
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "appserver");
				t.setDaemon(true);
				return t;
			}
		});
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				serve(x);
			}
		});
		http.setExecutor(pool);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Starts the stand-in on its own: [port [seed file]]; prints its address. */
	public static void main(String[] args) throws IOException {
		AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DEFAULT_SEED);
		System.out.println("app-server stand-in at " + s.baseUrl() + "  (API " + s.baseUrl() + "/GCAppServer/gcserver.htm)");
	}

	// ---------------------------------------------------------------- state for tests

	/** Codes still in a gift pack's pool. */
	public int giftPoolSize(String giftId) {
		synchronized (st) {
			return st.gifts.get(giftId).pool.size();
		}
	}

	/** User ids in a channel. */
	public List<String> channelMembers(String channelId) {
		synchronized (st) {
			return new ArrayList<String>(st.channels.get(channelId).members);
		}
	}

	/** Another user posts a text message in a channel (a member or not); its comment id. */
	public String channelSay(String channelId, String userId, String text) {
		synchronized (st) {
			CommonProtos.Comment m = st.comment(st.user(userId), text, Store.now("MM-dd HH:mm"));
			st.channels.get(channelId).comments.add(m);
			return m.id;
		}
	}

	/** The channel's messages as stored, oldest first. */
	public List<CommonProtos.Comment> channelMessages(String channelId) {
		synchronized (st) {
			return new ArrayList<CommonProtos.Comment>(st.channels.get(channelId).comments);
		}
	}

	/** A copy of the channel as stored (null once deleted). */
	public TalkServiceProtos.Channel channel(String channelId) throws IOException {
		synchronized (st) {
			Store.Channel c = st.channels.get(channelId);
			return c == null || c.deleted ? null : MessageNano.mergeFrom(new TalkServiceProtos.Channel(), MessageNano.toByteArray(c.ch));
		}
	}

	/** A user joins a channel as its enter request would. */
	public void channelJoin(String channelId, String userId) {
		synchronized (st) {
			st.channels.get(channelId).members.add(st.user(userId).abs.id);
		}
	}

	/** Its creator sets a channel's password ("" makes it public). */
	public void channelPassword(String channelId, String password) {
		synchronized (st) {
			st.channels.get(channelId).ch.password = password;
		}
	}

	/** Deletes a channel as its creator would. */
	public void deleteChannel(String channelId) {
		synchronized (st) {
			st.channels.get(channelId).deleted = true;
		}
	}

	public List<KefuServiceProtos.ReservationReq> reservations() {
		synchronized (st) {
			return new ArrayList<KefuServiceProtos.ReservationReq>(st.reservations);
		}
	}

	/** PostOrderIdReq.extraInfo as posted. */
	public List<String> orderNotes() {
		synchronized (st) {
			return new ArrayList<String>(st.orderNotes);
		}
	}

	/** Whether the user is signed in here (a login with a sign, no logout since). */
	public boolean userOnline(String userId) {
		synchronized (st) {
			User u = st.users.get(userId);
			return u != null && u.online;
		}
	}

	/** A user's notifications as kept, newest first: "id:status" (0 unread, 1 read). */
	public List<String> notifications(String userId) {
		synchronized (st) {
			List<String> l = new ArrayList<String>();
			for (com.bw.gamecomb.app.api.proto.UserServiceProtos.Notification n : st.user(userId).notes) {
				l.add(n.id + ":" + n.status);
			}
			return l;
		}
	}

	/** APK bytes go out at most this fast (0, the default: at once), so that a download can be paused midway. */
	public void setApkRate(int bytesPerSecond) {
		apkRate = bytesPerSecond;
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		Map<String, String> q = query(x.getRequestURI().getRawQuery());
		try {
			if (x.getRequestMethod().equals("POST") && path.equals("/GCAppServer/gcserver.htm")) {
				MessageNano req = MessageHelper.readMessageFrom(new ByteArrayInputStream(body(x)));
				if (req == null) {
					send(x, 400, "text/plain; charset=UTF-8", bytes("unreadable message"));
					return;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				synchronized (st) {
					MessageHelper.writeMessageTo(api.handle(req), out);
				}
				send(x, 200, "application/octet-stream", out.toByteArray());
			} else if (x.getRequestMethod().equals("POST") && path.equals("/AppServer/server.htm")) {
				String key = x.getRequestHeaders().getFirst("contentImage");
				byte[] img = body(x);
				String text;
				synchronized (st) {
					text = key == null ? "" : api.upload(key, img);
				}
				send(x, key == null ? 400 : 200, "text/plain; charset=UTF-8", bytes(text));
			} else if (path.startsWith("/icon/") && path.endsWith(".png")) {
				String name = path.substring(6, path.length() - 4);
				boolean big = name.contains("big") || name.contains("shot") || name.contains("banner") || name.startsWith("event")
						|| name.startsWith("topic") || name.startsWith("video") || name.startsWith("subject");
				send(x, 200, "image/png", Media.png(name, big ? 240 : 48, big ? 120 : 48));
			} else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
				if (apkRate > 0) {
					x.setStreams(null, new Slow(x.getResponseBody(), apkRate));
				}
				range(x, Media.apk(path.substring(5)), Media.contentType(path));
			} else if (path.equals("/dl")) {
				redirect(x, q);
			} else if (path.startsWith("/media/")) {
				range(x, Media.clip(path), Media.contentType(path));
			} else if (path.startsWith("/topic/") && path.endsWith(".html")) {
				String page;
				synchronized (st) {
					page = topicPage(path.substring(7, path.length() - 5));
				}
				send(x, page == null ? 404 : 200, "text/html; charset=UTF-8", bytes(page == null ? "no such topic" : page));
			} else if (path.startsWith("/event/") && path.endsWith(".html")) {
				String page;
				synchronized (st) {
					page = eventPage(path.substring(7, path.length() - 5));
				}
				send(x, page == null ? 404 : 200, "text/html; charset=UTF-8", bytes(page == null ? "no such event" : page));
			} else if (path.equals("/mpserver/update")) {
				send(x, 200, "application/json; charset=UTF-8", bytes(update(q)));
			} else {
				byte[] f;
				synchronized (st) {
					f = st.files.get(path);
				}
				if (f == null) {
					send(x, 404, "text/plain; charset=UTF-8", bytes("not found: " + path));
				} else {
					range(x, f, Media.contentType(path));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain; charset=UTF-8", bytes(String.valueOf(e)));
		}
	}

	/** A response body written 4 KB at a time at the given rate. */
	private static class Slow extends FilterOutputStream {
		private final int rate;

		Slow(OutputStream out, int rate) {
			super(out);
			this.rate = rate;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			for (int i = 0; i < len; i += 4096) {
				int n = Math.min(4096, len - i);
				out.write(b, off + i, n);
				out.flush();
				try {
					Thread.sleep(n * 1000L / rate);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
		}
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] body(HttpExchange x) throws IOException {
		InputStream in = x.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> m = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream os = x.getResponseBody();
		os.write(b);
		os.close();
	}

	/** Whole file, or the one byte range asked for (206 + Content-Range; 416 past the end). */
	private static void range(HttpExchange x, byte[] b, String type) throws IOException {
		String r = x.getRequestHeaders().getFirst("Range");
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (r == null || !r.startsWith("bytes=")) {
			send(x, 200, type, b);
			return;
		}
		String[] p = r.substring(6).split(",")[0].trim().split("-", -1);
		long len = b.length, start, end;
		try {
			if (p[0].isEmpty()) {
				start = Math.max(0, len - Long.parseLong(p[1]));
				end = len - 1;
			} else {
				start = Long.parseLong(p[0]);
				end = p[1].isEmpty() ? len - 1 : Math.min(Long.parseLong(p[1]), len - 1);
			}
		} catch (RuntimeException e) {
			send(x, 200, type, b);
			return;
		}
		if (start >= len || start > end) {
			x.getResponseHeaders().set("Content-Range", "bytes */" + len);
			send(x, 416, type, new byte[0]);
			return;
		}
		x.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
		send(x, 206, type, Arrays.copyOfRange(b, (int) start, (int) end + 1));
	}

	/** A game's non-.apk download address: with getRedirectUrl=yes the real .apk address as text, else a 302 to it. */
	private void redirect(HttpExchange x, Map<String, String> q) throws IOException {
		Store.Game g;
		synchronized (st) {
			g = st.games.get(q.get("game"));
		}
		if (g == null) {
			send(x, 404, "text/plain; charset=UTF-8", bytes("no such game"));
			return;
		}
		String apk = baseUrl() + "/apk/" + g.abs.packageName + ".apk";
		if ("yes".equals(q.get("getRedirectUrl"))) {
			send(x, 200, "text/plain; charset=UTF-8", bytes(apk));
		} else {
			x.getResponseHeaders().set("Location", apk);
			send(x, 302, "text/plain; charset=UTF-8", bytes(apk));
		}
	}

	/** {"flag":0|1|2,"version","url","desc"}: flag 0 when the asked version is the published one or newer. */
	private String update(Map<String, String> q) {
		String version = q.containsKey("version") ? q.get("version") : "";
		SVersion v = null;
		for (SVersion s : st.seed.versions) {
			if (s.gid.equals(q.get("gid")) && s.cid.equals(q.get("cid"))) v = s;
		}
		JsonObject o = new JsonObject();
		boolean current = v == null || compareVersions(version, v.version) >= 0;
		o.addProperty("flag", current ? 0 : v.flag);
		o.addProperty("version", v == null ? version : v.version);
		o.addProperty("url", v == null ? "" : baseUrl() + "/apk/" + v.gid + "_" + v.cid + "_" + v.version + ".apk");
		o.addProperty("desc", v == null ? "" : v.desc);
		return o.toString();
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (p != r) return p < r ? -1 : 1;
		}
		return 0;
	}

	private static String head(String title) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
				+ "<title>" + Media.html(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#222}"
				+ ".d{color:#777;font-size:12px}.c{border-top:1px solid #ddd;padding:8px 0}button{margin:4px 4px 4px 0;padding:4px 10px}"
				+ "img{max-width:100%}</style></head><body>";
	}

	/** The topic page (TopicAbstract.detailUrl): the topic and its comments, buttons calling the app's gcapp bridge. */
	private String topicPage(String id) {
		Topic t = st.topics.get(id);
		if (t == null) return null;
		t.abs.viewCount++;
		CommonProtos.TopicAbstract a = t.abs;
		StringBuilder b = new StringBuilder(head(a.title));
		b.append("<h2>").append(Media.html(a.title)).append("</h2><div class=\"d\">").append(Media.html(a.date)).append(" · 浏览 ")
				.append(a.viewCount).append(" · 评论 ").append(t.comments.size()).append("</div>");
		b.append("<p><img src=\"").append(Media.html(a.contentImage)).append("\"></p><p>").append(Media.html(t.content)).append("</p>");
		if (!a.contentAudio.isEmpty()) {
			b.append("<button onclick=\"gcapp.playAudio(").append(Media.js(a.contentAudio)).append(")\">播放语音 ")
					.append(seconds(a.contentAudioDur)).append("″</button>");
		}
		if (!a.videoContent.isEmpty()) {
			b.append("<button onclick=\"gcapp.playVideo(").append(Media.js(a.videoContent)).append(")\">播放视频</button>");
		}
		b.append("<h3>评论（").append(t.comments.size()).append("）</h3>");
		for (CommonProtos.Comment c : t.comments) {
			b.append("<div class=\"c\"><b>").append(Media.html(c.user.nickName)).append("</b> <span class=\"d\">")
					.append(Media.html(c.date)).append("</span><br>");
			String to = t.replyTo.get(c.id);
			if (to != null) b.append("回复 ").append(Media.html(to)).append("：");
			b.append(Media.html(c.contentText));
			if (!c.contentAudio.isEmpty()) {
				b.append("<br><button onclick=\"gcapp.playAudio(").append(Media.js(c.contentAudio)).append(")\">语音 ")
						.append(seconds(c.contentAudioDur)).append("″</button>");
			}
			b.append("<br><button onclick=\"gcapp.replyComment(").append(Media.js(a.id)).append(",").append(Media.js(c.id))
					.append(",").append(Media.js(c.user.nickName)).append(")\">回复</button></div>");
		}
		b.append("<p><button onclick=\"gcapp.replyComment(").append(Media.js(a.id)).append(",'','')\">我要评论</button></p>");
		return b.append("</body></html>").toString();
	}

	/** milliseconds as whole seconds */
	private static String seconds(String ms) {
		try {
			return String.valueOf(Math.max(1, Long.parseLong(ms.trim()) / 1000));
		} catch (NumberFormatException e) {
			return ms;
		}
	}

	/** A hot event's page (Activity.detailUrl). */
	private String eventPage(String id) {
		for (HomeServiceProtos.Activity a : st.events) {
			if (a.id.equals(id)) {
				StringBuilder b = new StringBuilder(head(a.title)).append("<h2>").append(Media.html(a.title))
						.append("</h2><p><img src=\"").append(Media.html(a.preview)).append("\"></p><p>").append(Media.html(a.summary))
						.append("</p>");
				for (CommonProtos.Comment c : st.eventTopics.get(id).comments) {
					b.append("<div class=\"c\"><b>").append(Media.html(c.user.nickName)).append("</b> ").append(Media.html(c.contentText))
							.append("</div>");
				}
				return b.append("</body></html>").toString();
			}
		}
		return null;
	}
}
