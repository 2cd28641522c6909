/*
 * Supplies the home page to TabsFragment: its layout, then the sub-page per title index: 0 is
 * recommended, 1 is ranking, and any other index is the special-topic page.
 */
package com.bw.gamecomb.app.fragment;

import android.support.v4.app.Fragment;

import com.bw.gamecomb.app.R;

/**
 * 功能说明: 首页. 标题条上三个子页: 精品推荐 / 排行榜 / 专题.
 */
public class HomeFragment extends TabsFragment {

	@Override
	public int loadLayout() {
		return R.layout.fragment_home;
	}

	@Override
	protected Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new WellProFragment();
		case 1:
			return new RankFragment();
		default:
			return new SpecialTopicFragment();
		}
	}
}
