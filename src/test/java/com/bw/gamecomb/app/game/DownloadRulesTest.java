/*
 * Checks three download rules that the game screens depend on: a second download queues behind a
 * running one, a mobile EDGE connection asks before queueing a game over the data limit, and
 * DownloadManager.download fetches a whole file when called directly. The first two start
 * downloads through GameDetailActivity and read the results from GameDownloadTest's database rows
 * and package files. The third calls the manager's static download method without any activity.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** The rules the game screens rest on: the download queue, the 2G check, ranged downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest extends ServerTestBase {

	/**
	 * Restores the rate that the queue test slows, after every test.
	 */
	@After
	public void fullSpeed() {
		server.setApkRate(0);
	}

	@Test
	public void aSecondDownloadWaitsAndStartsWhenTheFirstEnds() throws Exception {
		phoneOnWifi();
		// At 128 * 1024 the first download is still running when the second is tapped, which is
		// what makes the second wait.
		server.setApkRate(128 * 1024);
		CommonProtos.GameAbstract first = Ui.game("105");
		CommonProtos.GameAbstract second = Ui.game("112");
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(first)).setup().get();
		a.findViewById(R.id.game_download).performClick();
		GameDetailActivity b = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(second)).setup().get();
		b.findViewById(R.id.game_download).performClick();
		// Instead of starting, the second screen shows 等待 and its row has the waiting status.
		assertEquals("等待", ((TextView) b.findViewById(R.id.game_download_text)).getText().toString());
		assertEquals(DownloadManager.STATUS_DOWNLOAD_WAITING, GameDownloadTest.row(second.packageName).getStatus());

		GameDownloadTest.awaitDownloaded(b, first.packageName);
		// After the first download ends, the second row's type is still DOWNLOAD_NEED, so that
		// download has not finished yet; it then completes without another tap.
		assertTrue(GameDownloadTest.row(second.packageName).getType() == DownloadManager.DOWNLOAD_NEED);
		GameDownloadTest.awaitDownloaded(b, second.packageName);
		assertArrayEquals(get(second.downloadUrl),
				Files.readAllBytes(GameDownloadTest.apkFile(second.downloadUrl).toPath()));
	}

	@Test
	public void onA2GNetworkAGameOverTheDataLimitAsksFirst() throws Exception {
		// a 2G (EDGE) connection; 三国群英传 (86.4M) is over the default data limit
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
		CommonProtos.GameAbstract g = Ui.game("101");
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(g)).setup().get();
		a.findViewById(R.id.game_download).performClick();
		// No row exists before the user confirms, so the question comes before anything is queued.
		assertNull(GameDownloadTest.row(g.packageName));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.btn_ok).performClick();
		// Confirming queues the download with a toast, and the download then runs to the end.
		assertEquals("已添加到下载队列", toastText());
		GameDownloadTest.awaitDownloaded(a, g.packageName);
	}

	@Test
	public void aRangedDownloadInSeveralPiecesGetsTheWholeFile() throws Exception {
		String url = server.baseUrl() + "/apk/com.example.carrot.apk";
		File f = GameDownloadTest.apkFile(url);
		// The package folder may not exist yet, and the file is written straight into it.
		f.getParentFile().mkdirs();
		// The call must return true and leave exactly the served bytes in the file, given 20000 as
		// its third argument.
		assertTrue(DownloadManager.download(f.getPath(), url, 20000, null));
		assertArrayEquals(get(url), Files.readAllBytes(f.toPath()));
	}
}
