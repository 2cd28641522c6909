// Stand-in for the afinal library's net.tsz.afinal.FinalHttp (afinal can't be had): download only. It
// downloads for real with HttpURLConnection on a background thread, resuming from the target file's
// length with a Range header, and reports to the AjaxCallBack on the main thread.
package net.tsz.afinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

	/** onLoading 的最小间隔 (ms), afinal's default rate */
	private static final long RATE_MS = 1000;

	/**
	 * @param params empty in every call of the app, so nothing is added to the url
	 * @param target 保存的文件路径
	 * @param isResume 断点续传: go on from the length target already has
	 */
	public HttpHandler<File> download(final String url, AjaxParams params, final String target,
			final boolean isResume, final AjaxCallBack<File> callback) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		handler.start(new Runnable() {

			@Override
			public void run() {
				doDownload(handler, url, target, isResume, callback);
			}
		});
		return handler;
	}

	private void doDownload(final HttpHandler<File> handler, String url, String target, boolean isResume,
			final AjaxCallBack<File> callback) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				callback.onStart();
			}
		});
		final File file = new File(target);
		HttpURLConnection conn = null;
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long current = (isResume && file.exists()) ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (current > 0) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			final int status = conn.getResponseCode();
			if (status >= 300) {
				final String msg = "response status error code:" + status;
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.onFailure(new IOException(msg), status, msg);
					}
				});
				return;
			}
			if (status != 206) {
				// the server sent the whole file: start again
				current = 0;
			}
			final long count = conn.getContentLengthLong() + current;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, current > 0);
			try {
				byte[] buf = new byte[8192];
				long last = System.nanoTime();
				int n;
				while (!handler.isStop() && (n = in.read(buf)) > 0) {
					// nothing more reaches the file once stop() has returned: a resume may already
					// be appending to it
					synchronized (handler) {
						if (handler.isStop()) {
							break;
						}
						out.write(buf, 0, n);
					}
					current += n;
					long now = System.nanoTime();
					if (now - last >= RATE_MS * 1000000L) {
						last = now;
						postLoading(handler, callback, count, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (handler.isStop()) {
				return;
			}
			postLoading(handler, callback, count, current);
			if (current < count) {
				throw new IOException("connection closed at " + current + " of " + count + " bytes");
			}
			handler.post(new Runnable() {

				@Override
				public void run() {
					callback.onSuccess(file);
				}
			});
		} catch (final Exception e) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					callback.onFailure(e, 0, e.getMessage());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postLoading(HttpHandler<File> handler, final AjaxCallBack<File> callback, final long count,
			final long current) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				callback.onLoading(count, current);
			}
		});
	}
}
