/*
 * Inflates the same personal page layout as MeFragment but binds no views, data or events.
 */
package com.bw.gamecomb.app.fragment;

import com.bw.gamecomb.app.R;

public class MeFragmentFront extends AppBaseFragment {

	@Override
	public int loadLayout() {

		return R.layout.fragment_me2;

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

}
