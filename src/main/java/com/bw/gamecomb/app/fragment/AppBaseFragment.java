package com.bw.gamecomb.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能说明: 页面 Fragment 的基类. onCreateView 装载 loadLayout() 给出的布局; 每次 onResume 依次调用
 * initViews → initData → initEvent, 页面回到前台时重新加载(子类用 mIsFirstShow 区分第一次显示).
 * 子类通过 getActivity().findViewById 取控件, onResume 时视图已经加入 Activity.
 */
public abstract class AppBaseFragment extends Fragment {

	/** 是否第一次显示, 由子类读取和清除 */
	protected boolean mIsFirstShow = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 每次都重新取布局: 有的子类按当时的数据选择布局
		return inflater.inflate(loadLayout(), container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		initViews();
		initData();
		initEvent();
	}

	/** Fragment 装载的 XML 布局 */
	public abstract int loadLayout();

	/** 取得控件 */
	public abstract void initViews();

	/** 填充数据 */
	public abstract void initData();

	/** 设置监听 */
	public abstract void initEvent();
}
