/*
 * A ScrollView that, after every scroll change, tells its listener whether the first child has
 * been scrolled to its end. There is no listener by default; nothing is reported until one is set.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 功能说明: 滚动时告诉监听者是否已滚到底部, 用于滑到底部加载下一页
 */
public class BottomScrollView extends ScrollView {

	/**
	 * 功能说明: 每次滚动后回调, isBottom 为 true 表示已到底部
	 */
	public interface OnScrollToBottomListener {
		/**
		 * Called on every scroll change, with false as well as true, so the listener may see many
		 * calls in a row.
		 */
		void onScrollBottomListener(boolean isBottom);
	}

	private OnScrollToBottomListener mOnScrollToBottomListener;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		mOnScrollToBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener or a child there is nothing to measure or report.
		if (mOnScrollToBottomListener != null && getChildCount() > 0) {
			View child = getChildAt(0);
			// 可滚动的最大距离: 内容高度减去可见高度
			int scrollRange = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
			// Example: child 1000 px tall, view 400 px with no padding gives a range of 600; t =
			// 600 reports true, t = 599 false.
			mOnScrollToBottomListener.onScrollBottomListener(t >= scrollRange);
		}
	}
}
