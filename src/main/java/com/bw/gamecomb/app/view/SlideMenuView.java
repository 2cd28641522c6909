/*
 * Slides the second child right by the first child's width to reveal it, or back to cover it. Each
 * toggle flips the open state at once, cancels any running slide and animates translationX from
 * wherever the content is. When a slide ends uncancelled, a closed menu is hidden again and the
 * listener hears the final state.
 */
package com.bw.gamecomb.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 功能说明: 侧滑菜单. 第一个子控件是菜单(贴左边, 宽度即滑开的距离), 第二个子控件是内容(铺满).
 * toggle() 把内容向右滑开露出菜单, 或滑回盖住菜单; 滑动结束后通知 OnSlideListener.
 * 关闭时菜单不可见.
 */
public class SlideMenuView extends FrameLayout {

	/**
	 * 功能说明: 滑动结束的回调, opened 为 true 表示菜单已打开
	 */
	public interface OnSlideListener {
		void onSlideCompleted(boolean opened);
	}

	/**
	 * Slide length in milliseconds.
	 */
	private static final int DURATION = 250;

	private OnSlideListener mOnSlideListener;
	private boolean mOpened = false;
	private ObjectAnimator mAnimator;

	public SlideMenuView(Context context) {
		super(context);
	}

	public SlideMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 开始时菜单是关着的
		getChildAt(0).setVisibility(View.INVISIBLE);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	public void toggle() {
		final View menu = getChildAt(0);
		View content = getChildAt(1);
		// Android calls onAnimationCancel and then onAnimationEnd on the old listener; its
		// mCanceled flag stops that end from hiding the menu or reporting.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Flipped before animating, so a second toggle mid-slide reverses from the current
		// position rather than waiting.
		mOpened = !mOpened;
		if (mOpened) {
			menu.setVisibility(View.VISIBLE);
		}
		// Only the end value is given, so the slide starts from the current translationX; the menu
		// width must be laid out, or the open target is 0.
		mAnimator = ObjectAnimator.ofFloat(content, "translationX", mOpened ? menu.getWidth() : 0);
		mAnimator.setDuration(DURATION);
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// Set per animation, so a new slide's listener is not affected by the old one being
			// cancelled.
			private boolean mCanceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				mCanceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mCanceled) {
					return;
				}
				// Reads the state at the end, which matches this slide because any later toggle
				// would have cancelled it.
				if (!mOpened) {
					menu.setVisibility(View.INVISIBLE);
				}
				if (mOnSlideListener != null) {
					mOnSlideListener.onSlideCompleted(mOpened);
				}
			}
		});
		mAnimator.start();
	}
}
