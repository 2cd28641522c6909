/*
 * Pager adapter over a fixed list of views that are already built.
 */
package com.bw.gamecomb.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 功能说明: 以一组固定的 View 作为页面的 ViewPager 适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViews;

	public ViewPagerAdapter(ArrayList<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The stored view itself is added and returned as the page key, which is why
		// isViewFromObject compares identity. destroyItem detaches the view so it can be added
		// again later.
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
