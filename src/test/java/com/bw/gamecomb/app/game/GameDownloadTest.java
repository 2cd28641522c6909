/*
 * Robolectric tests that download a game from its detail page against the test server. The tests
 * follow the game from the download click, through progress and completion, to the install intent,
 * the package-added broadcast and the "open" button. They also cover pause and resume, and a
 * download address that must first be resolved to the real APK. The static helpers read the
 * download's database row by package name, map a download URL to the file the app writes, record
 * every text the header label shows, and run the app until the row's type reaches
 * DOWNLOAD_ALREADY. Each test starts on Wi-Fi, and the APK rate is reset to 0 afterwards.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.DownloadActivity;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.manager.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest extends ServerTestBase {

	@Before
	public void phone() {
		// Without this, a download click on Robolectric's default mobile network first raises the
		// 2G confirmation dialog that GiftDetailActivityTest has to dismiss.
		phoneOnWifi();
	}

	@After
	public void fullSpeed() {
		// Clears the rate that pauseAndResumeGoOnWithARange lowers, so a later test does not start
		// with a throttled APK.
		server.setApkRate(0);
	}

	/**
	 * Each call opens a new DownloadDBService and reads the current row. The row can be null
	 * before the download is queued, which awaitDownloaded checks for.
	 */
	static DownloadDBData row(String packageName) {
		return new DownloadDBService(RuntimeEnvironment.getApplication()).getUserByPackageName(packageName);
	}

	/**
	 * Resolves the URL first, then asks DownloadManager for the install path, so the file compared
	 * here is the one the app itself wrote.
	 */
	static File apkFile(String downloadUrl) {
		return new File(DownloadManager.getInstallPath(DownloadManager.resolveUrl(downloadUrl)));
	}

	/** the texts the header's download label takes, in order */
	static List<String> watch(GameDetailActivity a) {
		// Every intermediate text is kept because the label moves on once the download completes.
		// A test can still find the passing "100%" text afterwards.
		final List<String> seen = new ArrayList<String>();
		((TextView) a.findViewById(R.id.game_download_text)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				seen.add(s.toString());
			}
		});
		return seen;
	}

	static void awaitDownloaded(GameDetailActivity a, final String packageName) throws Exception {
		// row is read twice, and each read queries the database again; the null check keeps
		// getType off a missing row.
		waitFor(a, () -> row(packageName) != null && row(packageName).getType() == DownloadManager.DOWNLOAD_ALREADY);
	}

	/** the package as the system has it once installed, with a launcher activity */
	static void installed(String packageName, String version) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.versionName = version;
		pi.applicationInfo = new android.content.pm.ApplicationInfo();
		pi.applicationInfo.packageName = packageName;
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(pi);
		// A launcher activity lets the app build a launch intent for the package; the "open"
		// button's intent later targets this package.
		ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
		pm.addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, f);
	}

	@Test
	public void downloadShowsProgressCompletesInstallsAndOpens() throws Exception {
		// Game 101 is the one the downloads list later shows as 三国群英传.
		CommonProtos.GameAbstract g = Ui.game("101");
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(g)).setup().get();
		List<String> label = watch(a);
		a.findViewById(R.id.game_download).performClick();
		// The toast reports that the game was added to the download queue.
		assertEquals("已添加到下载队列", toastText());
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_detail_progressbar_container).getVisibility());
		awaitDownloaded(a, g.packageName);

		// The whole list of seen texts is the failure message, so a missing 100% step shows what
		// the label did instead.
		assertTrue(label.toString(), label.contains("下载中，已下载100%"));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.game_detail_progressbar_container).getVisibility());
		File apk = apkFile(g.downloadUrl);
		assertTrue(apk.getPath(), apk.getPath().contains("/Android/data/com.bw.gamecomb.app/files/downloads/"));
		// Byte equality with what the server serves at the same URL shows the file is complete,
		// not just present.
		assertArrayEquals(get(g.downloadUrl), Files.readAllBytes(apk.toPath()));
		assertEquals(DownloadManager.STATUS_DOWNLOAD_COMPLETE, row(g.packageName).getStatus());

		// the button is now "install": the package installer gets the APK
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_download).getVisibility());
		// The same button now installs rather than downloads.
		a.findViewById(R.id.game_download).performClick();
		// getNextStartedActivity takes the intent off the started-activity queue.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file://" + apk.getPath()), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// installed: after the system's broadcast the game's page offers "open"
		installed(g.packageName, g.version);
		// (Robolectric registers the manifest's receivers by their actions only, so the intent with its package: data goes to them by hand)
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + g.packageName));
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)) {
				w.getBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), added);
			}
		}
		// Gives the app time to handle the broadcast before a new detail page reads the state.
		StartApp.run(a, 300);
		// A freshly built page picks its button from the state at creation, which is now
		// installed.
		GameDetailActivity again = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(g)).setup().get();
		assertEquals(R.drawable.game_detail_open, shadowOf(again.findViewById(R.id.game_download).getBackground()).getCreatedFromResId());
		// when the app starts again its downloads list offers "open" too, which launches the game
		GamecombApp.getInstance().getDownloadManager().refreshList();
		// The controller is kept so that the activity can be torn down at the end.
		ActivityController<DownloadActivity> dc = Robolectric.buildActivity(DownloadActivity.class).setup();
		DownloadActivity d = dc.get();
		ExpandableListView list = (ExpandableListView) d.findViewById(R.id.expandablelist);
		StartApp.run(d, 300);
		// Refreshing the list moved the row from DOWNLOAD_ALREADY to DOWNLOAD_INSTALLED.
		assertEquals(DownloadManager.DOWNLOAD_INSTALLED, row(g.packageName).getType());
		// Visible view 0 is taken as the group header, so index 1 is the first game row under it.
		View child = list.getChildAt(1);
		assertEquals("三国群英传", ((TextView) child.findViewById(R.id.download_child_gamename)).getText().toString());
		child.findViewById(R.id.download_child_btn_spc).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(g.packageName, open.getComponent().getPackageName());
		// Pauses, stops and destroys the downloads activity before the test ends.
		dc.pause().stop().destroy();
	}

	@Test
	public void pauseAndResumeGoOnWithARange() throws Exception {
		CommonProtos.GameAbstract g = Ui.game("103");
		byte[] whole = get(g.downloadUrl);
		// A quarter of the APK's size as the rate keeps the download running long enough to be
		// paused part-way.
		server.setApkRate(whole.length / 4);
		final GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(g)).setup().get();
		final TextView label = (TextView) a.findViewById(R.id.game_download_text);
		a.findViewById(R.id.game_download).performClick();
		// The pattern matches 1% to 99%, for example "下载中，已下载37%", so the download has started but
		// not finished.
		waitFor(a, () -> label.getText().toString().matches("下载中，已下载[1-9][0-9]?%"));
		// A tap on the progress area pauses the download; the label then reads 继续.
		a.findViewById(R.id.game_detail_progressbar_container).performClick();
		assertEquals("继续", label.getText().toString());
		assertEquals(DownloadManager.STATUS_DOWNLOAD_PAUSE, row(g.packageName).getStatus());
		long part = apkFile(g.downloadUrl).length();
		// A partial file, for example 300 bytes of 1000, shows the pause kept the bytes already
		// received.
		assertTrue(part + " of " + whole.length, part > 0 && part < whole.length);

		// The second tap resumes the download. Equal bytes at the end show the resumed part joined
		// the partial file correctly.
		a.findViewById(R.id.game_detail_progressbar_container).performClick();
		awaitDownloaded(a, g.packageName);
		assertArrayEquals(whole, Files.readAllBytes(apkFile(g.downloadUrl).toPath()));
	}

	@Test
	public void aDownloadAddressWithoutApkAsksForTheRealAddressFirst() throws Exception {
		CommonProtos.GameAbstract g = Ui.game("102");
		// The address holds no APK file name, so the app must ask the server where the APK is.
		assertTrue(g.downloadUrl, g.downloadUrl.contains("/dl?game=102"));
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(g)).setup().get();
		a.findViewById(R.id.game_download).performClick();
		awaitDownloaded(a, g.packageName);
		// The file matches the server's /apk/<package>.apk, the real address the app was sent to.
		assertArrayEquals(get(server.baseUrl() + "/apk/" + g.packageName + ".apk"),
				Files.readAllBytes(apkFile(g.downloadUrl).toPath()));
	}
}
