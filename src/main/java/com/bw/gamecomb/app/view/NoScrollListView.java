/*
 * A ListView that measures itself tall enough for all its rows instead of scrolling, so it can sit
 * inside a ScrollView.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 功能说明: 放在 ScrollView 里的 ListView, 按全部行撑开高度, 自己不滚动
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size clear of the two mode bits; AT_MOST with that size
		// lets the list measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
