/*
 * Feeds a FragmentPagerAdapter from a list of TabInfo, lets each tab create its own fragment, and
 * records on the tab the fragment the pager actually uses.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bw.gamecomb.app.activity.IndicatorFragmentActivity.TabInfo;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	ArrayList<TabInfo> mTabs = null;
	Context mContext = null;

	public MyFragmentPagerAdapter(Context c, FragmentManager fm,ArrayList<TabInfo> tabs) {
		super(fm);
		this.mTabs = tabs;
		this.mContext = c;
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = null;
		// Out-of-range positions and null tabs give a null fragment.
		if (mTabs != null && pos < mTabs.size()) {
			TabInfo tab = mTabs.get(pos);
			if (tab == null) {
				fragment = null;
			} else {
				fragment = tab.createFragment();
			}
		}
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every item as changed on
		// notifyDataSetChanged.
		return POSITION_NONE;
		
	}
	
	@Override
	public int getCount() {
		return mTabs != null && mTabs.size()>0 ? mTabs.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super may return a fragment the FragmentManager already holds instead of calling
		// getItem, so storing the result keeps tab.fragment on the live instance.
		TabInfo tab = mTabs.get(position);
		Fragment f = (Fragment) super.instantiateItem(container, position);
		tab.fragment = f;  
		return f;
	}
	
}
