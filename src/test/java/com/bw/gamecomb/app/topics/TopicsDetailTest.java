/*
 * Opens TopicsDetailActivity with a topicId and an optional messageId, then waits for its WebView
 * to be given a URL. The page's buttons are driven by calling the object registered on the WebView
 * as gcapp, with arguments taken from the page's HTML. Outcomes are read from started intents,
 * from the MediaPlayer inside the activity's mMediaPlayerUtil, from HomeService's topic counts and
 * from the notification manager's unread list. Most tests sign in after the screen opens. The
 * commenting test starts signed out and signs in through the SDK dialog.
 */
package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.manager.NotificationsManager;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.TopicsCommentActivity;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.activity.VideoActivity;
import com.bw.gamecomb.app.service.HomeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** TopicsDetailActivity: the topic's page, what its gcapp buttons do, like and share. */
@RunWith(RobolectricTestRunner.class)
public class TopicsDetailTest extends TopicsTestBase {

	/** the screen as a topic row or a message opens it, with its page loaded */
	static TopicsDetailActivity open(String topicId, String messageId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailActivity.class);
		intent.putExtra("topicId", topicId);
		// Without a messageId the extra is left out entirely. A message that opens the screen
		// passes its notification id here.
		if (messageId != null) {
			intent.putExtra("messageId", messageId);
		}
		final TopicsDetailActivity d = Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
		final WebView w = (WebView) d.findViewById(R.id.topics_webview);
		// open returns only after the WebView has a URL, so callers can read getLastLoadedUrl at
		// once.
		waitFor(d, () -> shadowOf(w).getLastLoadedUrl() != null);
		return d;
	}

	@Test
	public void pageButtonsReplyPlayAudioAndPlayVideo() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// The clip is 12000 ms long, so a later run of 12500 lets it play to its end.
				return new ShadowMediaPlayer.MediaInfo(12000, 0);
			}
		});
		TopicsDetailActivity d = open("401", null);
		login(d, 0);
		WebView w = (WebView) d.findViewById(R.id.topics_webview);
		assertEquals(server.baseUrl() + "/topic/401.html", shadowOf(w).getLastLoadedUrl());
		// The HTML is fetched separately to find the arguments that its buttons pass.
		String page = new String(get(shadowOf(w).getLastLoadedUrl()), "UTF-8");

		// 回复 on the first comment: the comment screen for that comment and its writer
		String[] reply = pageCall(page, "replyComment", 0);
		// Calls gcapp.replyComment with those strings, as a tap on the page's button would.
		bridge(w, "replyComment", reply);
		StartApp.run(d, 200);
		Intent comment = shadowOf(d).getNextStartedActivity();
		assertEquals(TopicsCommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("401", comment.getStringExtra("topicId"));
		assertEquals(reply[1], comment.getStringExtra("commentUserId"));
		assertEquals(reply[2], comment.getStringExtra("userName"));

		// 播放语音 plays the clip, a second tap stops it
		String audio = pageCall(page, "playAudio", 0)[0];
		bridge(w, "playAudio", audio);
		StartApp.run(d, 300);
		// Two reflective hops: the helper held in the activity, then the MediaPlayer that the
		// helper holds.
		MediaPlayer player = (MediaPlayer) field(field(d, "mMediaPlayerUtil"), "mMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(DataSource.toDataSource(audio), shadowOf(player).getDataSource());
		bridge(w, "playAudio", audio);
		StartApp.run(d, 300);
		// The second tap on the same clip ends in END, the state after release, not just paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// played to its end, it plays again on the next tap
		bridge(w, "playAudio", audio);
		// The run of 12500 covers the 12000 ms clip plus a margin, so completion fires without a
		// tap.
		StartApp.run(d, 12500);
		bridge(w, "playAudio", audio);
		StartApp.run(d, 300);
		// The field is read again instead of reusing player, so the assert checks whichever player
		// the helper holds now.
		player = (MediaPlayer) field(field(d, "mMediaPlayerUtil"), "mMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		// 播放视频 opens the video screen with the topic's title and poster
		bridge(w, "playVideo", pageCall(page, "playVideo", 0));
		Intent video = shadowOf(d).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/media/topic401.mp4", video.getStringExtra("videoUrl"));
		assertEquals("仙剑奇缘新手攻略", video.getStringExtra("videoName"));
		assertEquals(server.baseUrl() + "/icon/video401.png", video.getStringExtra("videoImage"));
	}

	@Test
	public void likeAndShareReachTheStandIn() throws Exception {
		final TopicsDetailActivity d = open("402", null);
		login(d, 0);
		final View on = d.findViewById(R.id.topics_mark_well_icon_on);
		tap(d, "赞");
		waitFor(d, () -> on.getVisibility() == View.VISIBLE);
		// fetchTopic reads the topic back from the server, so the like is checked where it is
		// stored.
		assertEquals(1, HomeService.getInstance().fetchTopic("402").topicList[0].markCount);
		// The share count is read before sharing, and the check is a rise of exactly one.
		int shares = HomeService.getInstance().fetchTopic("402").topicList[0].shareCount;
		tap(d, "分享");
		// peek leaves the intent in place for the next line to take.
		waitFor(d, () -> shadowOf(d).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the sharing intent in EXTRA_INTENT, and its text is the topic's title.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("极速狂飙改装心得", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(shares + 1, HomeService.getInstance().fetchTopic("402").topicList[0].shareCount);
	}

	@Test
	public void aMessageOpensItsTopicsPage() throws Exception {
		// Sign-in on a bare Activity comes first, so the unread notifications can be listed before
		// any topic screen exists.
		login(Robolectric.buildActivity(Activity.class).setup().get(), 0);
		UserServiceProtos.Notification message = null;
		for (UserServiceProtos.Notification n : GamecombApp.getInstance().getNotificationManager()
				.getPagedNotificationList(NotificationsManager.UNREADED)) {
			// A type-1 notification's args is used as the topicId. The loop keeps the last match,
			// and message stays null, causing a NullPointerException below, when there is none.
			if (n.type == 1) {
				message = n;
			}
		}
		// Both the topic and the notification id go in, as a message opens the screen.
		TopicsDetailActivity d = open(message.args, message.id);
		WebView w = (WebView) d.findViewById(R.id.topics_webview);
		assertEquals(server.baseUrl() + "/topic/401.html", shadowOf(w).getLastLoadedUrl());
		assertTrue(!d.isFinishing());
	}

	@Test
	public void commentingAsksToSignInFirstThenOpensTheCommentScreen() throws Exception {
		final TopicsDetailActivity d = open("403", null);
		// The SDK is set up on this screen so that its sign-in dialog can appear over it.
		GameCombSDK.getInstance().init(d, "62", 1, 0, "zh-cn", null);
		tap(d, "评论");
		// No one is signed in yet, so 评论 starts nothing at first.
		assertEquals(null, shadowOf(d).getNextStartedActivity());
		pickInSdkDialog(d, "登录", 0);
		waitFor(d, () -> shadowOf(d).peekNextStartedActivity() != null);
		Intent comment = shadowOf(d).getNextStartedActivity();
		assertEquals(TopicsCommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("403", comment.getStringExtra("topicId"));
		// An empty commentUserId makes this a comment on the topic, not a reply.
		assertEquals("", comment.getStringExtra("commentUserId"));
	}

	@Test
	public void aMessageWhoseTopicIsGoneIsDeletedAndTheScreenCloses() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		login(host, 0);
		NotificationsManager notes = GamecombApp.getInstance().getNotificationManager();
		int before = notes.getNotificationUnreadCount();
		// The first unread notification's id is paired with topic 999 below.
		String messageId = notes.getPagedNotificationList(NotificationsManager.UNREADED).get(0).id;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailActivity.class);
		intent.putExtra("topicId", "999");
		intent.putExtra("messageId", messageId);
		// Built here rather than through open, because open waits for a loaded URL and no URL is
		// ever loaded here.
		final TopicsDetailActivity d = Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
		waitFor(d, () -> d.isFinishing());
		// No URL was ever loaded into the WebView.
		assertEquals(null, shadowOf((WebView) d.findViewById(R.id.topics_webview)).getLastLoadedUrl());
		// The unread count falls by exactly one: the message was deleted.
		assertEquals(before - 1, notes.getNotificationUnreadCount());
	}
}
