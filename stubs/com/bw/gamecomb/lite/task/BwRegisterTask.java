// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.task.BwRegisterTask (the SDK can't be had):
// registers an account kept on this device in SharedPreferences "gcsdk_accounts", user ids counting
// up from 1000001.
package com.bw.gamecomb.lite.task;

import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class BwRegisterTask extends AsyncTask<String, Void, Integer> {

	/** 本机帐号: "pwd_"+用户名 = 密码, "uid_"+用户名 = userId, "email_"+用户名; "nextUserId" */
	static final String PREFS = "gcsdk_accounts";

	static final int FIRST_USER_ID = 1000001;

	public interface RegisterTaskListener {
		/**
		 * @param code 10012 注册成功
		 */
		void onFinished(int code, String msg, String userName, int userId, String sign);
	}

	private Activity context;
	private RegisterTaskListener listener;
	private String msg;
	private String userName;
	private int userId;
	private String sign;

	public BwRegisterTask(Activity context, RegisterTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * @param params 用户名, 密码, 邮箱
	 */
	@Override
	protected Integer doInBackground(String... params) {
		userName = params[0];
		synchronized (BwRegisterTask.class) {
			SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			if (sp.contains("pwd_" + userName)) {
				msg = "用户名已存在";
				return -1;
			}
			userId = sp.getInt("nextUserId", FIRST_USER_ID);
			sp.edit()
			.putInt("nextUserId", userId + 1)
			.putString("pwd_" + userName, params[1])
			.putInt("uid_" + userName, userId)
			.putString("email_" + userName, params[2])
			.commit();
		}
		sign = UUID.randomUUID().toString().replace("-", "");
		msg = "注册成功";
		return 10012;
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, msg, userName, userId, sign);
	}
}
