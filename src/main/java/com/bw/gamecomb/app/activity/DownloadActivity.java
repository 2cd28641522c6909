/*
 * Hosts the download and update tabs and, each time it starts, checks installed games for newer
 * versions. initData snapshots the download manager's installed list into mAlreadyList, and a
 * background task asks the user service about each entry. Entries reported as newer get their
 * version, download URL and release note written to the database. When at least one entry changed,
 * the task asks the download manager to refresh its list on the UI thread.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.fragment.DownloadFragment;
import com.bw.gamecomb.app.fragment.UpdateFragment;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadActivity extends IndicatorFragmentActivity {
	private final String TAG ="DownloadActivity";
	public static final int DOWNLOAD_OBJECT = 0;
	public static final int UPDATE_OBJECT = 1;

	/**
	 * The list is filled on the UI thread in initUpdateList and only read and mutated afterwards
	 * by the background task of that same call.
	 */
	private ArrayList<DownloadDBData> mAlreadyList = new ArrayList<DownloadDBData>();// 已经安装的列表

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		mIsGotoMainPage = false;
		// initData resets the flag to false, so an earlier gotoMainPage does not carry over into a
		// new instance.
		initUpdateList();
		
		GamecombApp.getInstance().addActivity(DownloadActivity.this);
	}

	@Override
	protected void initEvent() {
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void reback(View v) {
		finish();
	}

	/**
	 * The flag is static, so its value outlives the finished instance; gotoMainPage is the only
	 * place in this class that sets it to true.
	 */
	public static boolean mIsGotoMainPage = false; 
	/**
	 * 首页
	 * 
	 * @param v
	 */
	public void gotoMainPage(View v) {
		mIsGotoMainPage = true;
		finish();
	}

	@Override
	protected int setType() {
		return 2;
	}

	@Override
	protected int supplyTabs(List<IndicatorFragmentActivity.TabInfo> tabs) {
		tabs.add(new IndicatorFragmentActivity.TabInfo(DOWNLOAD_OBJECT, "下载", DownloadFragment.getInstance()));
		tabs.add(new IndicatorFragmentActivity.TabInfo(UPDATE_OBJECT, "更新", UpdateFragment.getInstance()));
		// The returned id picks the tab shown first, here the download tab with id 0.
		return DOWNLOAD_OBJECT;
	}

	/**
	 * 初始化更新列表
	 */
	public void initUpdateList() {
		Logger.i(TAG, "initUpdateList");
		// Clearing first keeps repeated calls from duplicating entries.
		mAlreadyList.clear();
		mAlreadyList.addAll(GamecombApp.getInstance().getDownloadManager().getDownloadInstallList());
		AppBaseTask<String, String, String> task = new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... params) {
				// The status stays "0" unless some entry gets status 7; with three entries where
				// only the second returns 7, the result is "1".
				String status = "0";
				Logger.i(TAG, "mAlreadyList.size() = " + mAlreadyList.size());
				for (int i = 0; i < mAlreadyList.size(); i++) {
					UserServiceProtos.UpdateRsp bindRsp = UserService.getInstance().checkForUpdate(mAlreadyList.get(i).getGameId(), mAlreadyList.get(i).getChannelId(),
							mAlreadyList.get(i).getVersion());
					// Status 7 means a new version exists; the list entry is changed in place and
					// then saved, so the in-memory copy and the database agree.
					if (bindRsp.status.status == 7) {
						//有新版本，则更新数据库
						DownloadDBData downloadDBData = mAlreadyList.get(i);
						downloadDBData.setNewVersion(bindRsp.newVersion);
						downloadDBData.setNewDownloadUrl(bindRsp.downloadUrl);
						downloadDBData.setReleaseNote(bindRsp.releaseNote);
						DownloadDBService dBService = new DownloadDBService(DownloadActivity.this);
						dBService.updateUserById(downloadDBData);
						status = "1";
					}
				}
				return status;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A refresh happens only when some entry was updated, so an all-current list
				// causes no reload.
				if (result.equals("1")) {
					Logger.i(TAG, "GamecombApp.getInstance().getDownloadManager().refreshList()");
					GamecombApp.getInstance().getDownloadManager().refreshList();
				}
			}
		};
		task.execute();
	}
}
