/*
 * Drives TopicsCommentActivity through an Intent that carries topicId, commentUserId and userName,
 * signs in, and then acts on the screen with taps on labelled views and clicks on the face grid.
 * Each test sends one kind of comment (text with a face, voice, reply) or checks one rule (the
 * face delete key, a recording that is too short). For a send, the test waits for the activity to
 * finish and then fetches the topic's HTML page from the server to find the comment. Voice tests
 * mark external storage as mounted and install a ShadowMediaPlayer info provider, which writes the
 * recording file itself and sets its reported duration.
 */
package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.TopicsCommentActivity;
import com.bw.gamecomb.app.utils.FaceConversionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** TopicsCommentActivity: a text comment with emoji, a voice comment, a reply; each reaches the topic's page. */
@RunWith(RobolectricTestRunner.class)
public class TopicsCommentTest extends TopicsTestBase {

	@Before
	public void faces() {
		// the emoji table the app reads at start (MainActivity)
		FaceConversionUtil.getInstace().getFileText(RuntimeEnvironment.getApplication());
	}

	/** the comment screen as the topic page's 评论 opens it; signed in */
	static TopicsCommentActivity open(String topicId, String commentId, String userName) throws Exception {
		// The extras use the keys that the page's reply button fills. An empty commentUserId and
		// userName make a comment on the topic itself rather than a reply.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsCommentActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("commentUserId", commentId);
		intent.putExtra("userName", userName);
		// setup() runs create, start and resume, so the views exist before sign-in and before any
		// tap.
		TopicsCommentActivity c = Robolectric.buildActivity(TopicsCommentActivity.class, intent).setup().get();
		// Sign-in happens after the screen is built, on the live activity, so each later send goes
		// out as a signed-in user.
		login(c, 0);
		return c;
	}

	/** the face page that the pager shows */
	static GridView shown(ViewPager pager) {
		// The pager keeps several pages as children. The page shown is the child whose left edge
		// equals the pager's scroll offset: with pages 720 wide and scrollX at 1440, it is the
		// child whose left is 1440.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (v.getLeft() == pager.getScrollX()) {
				return (GridView) v;
			}
		}
		// This is reached when no child lines up with scrollX, for example while a page change is
		// still moving. Callers run the app first so that the scroll has settled.
		throw new AssertionError("no page shown");
	}

	/** 语音, then 按住说话 held for about ms of app time */
	static void record(TopicsCommentActivity c, int ms) throws Exception {
		tap(c, "语音");
		StartApp.run(c, 100);
		View hold = find(c, "按住说话");
		// DOWN and UP reach the decor view at the button's centre, as a held finger would. The
		// time run between them is how long the button is held.
		touch(c.getWindow().getDecorView(), hold, MotionEvent.ACTION_DOWN);
		StartApp.run(c, ms);
		touch(c.getWindow().getDecorView(), hold, MotionEvent.ACTION_UP);
		// The last run lets the release's work finish before callers check record_container and
		// the toast.
		StartApp.run(c, 100);
	}

	/**
	 * Fetches /topic/<id>.html and decodes it as UTF-8. Each call fetches the page again, so the
	 * result shows comments sent earlier in the same test.
	 */
	static String page(String topicId) throws Exception {
		return new String(get(server.baseUrl() + "/topic/" + topicId + ".html"), "UTF-8");
	}

	@Test
	public void aTextCommentWithEmojiShowsOnThePage() throws Exception {
		// Empty commenter id and name make this a plain comment on topic 403.
		final TopicsCommentActivity c = open("403", "", "");
		EditText edit = (EditText) c.findViewById(R.id.topics_comment_edit);
		tap(c, "表情");
		StartApp.run(c, 300);
		// Cell 0 of the first face page inserts a face code. The following asserts show it as [微笑]
		// with one ImageSpan.
		shadowOf(shown((ViewPager) c.findViewById(R.id.vp_contains))).performItemClick(0);
		edit.append("三星通关");
		assertEquals("[微笑]三星通关", edit.getText().toString());
		ImageSpan[] faces = edit.getText().getSpans(0, edit.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		// The span ends at 4, the length of the four-character code [微笑], so the text typed after
		// it carries no image.
		assertEquals(4, edit.getText().getSpanEnd(faces[0]));
		tap(c, "发送");
		// The activity finishing marks the end of the send; the page is read only after that.
		waitFor(c, () -> c.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// On the page the code stays as text between <br> tags.
		assertTrue(page("403").contains("<br>[微笑]三星通关<br>"));
	}

	@Test
	public void aVoiceCommentIsRecordedSentAndPlayableFromThePage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These bytes are written into the recording file and are later compared with what the
		// page's playAudio URL serves.
		final byte[] clip = "#!AMR recorded voice".getBytes("UTF-8");
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Robolectric's microphone writes nothing: the recording's bytes are put in the file here
				try {
					// The DataSource's private field holds the file path that the app gave the
					// player, which is the recording's own file.
					FileOutputStream out = new FileOutputStream((String) field(source, "dataSource"));
					out.write(clip);
					out.close();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				// The length shown comes from this duration, not from the 1000 ms hold: 3400 ms
				// appears as 3".
				return new ShadowMediaPlayer.MediaInfo(3400, 0);
			}
		});
		final TopicsCommentActivity c = open("404", "", "");
		record(c, 1000);
		// A recording of this length stays attached and shows its clip row.
		assertEquals(View.VISIBLE, c.findViewById(R.id.record_container).getVisibility());
		assertEquals("3\"", ((TextView) c.findViewById(R.id.record_time)).getText().toString());
		tap(c, "发送");
		waitFor(c, () -> c.isFinishing());
		String page = page("404");
		// The page writes the length with the sign ″, while the screen uses an ASCII quote.
		assertTrue(page.contains("语音 3″"));
		// The first playAudio argument is a URL, and fetching it must return exactly the clip's
		// bytes.
		assertArrayEquals(clip, get(pageCall(page, "playAudio", 0)[0]));
	}

	@Test
	public void aReplyNamesTheCommenterOnThePage() throws Exception {
		// topicId, commenter id and name come from the first replyComment call on topic 401's
		// page, which are the arguments its button passes.
		String[] reply = pageCall(page("401"), "replyComment", 0);
		final TopicsCommentActivity c = open(reply[0], reply[1], reply[2]);
		// The screen's header uses an ASCII colon, while the page's line below uses a space and a
		// full-width colon.
		assertEquals("回复@" + reply[2] + ":", ((TextView) c.findViewById(R.id.replay_text)).getText().toString());
		((EditText) c.findViewById(R.id.topics_comment_edit)).append("谢谢分享");
		tap(c, "发送");
		waitFor(c, () -> c.isFinishing());
		assertTrue(page("401").contains("回复 " + reply[2] + "：谢谢分享"));
	}

	@Test
	public void faceRulesEachPageHasTwentyFacesAndADeleteKeyThatRemovesAWholeCode() throws Exception {
		TopicsCommentActivity c = open("405", "", "");
		EditText edit = (EditText) c.findViewById(R.id.topics_comment_edit);
		tap(c, "表情");
		StartApp.run(c, 300);
		ViewPager pager = (ViewPager) c.findViewById(R.id.vp_contains);
		shadowOf(shown(pager)).performItemClick(1);
		// Item 2 is selected, and the run lets the scroll settle so that shown finds that page.
		pager.setCurrentItem(2);
		StartApp.run(c, 300);
		GridView second = shown(pager);
		shadowOf(second).performItemClick(0);
		shadowOf(second).performItemClick(7);
		assertEquals("[撇嘴][偷笑]", edit.getText().toString());
		// the page's last cell, the delete key, takes off a whole code, or one letter
		shadowOf(second).performItemClick(20);
		// Delete removes the whole trailing [偷笑], four characters, not just its closing bracket.
		assertEquals("[撇嘴]", edit.getText().toString());
		edit.append("好");
		// With 好 last, delete takes only that one character and leaves [撇嘴] intact.
		shadowOf(second).performItemClick(20);
		assertEquals("[撇嘴]", edit.getText().toString());
		// a typed "]" with no "[" before it goes as one letter
		edit.setText("a]");
		// With the cursor at 2, the ] is the character before it, and that is the character delete
		// works on.
		edit.setSelection(2);
		shadowOf(second).performItemClick(20);
		assertEquals("a", edit.getText().toString());
	}

	@Test
	public void aRecordingUnderASecondIsDroppedAndNothingIsSent() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Holds the recording's path so the test can check afterwards that the file was removed.
		final List<File> recorded = new ArrayList<File>();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				try {
					recorded.add(new File((String) field(source, "dataSource")));
					// The file is created empty, so its later absence shows the app deleted it.
					new FileOutputStream(recorded.get(0)).close();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				// Both this 600 ms duration and the 300 ms hold are under one second.
				return new ShadowMediaPlayer.MediaInfo(600, 0);
			}
		});
		TopicsCommentActivity c = open("406", "", "");
		record(c, 300);
		assertEquals("说话时间太短了，亲", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, c.findViewById(R.id.record_container).getVisibility());
		assertTrue(!recorded.get(0).exists());
		tap(c, "发送");
		StartApp.run(c, 300);
		// With no text and no clip, 发送 is refused with a toast and the screen stays open.
		assertEquals("至少填写一项评论", ShadowToast.getTextOfLatestToast());
		assertTrue(!c.isFinishing());
		// The page still counts 评论（0）, so nothing reached the server.
		assertTrue(page("406").contains("评论（0）"));
	}
}
