/*
 * Opens VideoActivity with the extras that a topic's 播放视频 passes (URL, name, poster) and watches
 * the activity's private MediaPlayer. Each test first tells ShadowMediaPlayer what its data source
 * returns: 125000 ms for the normal clip, or an IOException for the unreachable one. The tests
 * that call phoneOnWifi play as soon as the surface callbacks hear that the surface was created.
 * The test without it gets a warning dialog first, and that dialog's ok button starts playback.
 */
package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;


/** VideoActivity: plays the topic's video; on a slow network it asks first. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends TopicsTestBase {

	/**
	 * Set before each test. The unreachable test replaces it before open reads it.
	 */
	private String url;

	@Before
	public void video() {
		url = server.baseUrl() + "/media/topic401.mp4";
		// 125000 ms is 2 min 5 s, which the screen must show as 02:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
	}

	/** the video screen as a topic's 播放视频 opens it */
	private VideoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.putExtra("videoUrl", url);
		intent.putExtra("videoName", "仙剑奇缘新手攻略");
		intent.putExtra("videoImage", server.baseUrl() + "/icon/video401.png");
		return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
	}

	private static MediaPlayer player(VideoActivity v) throws Exception {
		return (MediaPlayer) field(v, "mMediaPlayer");
	}

	@Test
	public void onWifiTheVideoPlaysWhenItsSurfaceIsReady() throws Exception {
		phoneOnWifi();
		final VideoActivity v = open();
		SurfaceView surface = (SurfaceView) v.findViewById(R.id.mSurfaceView);
		// The fake holder reports no surface on its own, so each registered callback is told
		// surfaceCreated, as the display would do.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface.getHolder());
		}
		waitFor(v, () -> shadowOf(player(v)).getState() == ShadowMediaPlayer.State.STARTED);
		assertTrue(texts(v).contains("仙剑奇缘新手攻略"));
		assertEquals("02:05", ((TextView) v.findViewById(R.id.total_position)).getText().toString());
		// The spinner is hidden once playback starts.
		assertEquals(View.GONE, v.findViewById(R.id.pb).getVisibility());
	}

	@Test
	public void aVideoThatCannotBeReachedSaysSoAndTheSpinnerGoes() throws Exception {
		phoneOnWifi();
		url = server.baseUrl() + "/media/gone.mp4";
		// Preparing this source fails with the IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
		final VideoActivity v = open();
		SurfaceView surface = (SurfaceView) v.findViewById(R.id.mSurfaceView);
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface.getHolder());
		}
		// Waits for any toast and then checks its text.
		waitFor(v, () -> toastText() != null);
		assertEquals("视频加载失败，请稍后再试", toastText());
		assertEquals(View.GONE, v.findViewById(R.id.pb).getVisibility());
	}

	@Test
	public void onASlowNetworkItAsksFirst() throws Exception {
		final VideoActivity v = open();
		StartApp.run(v, 200);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		assertEquals("当前处于非wifi环境，是否继续播放？", ((TextView) dlg.findViewById(R.id.warning_content)).getText().toString());
		// The poster stays shown while the dialog is waiting.
		assertEquals(View.VISIBLE, v.findViewById(R.id.video_image_container).getVisibility());
		dlg.findViewById(R.id.btn_ok).performClick();
		waitFor(v, () -> shadowOf(player(v)).getState() == ShadowMediaPlayer.State.STARTED);
		// Starting playback hides the poster and closes the dialog.
		assertEquals(View.GONE, v.findViewById(R.id.video_image_container).getVisibility());
		assertTrue(!dlg.isShowing());
	}
}
