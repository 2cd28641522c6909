// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.task.BwActivationTask (the SDK can't be
// had): an activation is a licence-type check, so, like billing, it is always refused (-1).
package com.bw.gamecomb.lite.task;

import android.content.Context;
import android.os.AsyncTask;

public class BwActivationTask extends AsyncTask<Void, Void, Integer> {

	public interface ActivationTaskListener {
		/**
		 * @param code 10062 激活成功
		 */
		void onFinished(int code, String msg);
	}

	private ActivationTaskListener listener;

	public BwActivationTask(Context context, ActivationTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return -1;
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, "激活暂不可用");
	}
}
