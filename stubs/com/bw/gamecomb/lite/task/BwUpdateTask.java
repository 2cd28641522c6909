// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.task.BwUpdateTask (the SDK can't be had):
// runs BwUpdateLite's check (the app-server stand-in's published version) for the game and channel
// GcSdkLite was initialised with.
package com.bw.gamecomb.lite.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.bw.gamecomb.lite.GcSdkLite;
import com.bw.gamecomb.lite.remote.BwUpdateLite;

public class BwUpdateTask extends AsyncTask<String, Void, Integer> {

	public interface UpdateTaskListener {
		/**
		 * @param code 7 有新版本, -4 已是最新版本
		 * @param updateType 1 可选更新, 2 强制更新
		 */
		void onFinished(int code, String msg, int updateType, String targetVer, String targetUrl);
	}

	private UpdateTaskListener listener;
	private BwUpdateLite lite = new BwUpdateLite();
	private String msg;

	public BwUpdateTask(Activity context, UpdateTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * @param params 当前版本
	 */
	@Override
	protected Integer doInBackground(String... params) {
		try {
			int code = lite.updateCheck(GcSdkLite.getInstance().getGameId(),
					GcSdkLite.getInstance().getChannelId(), params[0]);
			msg = lite.getMsgBase();
			return code;
		} catch (Exception e) {
			e.printStackTrace();
			msg = String.valueOf(e.getMessage());
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, msg, lite.updateFlag, lite.version, lite.downLoadUrl);
	}
}
