// Stand-in for the afinal library's net.tsz.afinal.http.AjaxCallBack (afinal can't be had): the
// callbacks FinalHttp calls on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/**
	 * @param count 文件总长度 (bytes), current 已下载长度 (bytes, counting a resumed part)
	 */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * @param errorNo the HTTP status for a refused request, 0 otherwise
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
