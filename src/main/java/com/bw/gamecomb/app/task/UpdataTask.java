/*
 * Downloads the file at params[0] through the app's DownloadManager into an install path derived
 * from the URL. It shows a non-cancelable dialog with a progress bar and a size label. The
 * download callback fills the bar with a percentage and the label with megabyte counts. The
 * boolean result travels as the string "true" or "false", and onPostExecute maps it to listener
 * code 0 for success or 1 for failure.
 */
package com.bw.gamecomb.app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.manager.DownloadManager;
import com.bw.gamecomb.app.utils.Logger;

public class UpdataTask extends AppBaseTask<String, Integer, String> {
	/**
	 * Static, so it is shared by all instances. It is set true just before the download starts and
	 * false in onPostExecute. onCancelled does not change it.
	 */
	public static boolean mIsDownload=false;
	public interface UpdataTaskListener {

		public void onTaskListener(int i);// i 0为成功，1为失败
	}

	private UpdataTaskListener mListener;
	protected ProgressDialog mProgressDialog;
	protected ProgressBar mProgressBar;
	private TextView mTextView;

	public UpdataTask(Context context, final UpdataTaskListener listener) {
		super(context, false);

		mListener = listener;
		mProgressDialog = new ProgressDialog(context);


		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		mProgressDialog.setCancelable(false);

	}

	@Override
	protected void onPreExecute() {

		// The base onPreExecute is not called here, and with isShowUi false it would do nothing
		// anyway.
		mProgressDialog.show();
		mProgressDialog.setContentView(R.layout.updata_fource_loading);
		mProgressBar = (ProgressBar) mProgressDialog
				.findViewById(R.id.updata_force_progressbar);
		mProgressBar.setProgress(0);

		mTextView = (TextView) mProgressDialog
				.findViewById(R.id.updata_force_size);
		// The size label stays hidden until the first progress callback makes it visible.
		mTextView.setVisibility(View.INVISIBLE);

	}

	@Override
	protected String doInBackground(String... params) {

		String donwloadUrl = params[0];

		String filename =DownloadManager.resolveUrl(donwloadUrl);

		Logger.i("UpdateTask", "filename = "+filename+" donwloadUrl = "+donwloadUrl);
		
		mIsDownload=true;
		
		
		// The download call blocks this background thread until it returns, and its boolean
		// becomes the task result.
		boolean bol = GamecombApp.getInstance().getDownloadManager().download(  
				DownloadManager.getInstallPath(filename),donwloadUrl, 500000,
				new DownloadManager.DownloadSchedule() {

					@Override
					public void onScheduleResult(long downloadSize,
							long appSize, String speed) {
						Logger.i("updateTask", "downloadSize = "+downloadSize+" appSize = "+appSize+" speed = "+speed);
						// When appSize is zero or negative the bar shows 0 rather than dividing.
						// For example, 2,500,000 of 10,000,000 bytes gives 25.
						int pos = appSize > 0 ? (int) (downloadSize * 100 / appSize) : 0;
						mProgressBar.setProgress(pos);

						mTextView.setVisibility(View.VISIBLE);

						// The integer division by 1024 runs first, then the float division, and
						// the value is truncated to one decimal. For example, 5,347,737 bytes
						// gives 5222, then 5.0996, then 5.0, and 10,000,000 gives 9.5, so the
						// label shows "5.0M/9.5M".
						float downloadsizefloat = ((downloadSize / 1024) / 1024f);

						downloadsizefloat = ((int) (downloadsizefloat * 10)) / 10f;

						float gamesizefloat = ((appSize / 1024) / 1024f);

						gamesizefloat = ((int) (gamesizefloat * 10)) / 10f;

						mTextView.setText(downloadsizefloat + "M" + "/"
								+ gamesizefloat + "M");

					}
				});
		
		
		Logger.i("UpdateTask", "bol = "+bol);

		return bol + "";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		mProgressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		mIsDownload=false;
		
		// Only the exact string "true" counts as success, and anything else is reported as 1.
		if (result.equals("true")) {

			mListener.onTaskListener(0);
		} else {

			mListener.onTaskListener(1);
		}

		mProgressDialog.dismiss();
	}

	@Override
	protected void onCancelled() {

		mProgressDialog.dismiss();
	}

}
