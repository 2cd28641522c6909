/*
 * Tests the chat of channel 603, opened from my channels, against messages held by the test
 * server. openChat reaches the chat, rows and row read the list adapter, and lastHeld reads the
 * server's newest message. push simulates JPush's custom message for an open chat, and send types
 * text and presses send. The tests cover history paging, merging a message that was missed, emoji
 * entry and deletion, a recorded voice clip, and image uploads that fail or succeed, including a
 * reopen of the chat.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.DialogActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/** The channel chat (ChannelTalkActivity) of 休闲一刻, user 1's channel, opened from 我的频道. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTalkTest extends ChannelTestBase {

	static ChannelTalkActivity openChat(Activity main) throws Exception {
		find(main, "我的频道").performClick();
		// The wait for the joined-channels header makes sure my channels has loaded; the extra
		// second lets the rows fill in before the tap.
		waitForText(main, "我加入的频道");
		StartApp.run(main, 1000);
		ChannelHallTest.tapRow(main, (ExpandableListView) main.findViewById(R.id.channel_my_expandablelist), "休闲一刻");
		return follow(main, ChannelTalkActivity.class);
	}

	static int rows(ChannelTalkActivity talk) {
		// Counts from the adapter, so rows scrolled out of view are counted too.
		return ((ListView) talk.findViewById(R.id.channel_talk_listview)).getAdapter().getCount();
	}

	static CommonProtos.Comment row(ChannelTalkActivity talk, int i) {
		return (CommonProtos.Comment) ((ListView) talk.findViewById(R.id.channel_talk_listview)).getAdapter().getItem(i);
	}

	static CommonProtos.Comment lastHeld() {
		List<CommonProtos.Comment> l = server.channelMessages("603");
		// Throws if the server holds no messages for 603.
		return l.get(l.size() - 1);
	}

	/** JPush delivers a custom message: the channel id as title */
	static void push(Activity a, String channelId, String message) throws Exception {
		Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		i.addCategory("com.bw.gamecomb.app");
		i.putExtra(JPushInterface.EXTRA_TITLE, channelId);
		i.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		a.sendBroadcast(i);
		// Each push runs the looper for 1.5 s, so the receiver and any fetch it starts can finish
		// before the caller asserts.
		StartApp.run(a, 1500);
	}

	static void send(ChannelTalkActivity talk, String text) throws Exception {
		((EditText) talk.findViewById(R.id.et_sendmessage)).setText(text);
		talk.findViewById(R.id.btn_send).performClick();
		// One second is given for the send request to reach the server.
		StartApp.run(talk, 1000);
	}

	@Test
	public void theChatShowsHistorySendsReceivesAndLoadsOlderMessages() throws Exception {
		for (int i = 1; i <= 13; i++) {
			// With the one message already in the starting data, the server now holds 14 for 603.
			server.channelSay("603", "2", "消息" + i);
		}
		Activity main = loginToHigh();
		final ChannelTalkActivity talk = openChat(main);
		waitForText(talk, "消息13");
		assertEquals(10, rows(talk));
		// The chat loads the 10 newest messages, 消息4 to 消息13, with the oldest of them first.
		assertEquals("消息4", row(talk, 0).contentText);
		// a text of my own
		send(talk, "大家好");
		assertEquals("大家好", lastHeld().contentText);
		assertEquals("1", lastHeld().user.id);
		// A successful send clears the input box.
		assertEquals("", ((EditText) talk.findViewById(R.id.et_sendmessage)).getText().toString());
		assertNotNull(find(talk, "大家好"));
		// another member writes; JPush tells the open chat
		server.channelSay("603", "3", "我也来了");
		// The push carries the server's own date for the message just posted by user 3.
		push(main, "603", "我也来了###" + lastHeld().date);
		waitForText(talk, "我也来了");
		// 10 loaded, plus the user's own message, plus the pushed one, gives 12 rows.
		assertEquals(12, rows(talk));
		// scrolled to the top: the older messages come
		((ListView) talk.findViewById(R.id.channel_talk_listview)).setSelection(0);
		// Scrolling to the top loads the older messages: 14 from before, plus the 2 new ones,
		// gives 16.
		waitFor(talk, () -> rows(talk) == 16);
		assertEquals("农场今天的菜熟了，快来偷", row(talk, 0).contentText);
		// The starting message comes first, and 消息1 to 消息3 sit at rows 1 to 3.
		assertEquals("消息3", row(talk, 3).contentText);
	}

	@Test
	public void aMessageMissedBeforeMySendArrivesAndMineIsNotDoubled() throws Exception {
		Activity main = loginToHigh();
		ChannelTalkActivity talk = openChat(main);
		waitForText(talk, "农场今天的菜熟了，快来偷");
		// someone writes without a push reaching this phone, then the user sends: the server's id
		// for the user's text is two above the newest one shown
		server.channelSay("603", "2", "错过的消息");
		send(talk, "我来了");
		// Right after the send, only the starting message and the user's own text are shown; the
		// missed one is not shown yet.
		assertEquals(2, rows(talk));
		server.channelSay("603", "3", "再来一条");
		push(main, "603", "再来一条###12:00");
		waitForText(talk, "再来一条");
		// The push fetches what is newer than the shown rows, and that includes the missed
		// message, so there are 4 rows in server order.
		assertEquals(4, rows(talk));
		assertEquals("错过的消息", row(talk, 1).contentText);
		assertEquals("我来了", row(talk, 2).contentText);
		// The user's row keeps the server's id for that message, and the count of 4 proves it was
		// not added a second time.
		assertEquals(server.channelMessages("603").get(2).id, row(talk, 2).id);
	}

	@Test
	public void anEmojiAndAVoiceClipAreSent() throws Exception {
		Activity main = loginToHigh();
		ChannelTalkActivity talk = openChat(main);
		waitForText(talk, "农场今天的菜熟了，快来偷");
		// 表情: the panel (no view has the focus), then its first face
		talk.findViewById(R.id.topics_comment_show_look_icon).performClick();
		assertTrue(talk.findViewById(R.id.ll_facechoose).isShown());
		StartApp.run(talk, 300);
		GridView faces = null;
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) talk.findViewById(R.id.vp_contains);
		// The ViewPager holds several GridView pages, and the shown one is taken as the current
		// face page.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof GridView && pager.getChildAt(i).isShown()) {
				faces = (GridView) pager.getChildAt(i);
			}
		}
		assertNotNull(faces);
		// The first face inserts a token in square brackets into the input box.
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		EditText input = (EditText) talk.findViewById(R.id.et_sendmessage);
		String face = input.getText().toString();
		assertTrue(face, face.startsWith("[") && face.endsWith("]"));
		// the delete key, the cursor right after the face and text behind it: the whole face goes
		input.append("好");
		input.setSelection(face.length());
		int del = faces.getAdapter().getCount() - 1;
		// The last cell of the face grid acts as a delete key; with the cursor right after the
		// face, one press removes the whole token and leaves "好".
		faces.performItemClick(faces.getChildAt(del), del, del);
		assertEquals("好", input.getText().toString());
		input.setText(face);
		talk.findViewById(R.id.btn_send).performClick();
		StartApp.run(talk, 1000);
		assertEquals(face, lastHeld().contentText);
		// 语音: hold 按住说话 for a clip of 3.4 s
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource ds) {
				// Every data source reports 3400 ms to MediaPlayer.
				return new ShadowMediaPlayer.MediaInfo(3400, 0);
			}
		});
		find(talk, "语音").performClick();
		View hold = talk.findViewById(R.id.topics_comment_icon);
		assertTrue(hold.isShown());
		long t = SystemClock.uptimeMillis();
		// Pressing the button starts a recording into the activity's mFile, which the test reads
		// by reflection so it can put a few bytes there before release.
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// the microphone fills the clip file
		Field f = ChannelTalkActivity.class.getDeclaredField("mFile");
		f.setAccessible(true);
		File recorded = (File) f.get(talk);
		recorded.getParentFile().mkdirs();
		FileOutputStream clip = new FileOutputStream(recorded);
		clip.write("#!AMR\n0123456789".getBytes("UTF-8"));
		clip.close();
		// The release comes 3400 ms after the press; the server then holds a .3gp audio path with
		// a duration of "3", and the row shows 3".
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 3400, MotionEvent.ACTION_UP, 5, 5, 0));
		StartApp.run(talk, 1000);
		assertTrue(lastHeld().contentAudio, lastHeld().contentAudio.endsWith(".3gp"));
		assertEquals("3", lastHeld().contentAudioDur);
		assertNotNull(find(talk, "3\""));
	}

	@Test
	public void anImageWhoseUploadFailsIsToldOf() throws Exception {
		final File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream o = new FileOutputStream(picture);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
		Activity main = loginToHigh();
		final ChannelTalkActivity talk = openChat(main);
		waitForText(talk, "农场今天的菜熟了，快来偷");
		// the gallery hands the picture over, but the file at its path is gone when it goes up
		Robolectric.setupContentProvider(GalleryProvider.class, GalleryProvider.AUTHORITY);
		Uri gone = GalleryProvider.uriOf(new File(picture.getParentFile(), "gone.png"));
		shadowOf(talk.getContentResolver()).registerInputStreamSupplier(gone, () -> {
			try {
				return new FileInputStream(picture);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		// Earlier toasts are cleared so the wait below returns on the upload failure's toast only.
		ShadowToast.reset();
		find(talk, "图片").performClick();
		// The picker's request is answered with the content URI whose file path does not exist.
		shadowOf(talk).receiveResult(shadowOf(talk).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
		waitFor(talk, () -> toastText() != null);
		assertEquals("图片上传失败，请稍后再试", toastText());
	}

	@Test
	public void anImageIsUploadedShownFullSizeAndLaterMessagesStillArrive() throws Exception {
		Robolectric.setupContentProvider(GalleryProvider.class, GalleryProvider.AUTHORITY);
		File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.MAGENTA);
		FileOutputStream o = new FileOutputStream(picture);
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
		Activity main = loginToHigh();
		final ChannelTalkActivity talk = openChat(main);
		waitForText(talk, "农场今天的菜熟了，快来偷");
		find(talk, "图片").performClick();
		Intent pick = shadowOf(talk).getNextStartedActivityForResult().intent;
		// The image button asks for a picture with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(talk).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(GalleryProvider.uriOf(picture)));
		// the row appears at once; the picture goes up and the stand-in joins it to the message
		assertEquals(2, rows(talk));
		// The upload counts as done once the server holds two messages and the newest has a
		// contentImage longer than 100 characters.
		waitFor(talk, () -> server.channelMessages("603").size() == 2 && lastHeld().contentImage.length() > 100);
		// the full size: this user's own picture from the phone
		ListView list = (ListView) talk.findViewById(R.id.channel_talk_listview);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.channel_talk_user_img).performClick();
		DialogActivity full = follow(talk, DialogActivity.class);
		// The full-size view of the user's own, not yet reloaded picture is 150 pixels wide,
		// although the picked bitmap is 300 wide.
		assertEquals(150, ((android.graphics.drawable.BitmapDrawable) ((ImageView) full.findViewById(R.id.imageview)).getDrawable()).getBitmap().getWidth());
		// a message after the picture still arrives
		server.channelSay("603", "2", "好图");
		push(main, "603", "好图###12:00");
		waitForText(talk, "好图");
		// A pushed message after the picture adds a third row.
		assertEquals(3, rows(talk));
		// opened again, the chat shows the picture from the server, and its full size comes from there
		talk.finish();
		// The chat is destroyed so that the next tap builds a fresh one that loads from the
		// server.
		destroy(talk);
		ChannelHallTest.tapRow(main, (ExpandableListView) main.findViewById(R.id.channel_my_expandablelist), "休闲一刻");
		ChannelTalkActivity again = follow(main, ChannelTalkActivity.class);
		waitForText(again, "好图");
		list = (ListView) again.findViewById(R.id.channel_talk_listview);
		// The picture is now the second-last row, because the last one is the later message.
		list.getChildAt(list.getChildCount() - 2).findViewById(R.id.channel_talk_user_img).performClick();
		final DialogActivity big = follow(again, DialogActivity.class);
		// The full size now comes from the server, so the test waits until the drawable is a
		// 300-pixel-wide bitmap.
		waitFor(big, () -> {
			android.graphics.drawable.Drawable d = ((ImageView) big.findViewById(R.id.imageview)).getDrawable();
			return d instanceof android.graphics.drawable.BitmapDrawable
					&& ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() == 300;
		});
	}
}
