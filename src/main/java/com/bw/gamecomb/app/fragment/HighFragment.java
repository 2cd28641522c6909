/*
 * Supplies the chat page to TabsFragment: its layout, then for title 0 the channel hall page and
 * for any other title the my-channel page.
 */
package com.bw.gamecomb.app.fragment;

import android.support.v4.app.Fragment;

import com.bw.gamecomb.app.R;

/**
 * 功能说明: HIGH聊. 标题条上两个子页: 频道大厅 / 我的频道.
 */
public class HighFragment extends TabsFragment {

	@Override
	public int loadLayout() {
		return R.layout.fragment_high;
	}

	@Override
	protected Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new HighChatHallFragment();
		default:
			return new HighChatMyChannelFragment();
		}
	}
}
