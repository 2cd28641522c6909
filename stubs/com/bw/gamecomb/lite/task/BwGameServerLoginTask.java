// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.task.BwGameServerLoginTask (the SDK can't be
// had): the game-server login has nothing to check against, so it succeeds (10090).
package com.bw.gamecomb.lite.task;

import android.content.Context;
import android.os.AsyncTask;

public class BwGameServerLoginTask extends AsyncTask<String, Void, Integer> {

	public interface GameServerLoginTaskListener {
		/**
		 * @param code 10090 成功
		 */
		void onFinished(int code, String msg);
	}

	private GameServerLoginTaskListener listener;

	public BwGameServerLoginTask(Context context, GameServerLoginTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * @param params 用户名, 游戏服务器
	 */
	@Override
	protected Integer doInBackground(String... params) {
		return 10090;
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, "登录游戏服务器成功");
	}
}
