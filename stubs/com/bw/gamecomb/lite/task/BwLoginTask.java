// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.task.BwLoginTask (the SDK can't be had):
// checks name and password against the accounts BwRegisterTask keeps on this device.
package com.bw.gamecomb.lite.task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class BwLoginTask extends AsyncTask<String, Void, Integer> {

	public interface LoginTaskListener {
		/**
		 * @param code 10023 登录成功
		 */
		void onFinished(int code, String msg, String username, int userId, String sign,
				Map<String, String> extraData);
	}

	private Activity context;
	private LoginTaskListener listener;
	private String msg;
	private String userName;
	private int userId;
	private String sign;

	public BwLoginTask(Activity context, LoginTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * @param params 用户名, 密码
	 */
	@Override
	protected Integer doInBackground(String... params) {
		userName = params[0];
		SharedPreferences sp = context.getSharedPreferences(BwRegisterTask.PREFS, Context.MODE_PRIVATE);
		String password = sp.getString("pwd_" + userName, null);
		if (password == null || !password.equals(params[1])) {
			msg = "用户名或密码错误";
			return -1;
		}
		userId = sp.getInt("uid_" + userName, 0);
		sign = UUID.randomUUID().toString().replace("-", "");
		msg = "登录成功";
		return 10023;
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, msg, userName, userId, sign, new HashMap<String, String>());
	}
}
