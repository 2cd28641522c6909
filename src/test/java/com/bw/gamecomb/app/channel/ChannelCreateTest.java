/*
 * Creates channels through CreatChannelActivity and checks both the form's flow and what the
 * server stores. Each test signs in, fills the form, supplies an icon from the gallery or the
 * camera by answering the form's started-for-result intents, taps 创建 and reads the new channel
 * back from 我的频道 and the server.
 */
package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.CreatChannelActivity;
import com.bw.gamecomb.app.activity.GameCombProtocalActivity;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Creating a channel (CreatChannelActivity, from the HIGH tab's 创建频道). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChannelCreateTest extends ChannelTestBase {

	/**
	 * Opens the form from the main screen and fills name, member limit 30, password 8888 and
	 * description; the icon is left to pickIcon.
	 */
	static CreatChannelActivity openForm(Activity main, String title) throws Exception {
		find(main, "创建频道").performClick();
		CreatChannelActivity form = follow(main, CreatChannelActivity.class);
		((EditText) form.findViewById(R.id.channel_name_edit)).setText(title);
		((EditText) form.findViewById(R.id.channel_number_edit)).setText("30");
		((EditText) form.findViewById(R.id.channel_password_edit)).setText("8888");
		((EditText) form.findViewById(R.id.channel_des_edit)).setText("周末一起开黑");
		return form;
	}

	/** taps the icon, then one item of the icon dialog; returns the intent the form started for a result */
	static Intent pickIcon(CreatChannelActivity form, int item) {
		// The tap opens the icon dialog; item is the view id of its gallery or camera entry.
		form.findViewById(R.id.channel_icon).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(item).performClick();
		// The test later answers this intent with receiveResult, playing the gallery or camera.
		return shadowOf(form).getNextStartedActivityForResult().intent;
	}

	/** taps 创建 and waits for the form to close; returns the new channel's id as the stand-in holds it */
	static String create(Activity main, final CreatChannelActivity form, String title) throws Exception {
		find(form, "创建").performClick();
		// The form closes itself only after the server accepts the channel.
		waitFor(form, () -> form.isFinishing());
		assertEquals("创建成功", toastText());
		// it shows under 我的频道
		find(main, "我的频道").performClick();
		waitForText(main, title);
		// Assumes the new channel is the first child of the first group in 我的频道.
		ExpandableListView mine = (ExpandableListView) main.findViewById(R.id.channel_my_expandablelist);
		TalkServiceProtos.Channel c = (TalkServiceProtos.Channel) mine.getExpandableListAdapter().getChild(0, 0);
		assertEquals(title, c.title);
		// The id lets the test look up the stored channel on the server.
		return c.id;
	}

	@Test
	public void aChannelWithAGalleryIconShowsUnderMyChannels() throws Exception {
		Activity main = loginToHigh();
		CreatChannelActivity form = openForm(main, "开黑小队");
		find(form, "创建即表示同意《蜂玩服务协议》").performClick();
		// The agreement line opens the protocol screen.
		assertNotNull(started(form, GameCombProtocalActivity.class));
		Intent pick = pickIcon(form, R.id.channel_icon_set_fromphone);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// the gallery crops the picked picture and hands it back in "data"
		Bitmap picked = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		// The result is delivered to the form as if from the gallery, with the bitmap under
		// "data".
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		String id = create(main, form, "开黑小队");
		TalkServiceProtos.Channel held = server.channel(id);
		assertEquals("8888", held.password);
		// The limit is stored as the text "30", not a number.
		assertEquals("30", held.maxCount);
		assertEquals("周末一起开黑", held.description);
		// An icon URL under /chicon/ shows the picture was uploaded and linked to the channel.
		assertTrue(held.icon, held.icon.contains("/chicon/"));
		// The creator is the signed-in user, id "1".
		assertEquals("1", held.userId);
	}

	@Test
	public void aCameraIconIsCroppedShownAndSent() throws Exception {
		Activity main = loginToHigh();
		CreatChannelActivity form = openForm(main, "拍照频道");
		Intent capture = pickIcon(form, R.id.channel_icon_set_fromcamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera writes its photo where it was asked to, then the crop writes over it
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePhoto(new File(out.getPath()), 400);
		// No data comes back: the camera's result is the file at EXTRA_OUTPUT.
		shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
		// After the photo the form asks for a crop of the same file.
		Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop overwrites the 400 px photo with a 150 px one at the same path.
		writePhoto(new File(out.getPath()), 150);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
		final ImageView icon = (ImageView) form.findViewById(R.id.channel_icon);
		waitFor(form, () -> {
			// The sleep adds real time each step on top of what waitFor already runs, until the
			// icon shows.
			Thread.sleep(50);
			return icon.getDrawable() != null;
		});
		String id = create(main, form, "拍照频道");
		assertTrue(server.channel(id).icon.contains("/chicon/"));
	}

	/**
	 * Writes a solid blue side-by-side JPEG at quality 90, making the parent folders first.
	 */
	static void writePhoto(File f, int side) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		FileOutputStream o = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		o.close();
	}
}
