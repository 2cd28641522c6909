/*
 * Sets a ListView or GridView to the full height of its content so it can sit inside a ScrollView.
 * The ListView path measures every adapter row and adds dividers and padding; the GridView path
 * lets the grid measure itself under a very large at-most height.
 */
package com.bw.gamecomb.app.utils;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 功能说明: 让ListView/GridView按全部子项撑开高度, 以便放在ScrollView中
 */
public class Utility {

	/**
	 * 功能说明: 量出每一项的高度, 把ListView的高度设为它们的总和(加分隔线和内边距)
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int widthSpec = childWidthSpec(listView);
		int count = adapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			// Builds a fresh row for every position with no recycled view, so the cost grows with
			// the item count.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. For example, 3 rows of 50 px with a 1 px divider and 10
		// px padding top and bottom give 150 + 2 + 20 = 172.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}

	/**
	 * 功能说明: 让GridView在不限高度下量一次自己(它按列数分行, 加上行距和内边距), 把高度设为量得的值
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		int widthSpec = gridView.getWidth() > 0
				? MeasureSpec.makeMeasureSpec(gridView.getWidth(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, so AT_MOST with it is
		// effectively unbounded while GridView still measures all of its rows.
		gridView.measure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = gridView.getMeasuredHeight();
		gridView.setLayoutParams(params);
	}

	/**
	 * 已知宽度时按宽度量子项(长文字会折行), 否则不限宽度
	 */
	private static int childWidthSpec(View parent) {
		int inner = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		if (inner > 0) {
			return MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}
}
