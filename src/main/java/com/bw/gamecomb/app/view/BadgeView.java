/*
 * A red, rounded, white-text number badge. The constructor takes the target view's place in its
 * parent with a FrameLayout that holds the target and the badge, pinned top right. The badge
 * starts hidden; show, hide and toggle switch it, and increment changes the shown number.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 功能说明: 目标控件右上角的数字标记(红底白字). 创建时把目标控件包进一个 FrameLayout, 标记默认隐藏
 */
public class BadgeView extends TextView {

	/**
	 * Tracks only what show and hide set, so toggle follows the last call rather than the view's
	 * actual visibility.
	 */
	private boolean mIsShown;

	public BadgeView(Context context, View target) {
		super(context);

		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		int padding = dipToPixels(5);
		setPadding(padding, 0, padding, 0);
		setBackgroundDrawable(defaultBackground());

		// The target must already have a ViewGroup parent when the badge is built, because applyTo
		// reads and casts it.
		applyTo(target);
	}

	private ShapeDrawable defaultBackground() {
		// Eight values give an x and y radius for each of the four corners; at density 2 the
		// radius is (int)(8*2+0.5) = 16 px.
		float r = dipToPixels(8);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		drawable.getPaint().setColor(Color.rgb(0xE0, 0x20, 0x20));
		return drawable;
	}

	/**
	 * 功能说明: 用一个 FrameLayout 顶替目标控件原来的位置, 目标控件和标记都放进去
	 */
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());

		// The index is read before removal so the container lands in the target's old slot, and
		// reusing lp keeps the target's size and margins there.
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		parent.addView(container, index, lp);

		container.addView(target);
		// Hidden until show is called.
		setVisibility(View.GONE);
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		parent.invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
		mIsShown = true;
	}

	public void hide() {
		setVisibility(View.GONE);
		mIsShown = false;
	}

	public void toggle() {
		if (mIsShown) {
			hide();
		} else {
			show();
		}
	}

	/**
	 * 功能说明: 把显示的数字加上 offset, 返回新的数字(原文字不是数字时按 0 算)
	 */
	public int increment(int offset) {
		int i;
		try {
			// A text that is not a whole number, such as an empty text, counts as 0, so
			// increment(3) then shows "3"; the sum wraps on int overflow.
			i = Integer.parseInt(getText().toString());
		} catch (NumberFormatException e) {
			i = 0;
		}
		i = i + offset;
		setText(String.valueOf(i));
		return i;
	}

	private int dipToPixels(int dip) {
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 5 dip at density 1.5
		// gives (int)(7.5+0.5) = 8.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
