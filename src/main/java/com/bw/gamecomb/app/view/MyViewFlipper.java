/*
 * A ViewFlipper that keeps a row of indicator dots in a separate LinearLayout in step with the
 * child being shown. initImageViews builds one dot per page, and every setDisplayedChild moves the
 * highlighted dot one step in the direction last set by setScrollType. A backward move must be
 * preceded by setScrollType(false), and the direction reverts to forward after each backward step.
 * It also claims every touch event for its own gesture handling.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bw.gamecomb.app.R;

import java.util.ArrayList;
import java.util.List;

public class MyViewFlipper extends ViewFlipper {
	TextView textview = null;
	private int cruneetImg = 0;
	private List<ImageView> imgviewList;

	private LinearLayout mLinearLayout;

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 给线性布局添加图片，索引标记 */
	public void initImageViews(Context context, LinearLayout linearLayout,
			int length) {
		mLinearLayout = linearLayout;
		// Clears dots from an earlier call so repeated initialisation does not stack them.
		mLinearLayout.removeAllViews();
		cruneetImg = 0;

		imgviewList = new ArrayList<ImageView>();
		for (int i = 0; i < length; i++) {
			ImageView iv = new ImageView(context);
			if (i == cruneetImg) {
				iv.setImageResource(R.drawable.d2);
			} else {
				iv.setImageResource(R.drawable.d1);
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each dot is 8×8 pixels with a 4-pixel margin on every side.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
			lp.setMargins(4, 4, 4, 4);
			iv.setLayoutParams(lp);
			mLinearLayout.addView(iv);

			imgviewList.add(iv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stops the parent from stealing the gesture, then feeds the event to this view's own
		// onTouchEvent. Returning true means the children never receive touches.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		// 反直觉处理
		super.onInterceptTouchEvent(ev);
		onTouchEvent(ev);
		return true;
	}

	private boolean isToRight = true;

	@Override
	public void setDisplayedChild(int whichChild) {
		if (imgviewList != null) {
			if (imgviewList.size() > 0) {
				imgviewList.get(cruneetImg).setImageResource(R.drawable.d1);

				if (isToRight) {
					// ViewFlipper.showNext passes the current index + 1, so with 3 pages and dot 2
					// lit, whichChild 3 wraps the dot to 0. In any other case the dot moves one
					// step whatever whichChild is.
					if (whichChild == imgviewList.size()) {
						cruneetImg = 0;
					} else {
						cruneetImg++;
					}
				} else {
					if (cruneetImg == 0) {
						cruneetImg = imgviewList.size() - 1;
					} else {
						cruneetImg--;
					}
					isToRight = true;
				}

				// Clamps the index into 0..size-1 whenever the step goes past either end without
				// wrapping.
				if (cruneetImg == imgviewList.size()) {
					cruneetImg = imgviewList.size() - 1;
				}
				if (cruneetImg < 0) {
					cruneetImg = 0;
				}

				imgviewList.get(cruneetImg).setImageResource(R.drawable.d2);
			}
		}
		super.setDisplayedChild(whichChild);
	}

	public void setScrollType(boolean isToRight) {
		this.isToRight = isToRight;
	}
}
