package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.activity.GameListActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** The rules the game screens rest on: list paging, the download queue, the 2G check, ranged downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest extends ServerTestBase {

	@After
	public void fullSpeed() {
		server.setApkRate(0);
	}

	private static void scrollToBottom(GameListActivity a, ListView list) throws Exception {
		list.setSelection(list.getAdapter().getCount() - 1);
		StartApp.run(a, 200);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void aGameOpenedFromTheListDoesNotMoveTheListsPaging() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
		i.putExtra("type", 0);
		i.putExtra("cate", "游戏分类");
		ActivityController<GameListActivity> lc = Robolectric.buildActivity(GameListActivity.class, i).setup();
		final GameListActivity a = lc.get();
		final ListView list = (ListView) a.findViewById(R.id.game_list_listview);
		Ui.await(a, new Ui.Cond() {
			public boolean ok() {
				return list.getAdapter().getCount() == 10;
			}
		});
		scrollToBottom(a, list);
		Ui.await(a, new Ui.Cond() {
			public boolean ok() {
				return list.getAdapter().getCount() == 12;
			}
		});

		// a game's detail, its comments and related tabs loaded, then back
		list.getChildAt(0).findViewById(R.id.list_item_container).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		lc.pause();
		ActivityController<GameDetailActivity> dc = Robolectric.buildActivity(GameDetailActivity.class, detail).setup();
		final GameDetailActivity d = dc.get();
		Ui.await(d, new Ui.Cond() {
			public boolean ok() {
				return ((TextView) d.findViewById(R.id.game_total_comment_num)).getText().length() > 0
						&& d.findViewById(R.id.relative_title_one).getVisibility() == View.VISIBLE;
			}
		});
		dc.pause().stop().destroy();
		lc.resume();

		scrollToBottom(a, list);
		Ui.await(a, new Ui.Cond() {
			public boolean ok() {
				return Ui.toast() != null;
			}
		});
		assertEquals("没有更多游戏了...", Ui.toast());
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void aSecondDownloadWaitsAndStartsWhenTheFirstEnds() throws Exception {
		Ui.phoneOnWifi();
		server.setApkRate(128 * 1024);
		CommonProtos.GameAbstract first = Ui.game("105");
		CommonProtos.GameAbstract second = Ui.game("112");
		GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(first)).setup().get();
		a.findViewById(R.id.game_download).performClick();
		GameDetailActivity b = Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(second)).setup().get();
		b.findViewById(R.id.game_download).performClick();
		assertEquals("等待", ((TextView) b.findViewById(R.id.game_download_text)).getText().toString());
		assertEquals(DownloadManager.STATUS_DOWNLOAD_WAITING, GameDownloadTest.row(second.packageName).getStatus());

		GameDownloadTest.awaitDownloaded(b, first.packageName);
		assertTrue(GameDownloadTest.row(second.packageName).getType() == DownloadManager.DOWNLOAD_NEED);
		GameDownloadTest.awaitDownloaded(b, second.packageName);
		assertArrayEquals(GameDownloadTest.get(second.downloadUrl),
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
		assertNull(GameDownloadTest.row(g.packageName));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.btn_ok).performClick();
		assertEquals("已添加到下载队列", Ui.toast());
		GameDownloadTest.awaitDownloaded(a, g.packageName);
	}

	@Test
	public void aRangedDownloadInSeveralPiecesGetsTheWholeFile() throws Exception {
		String url = server.baseUrl() + "/apk/com.example.carrot.apk";
		File f = GameDownloadTest.apkFile(url);
		f.getParentFile().mkdirs();
		assertTrue(DownloadManager.download(f.getPath(), url, 20000, null));
		assertArrayEquals(GameDownloadTest.get(url), Files.readAllBytes(f.toPath()));
	}
}
