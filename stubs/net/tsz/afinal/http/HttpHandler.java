// Stand-in for the afinal library's net.tsz.afinal.http.HttpHandler (afinal can't be had): the handle
// of one running request. Its callbacks run on the main thread; after stop() or cancel() none is
// delivered any more and the transfer ends.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

public class HttpHandler<T> {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private volatile boolean stopped;
	private Thread thread;

	/** Runs work on a new background thread (FinalHttp's transfer). */
	public void start(Runnable work) {
		thread = new Thread(work, "afinal-http");
		thread.start();
	}

	/** 停止下载 */
	public synchronized void stop() {
		stopped = true;
	}

	public synchronized boolean cancel(boolean mayInterruptIfRunning) {
		boolean wasRunning = !stopped && thread != null && thread.isAlive();
		stopped = true;
		if (mayInterruptIfRunning && thread != null) {
			thread.interrupt();
		}
		return wasRunning;
	}

	public boolean isStop() {
		return stopped;
	}

	/** Runs r on the main thread, unless the request has been stopped by then. */
	public void post(final Runnable r) {
		MAIN.post(new Runnable() {

			@Override
			public void run() {
				if (!stopped) {
					r.run();
				}
			}
		});
	}
}
