/*
 * Drives the home screen's menu update check against AppServer and follows what it opens: an
 * optional-update screen, a forced-update screen, or a dialog when nothing newer exists. publish
 * rewrites the default seed's entries for gid 62 and points the "gamecomb.server" property at a
 * second server built from that seed; back() stops that server and restores the property after the
 * test. checkFromMenu drains the start-up check's intents before tapping, so the intent it returns
 * belongs to the menu check. installIntent and guidePagesAgain then read what the finished
 * download left behind.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.CheckForceUpdataActivity;
import com.bw.gamecomb.app.activity.CheckUpdataActivity;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.stubserver.AppServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The menu's 检查更新 for the app itself (gid 62, cid 861, installed version 1.0). */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest extends ServerTestBase {

	/**
	 * Set only by publish; JUnit makes a new instance for each test, so this is null in tests that
	 * keep the default seed.
	 */
	private AppServer other;

	@Before
	public void phone() {
		phoneOnWifi();
	}

	@After
	public void back() {
		// Restoring the property matters because later tests reach the default server through it,
		// not through this stopped one.
		if (other != null) {
			other.stop();
			System.setProperty("gamecomb.server", server.baseUrl());
		}
	}

	/** a stand-in whose seed publishes this version of the app instead */
	private void publish(String version, int flag) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(AppServer.DEFAULT_SEED)), "UTF-8"))
				.getAsJsonObject();
		JsonArray versions = seed.getAsJsonArray("versions");
		for (JsonElement e : versions) {
			JsonObject v = e.getAsJsonObject();
			// Every gid 62 entry in the versions array gets the new version and flag; entries of
			// other games stay as the seed has them.
			if (v.get("gid").getAsString().equals("62")) {
				v.addProperty("version", version);
				v.addProperty("flag", flag);
			}
		}
		File f = File.createTempFile("seed", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), seed.toString().getBytes("UTF-8"));
		other = AppServer.start(0, f.getPath());
		System.setProperty("gamecomb.server", other.baseUrl());
	}

	/** the home screen, its menu opened and 检查更新 tapped; the activity it starts, if any */
	private static Intent checkFromMenu(Activity main) throws Exception {
		// The empty loop consumes intents queued before the tap, so the one read after it comes
		// from the menu check.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the start-up check opened
		}
		// Kept for an identity check: a dialog counts as the check's answer only if it is not this
		// one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		main.findViewById(R.id.title_menubtn).performClick();
		StartApp.run(main, 500);
		find(main, "检查更新").performClick();
		// Without an update nothing is started, so only the new dialog ends this wait, and the
		// method then returns null.
		waitFor(main, () -> shadowOf(main).peekNextStartedActivity() != null || answered(before));
		return shadowOf(main).getNextStartedActivity();
	}

	/** a dialog other than the check's own progress dialog has opened since before */
	private static boolean answered(AlertDialog before) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The check shows a ProgressDialog while it runs, and that dialog must not be taken for
		// its answer.
		return d != before && !(d instanceof android.app.ProgressDialog);
	}

	private static Intent installIntent() {
		Intent i;
		// Intents other than ACTION_VIEW are consumed and skipped; the first view intent is
		// returned, or null once none are left.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
		}
		return null;
	}

	private static boolean guidePagesAgain() {
		// Reads needShowFirstViewpage from the UserInfo preferences, false when it was never
		// written; both update tests expect it to be true.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
				.getBoolean("needShowFirstViewpage", false);
	}

	@Test
	public void anOptionalUpdateIsQueuedDownloadedAndInstalled() throws Exception {
		Activity main = StartApp.launch();
		Intent intent = checkFromMenu(main);
		assertEquals(CheckUpdataActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1.1", intent.getStringExtra("newVersion"));
		String url = intent.getStringExtra("downloadUrl");
		// The URL is built from the server base, gid 62, cid 861 and version 1.1.
		assertEquals(server.baseUrl() + "/apk/62_861_1.1.apk", url);

		CheckUpdataActivity c = Robolectric.buildActivity(CheckUpdataActivity.class, intent).setup().get();
		assertTrue(((TextView) c.findViewById(R.id.checkupdata_content)).getText().toString().startsWith("1. 新增频道图片消息"));
		c.findViewById(R.id.checkupdata_ok_container).performClick();
		assertTrue(c.isFinishing());
		DownloadDBData row = GameDownloadTest.row("com.bw.gamecomb.app");
		assertEquals("1.1", row.getVersion());
		assertEquals("蜂玩", row.getGameName());

		// the download ends with the installer and the app closing for it
		assertEquals(Integer.valueOf(0), exitStatus(main, () -> {
		}));
		File apk = GameDownloadTest.apkFile(url);
		// get fetches the same URL again, so the saved file must match the served bytes exactly.
		assertArrayEquals(get(url), Files.readAllBytes(apk.toPath()));
		Intent install = installIntent();
		assertEquals(Uri.parse("file://" + apk.getPath()), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(guidePagesAgain());
	}

	@Test
	public void aForcedUpdateDownloadsWithProgressAndInstalls() throws Exception {
		// Publishing 1.2 with flag 2 is what routes this check to the forced-update screen.
		publish("1.2", 2);
		Activity main = StartApp.launch();
		Intent intent = checkFromMenu(main);
		assertEquals(CheckForceUpdataActivity.class.getName(), intent.getComponent().getClassName());
		String url = intent.getStringExtra("downloadUrl");
		assertEquals(other.baseUrl() + "/apk/62_861_1.2.apk", url);

		CheckForceUpdataActivity c = Robolectric.buildActivity(CheckForceUpdataActivity.class, intent).setup().get();
		assertTrue(((TextView) c.findViewById(R.id.checkupdata_force_content)).getText().length() > 0);
		assertEquals(Integer.valueOf(0), exitStatus(c, () -> c.findViewById(R.id.checkupdata_force_upbtn).performClick()));
		Dialog progress = ShadowDialog.getLatestDialog();
		// The two sides being equal shows the progress dialog reached the file's full size before
		// the app exited.
		assertEquals("0.2M/0.2M", ((TextView) progress.findViewById(R.id.updata_force_size)).getText().toString());
		File apk = GameDownloadTest.apkFile(url);
		assertArrayEquals(get(url), Files.readAllBytes(apk.toPath()));
		Intent install = installIntent();
		assertEquals(Uri.parse("file://" + apk.getPath()), install.getData());
		assertTrue(guidePagesAgain());
	}

	@Test
	public void theCurrentVersionGetsNoUpdate() throws Exception {
		// Publishing the installed version 1.0 leaves nothing newer, so the check answers with a
		// dialog and starts no activity.
		publish("1.0", 1);
		Activity main = StartApp.launch();
		assertNull(checkFromMenu(main));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		assertTrue(texts(dlg.getWindow().getDecorView()).contains("当前已是最新版本"));
		dlg.findViewById(R.id.dialog_check_btn).performClick();
		assertTrue(!dlg.isShowing());
	}
}
