/*
 * Calls UserService.getInstance().checkForUpdate off the UI thread and hands the outcome to a
 * listener. It passes false to the base class and shows its own non-cancelable spinner dialog
 * instead. onPostExecute turns the response into a flag: -1 for a null response or an unknown
 * status, the response's own flag for status 7, and 0 for status -4. The version, URL and note
 * strings stay empty unless the status is 7.
 */
package com.bw.gamecomb.app.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.utils.Logger;

public class CheckUpdateTask extends
		AppBaseTask<Object, Object, UserServiceProtos.UpdateRsp> {

	public interface CheckUpadtaTaskListener {
		public void onFinished(int ver, String version, String url, String notice);
	}

	protected ProgressDialog mProgressDialog;

	final CheckUpadtaTaskListener mTaskListener;

	public CheckUpdateTask(Context context,
			final CheckUpadtaTaskListener listener) {
		super(context, false);

		mTaskListener = listener;

		mProgressDialog = new ProgressDialog(context);

		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		mProgressDialog.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mProgressDialog.show();
		mProgressDialog.setContentView(R.layout.loading_process_dialog_icon);
	}

	@Override
	protected UserServiceProtos.UpdateRsp doInBackground(Object... arg0) {
		UserServiceProtos.UpdateRsp rsp = null;
		try {
			// Any exception is logged and null is returned, which onPostExecute reports as flag
			// -1.
			rsp = UserService.getInstance().checkForUpdate();
		} catch (Exception e) {

			Logger.e("CheckUpdateTask", e.toString());
		}
		return rsp;
	}

	@Override
	protected void onPostExecute(UserServiceProtos.UpdateRsp result) {
		super.onPostExecute(result);

		mProgressDialog.dismiss();
		Logger.i("onPostExecute", "start");

		// -1 网络问题 0 已经是最新版本
		int flag = -1;
		String newVersion = "";
		String downloadUrl = "";
		String releaseNote = "";

		// 更新
		if (result != null && result.status.status == 7) {
			flag = result.flag;
			newVersion = result.newVersion;
			downloadUrl = result.downloadUrl;
			releaseNote = result.releaseNote;
		}
		// 已经是最新版本
		else if (result != null && result.status.status == -4) {
			flag = 0;
		}

		// 回掉
		if (null != mTaskListener) {
			mTaskListener.onFinished(flag, newVersion, downloadUrl, releaseNote);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		mProgressDialog.dismiss();
	}

}
