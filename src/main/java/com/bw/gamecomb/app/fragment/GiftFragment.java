/*
 * Supplies the gift page layout and builds the fragment for each of its three sub-tabs by index.
 */
package com.bw.gamecomb.app.fragment;

import android.support.v4.app.Fragment;

import com.bw.gamecomb.app.R;

/**
 * 功能说明: 礼包. 标题条上三个子页: 抢号 / 淘号 / 我的礼包.
 */
public class GiftFragment extends TabsFragment {

	@Override
	public int loadLayout() {
		return R.layout.fragment_gift;
	}

	@Override
	protected Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new QhGiftFragment();
		case 1:
			return new THGiftFragment();
		// Index 2, and any other index, gives the my-gift page.
		default:
			return new MYGiftFragment();
		}
	}
}
