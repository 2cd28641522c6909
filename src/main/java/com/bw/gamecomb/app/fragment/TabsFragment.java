/*
 * Keeps one sub-page per child of the pagerindicator bar and swaps the chosen one into mainView on
 * the FragmentManager. initViews must run before initData and initEvent, because both read
 * mIndicator and the array sized from it. initData shows mCurrentTab, and initEvent wires each
 * title to showTab. Sub-pages are created lazily and kept, so switching back reuses the same
 * instance.
 */
package com.bw.gamecomb.app.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

/**
 * 功能说明: 首页、礼包、HIGH聊的共同部分. 标题条(pagerindicator)上每个标题一个子页, 点标题切换;
 * 子页放在 mainView 中. 子页挂在 Activity 的 FragmentManager 上, 本页被换下时一起移除, 再显示时回到
 * 上次的子页.
 */
public abstract class TabsFragment extends AppBaseFragment {

	private static final int COLOR_SELECTED = Color.rgb(0xFF, 0x88, 0x00);
	private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

	/** 子页, 第一次用到时创建 */
	private Fragment[] mFragments;
	/** 正放在 mainView 中的子页 */
	private Fragment mShown;
	private int mCurrentTab = 0;
	/** 标题条, 第 i 个标题对应第 i 个子页 */
	private LinearLayout mIndicator;

	/** 第 index 个标题的子页 */
	protected abstract Fragment createTab(int index);

	@Override
	public void initViews() {
		mIndicator = (LinearLayout) getActivity().findViewById(R.id.pagerindicator);
		if (mFragments == null) {
			// Sized once from the number of titles and kept when the view is rebuilt, so existing
			// sub-pages and the last tab index survive.
			mFragments = new Fragment[mIndicator.getChildCount()];
		}
	}

	@Override
	public void initData() {
		showTab(mCurrentTab);
	}

	@Override
	public void initEvent() {
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			final int index = i;
			mIndicator.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
	}

	private void showTab(int index) {
		mCurrentTab = index;
		if (mFragments[index] == null) {
			mFragments[index] = createTab(index);
		}
		// 已经显示的子页不再 replace: replace 成它自己会把它移除后重新加入, 加入时已丢了容器
		if (mFragments[index] != mShown) {
			getFragmentManager().beginTransaction().replace(R.id.mainView, mFragments[index]).commit();
			mShown = mFragments[index];
		}
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			((TextView) mIndicator.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 本页被换下(不是 Activity 销毁)时, 把当前子页也移除
		if (isRemoving() && mShown != null) {
			getFragmentManager().beginTransaction().remove(mShown).commit();
			mShown = null;
		}
	}
}
