/*
 * Base AsyncTask that can show a MyProgress dialog. The dialog is created in the constructor only
 * when isShowUi is true. It is shown in onPreExecute when the network is connected, otherwise a
 * toast appears instead. It is dismissed in both onPostExecute and onCancelled. Subclasses that
 * pass false get no UI from this class.
 */
package com.bw.gamecomb.app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bw.gamecomb.app.utils.NetWorkConnectedUtil;
import com.bw.gamecomb.app.view.MyProgress;

public abstract class AppBaseTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	protected MyProgress mMyProgress;
	protected Context mContext;
	protected boolean mUi;

	public AppBaseTask(Context context, boolean isShowUi) {

		mUi = isShowUi;
		this.mContext = context;

		if (mUi) {
			if (null == mMyProgress) {
				mMyProgress = new MyProgress(context);
			}
			mMyProgress.setCancelable(true);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mUi) {
			if (null != mMyProgress) {
				// When offline, only the toast is shown, and the task still goes on to
				// doInBackground.
				if (!NetWorkConnectedUtil.isNetworkConnected(mContext)) {
					Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
							.show();

				} else {
					mMyProgress.show();
				}

			}
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);

		if (mUi) {
			if (null != mMyProgress) {
				mMyProgress.dismiss();

			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		if (mUi) {
			if (null != mMyProgress) {
				mMyProgress.dismiss();

			}
		}

	}
}
