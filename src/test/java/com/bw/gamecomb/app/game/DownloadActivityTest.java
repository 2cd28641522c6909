/*
 * Tests the downloads screen: how it groups running and finished downloads, deletes one with or
 * without its package, clears finished ones, and lists installed games that have newer versions.
 * Games reach the screen through their detail screens via downloaded, and a slowed server lets one
 * download be caught and paused partway. rows reads the drawn list, delete works through a row's
 * popup and the confirm dialog, and refresh lets the main loop run so the list redraws before the
 * next check. GameDownloadTest supplies the database rows and package files the assertions
 * inspect.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.DownloadActivity;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.manager.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest extends ServerTestBase {

	@Before
	public void phone() {
		phoneOnWifi();
	}

	/**
	 * The first test slows package serving to 64 * 1024; this sets the rate back to 0 after every
	 * test.
	 */
	@After
	public void fullSpeed() {
		server.setApkRate(0);
	}

	/** downloads a game from its detail screen to the end */
	static CommonProtos.GameAbstract downloaded(String id) throws Exception {
		CommonProtos.GameAbstract g = Ui.game(id);
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(g)).setup().get();
		a.findViewById(R.id.game_download).performClick();
		GameDownloadTest.awaitDownloaded(a, g.packageName);
		return g;
	}

	/** the rows the list shows: group titles as "title n", children as their game names */
	private static List<String> rows(ExpandableListView list) {
		List<String> l = new ArrayList<String>();
		// Walks the list's laid-out children, not its adapter, so only rows drawn on screen are
		// read; a row counts as a group header when it contains download_group_text.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			TextView group = (TextView) v.findViewById(R.id.download_group_text);
			if (group != null) {
				// A header reads as its title and count, for example 已下载 2 for two finished games.
				l.add(group.getText() + " " + ((TextView) v.findViewById(R.id.download_group_text_num)).getText());
			} else {
				l.add(((TextView) v.findViewById(R.id.download_child_gamename)).getText().toString());
			}
		}
		return l;
	}

	private static void refresh(DownloadActivity d) throws Exception {
		StartApp.run(d, 300);
	}

	/** taps a row, then the popup's 删除, ticks "also delete the package" or not, and confirms */
	private static void delete(DownloadActivity d, ExpandableListView list, int row, boolean withFile) throws Exception {
		// The same index is passed as the child view's position and as its id.
		list.performItemClick(list.getChildAt(row), row, row);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.download_btn_delete).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dlg.findViewById(R.id.download_checkbox_delete)).setChecked(withFile);
		dlg.findViewById(R.id.btn_ok).performClick();
		refresh(d);
	}

	@Test
	public void groupsDeleteOneWithOrWithoutItsFileAndClearFinished() throws Exception {
		CommonProtos.GameAbstract numbers = downloaded("105");
		CommonProtos.GameAbstract bubble = downloaded("112");
		// 开心农场 paused halfway
		CommonProtos.GameAbstract farm = Ui.game("106");
		// At 64 * 1024 the package arrives slowly enough for the wait below to find the download
		// still running.
		server.setApkRate(64 * 1024);
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(farm)).setup().get();
		final TextView label = (TextView) a.findViewById(R.id.game_download_text);
		a.findViewById(R.id.game_download).performClick();
		// The pattern accepts 1% to 99%, so the wait ends only after some bytes have arrived and
		// before the download completes.
		waitFor(a, () -> label.getText().toString().matches("下载中，已下载[1-9][0-9]?%"));
		// Tapping the progress bar pauses the download, after which the label offers 继续.
		a.findViewById(R.id.game_detail_progressbar_container).performClick();
		assertEquals("继续", label.getText().toString());

		ActivityController<DownloadActivity> dc = Robolectric.buildActivity(DownloadActivity.class).setup();
		DownloadActivity d = dc.get();
		refresh(d);
		ExpandableListView list = (ExpandableListView) d.findViewById(R.id.expandablelist);
		// Each group header comes first with its count, followed by its games: one running
		// download, then two finished.
		assertEquals("[正在下载 1, 开心农场, 已下载 2, 数字消消乐, 泡泡龙传奇]", rows(list).toString());

		// the finished 数字消消乐 with its package
		delete(d, list, 3, true);
		assertEquals("[正在下载 1, 开心农场, 已下载 1, 泡泡龙传奇]", rows(list).toString());
		assertFalse(GameDownloadTest.apkFile(numbers.downloadUrl).exists());
		assertNull(GameDownloadTest.row(numbers.packageName));

		// the paused 开心农场, keeping what has been downloaded
		delete(d, list, 1, false);
		assertEquals("[已下载 1, 泡泡龙传奇]", rows(list).toString());
		assertTrue(GameDownloadTest.apkFile(farm.downloadUrl).exists());
		assertNull(GameDownloadTest.row(farm.packageName));

		// clear finished, keeping the packages
		list.getChildAt(0).findViewById(R.id.download_group_btn_clear).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's box starts unticked, so confirming keeps the packages and removes only the
		// rows.
		assertFalse(((CheckBox) dlg.findViewById(R.id.update_checkbox_showdetail)).isChecked());
		dlg.findViewById(R.id.btn_ok).performClick();
		refresh(d);
		assertEquals("[]", rows(list).toString());
		assertTrue(GameDownloadTest.apkFile(bubble.downloadUrl).exists());
		assertNull(GameDownloadTest.row(bubble.packageName));
		dc.pause().stop().destroy();
	}

	@Test
	public void anInstalledGameWithANewerVersionIsListedAndUpdatingDownloadsIt() throws Exception {
		// 失落的神庙 1.2.0 downloaded and installed; the stand-in publishes 1.3.0 for gid 1003
		final CommonProtos.GameAbstract temple = downloaded("103");
		// installed registers the package at 1.2.0, so the server's 1.3.0 for gid 1003 counts as
		// newer.
		GameDownloadTest.installed(temple.packageName, temple.version);
		// the next start of the app sorts its downloads again
		GamecombApp.getInstance().getDownloadManager().refreshList();

		ActivityController<DownloadActivity> fc = Robolectric.buildActivity(DownloadActivity.class).setup();
		DownloadActivity first = fc.get();
		// This first screen only drives the main loop until the row records 1.3.0 as its new
		// version; a second screen built afterwards shows the update list from that state.
		waitFor(first, () -> "1.3.0".equals(GameDownloadTest.row(temple.packageName).getNewVersion()));
		fc.pause().stop().destroy();

		ActivityController<DownloadActivity> dc = Robolectric.buildActivity(DownloadActivity.class).setup();
		DownloadActivity d = dc.get();
		refresh(d);
		// The counter shows 1 for the one outdated game and drops to 0 as soon as its update is
		// tapped.
		assertEquals("1", ((TextView) d.findViewById(R.id.update_all_update_view)).getText().toString());
		ListView updates = (ListView) d.findViewById(R.id.list_update);
		View item = updates.getChildAt(0);
		assertEquals("失落的神庙", ((TextView) item.findViewById(R.id.update_main_gamename)).getText().toString());
		assertEquals("1.2.0", ((TextView) item.findViewById(R.id.update_main_gamecode)).getText().toString());
		assertEquals("1.3.0", ((TextView) item.findViewById(R.id.update_main_gamecode_new)).getText().toString());

		item.findViewById(R.id.update_btn_update).performClick();
		assertEquals("0", ((TextView) d.findViewById(R.id.update_all_update_view)).getText().toString());
		// The wait ends when the row's type becomes DOWNLOAD_ALREADY; the row then carries version
		// 1.3.0 and the URL for gid 1003.
		waitFor(d, () -> GameDownloadTest.row(temple.packageName).getType() == DownloadManager.DOWNLOAD_ALREADY);
		DownloadDBData r = GameDownloadTest.row(temple.packageName);
		assertEquals("1.3.0", r.getVersion());
		assertTrue(r.getDownloadUrl(), r.getDownloadUrl().endsWith("/apk/1003_861_1.3.0.apk"));
		assertTrue(GameDownloadTest.apkFile(r.getDownloadUrl()).exists());
		// The 1.2.0 package file is gone once the 1.3.0 one is in place.
		assertFalse(GameDownloadTest.apkFile(temple.downloadUrl).exists());
		dc.pause().stop().destroy();
	}
}
