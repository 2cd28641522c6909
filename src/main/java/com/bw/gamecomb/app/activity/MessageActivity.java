/*
 * Message center with two tabs, new messages and read messages, which the indicator base class
 * builds from supplyTabs. refreshOldMessageFragment finds the read tab by index and tells its
 * fragment to reload.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.fragment.NewMessageFragment;
import com.bw.gamecomb.app.fragment.OldMessageFragment;

import java.util.List;

public class MessageActivity extends IndicatorFragmentActivity {
	
	public void reback(View v) {
		finish();
	}
	
	public final static int NEWMSG_OBJECT = 0;
	public final static int OLDMSG_OBJECT = 1;
	
	@Override
	protected int setType() {
		return 3;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		GamecombApp.getInstance().addActivity(this);
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
        // Tabs are added in index order, so mTabs.get(OLDMSG_OBJECT) in refreshOldMessageFragment
        // finds the second tab; reordering these lines would break that lookup.
        tabs.add(new TabInfo(NEWMSG_OBJECT, "新消息", NewMessageFragment.class));
        tabs.add(new TabInfo(OLDMSG_OBJECT, "已读消息", OldMessageFragment.class));
		
		return 0;
	}
	
	public void refreshOldMessageFragment()
	{
		TabInfo tabInfo = mTabs.get(OLDMSG_OBJECT);
		OldMessageFragment mf = (OldMessageFragment) tabInfo.fragment;
		mf.refreshReadMsg();
	}
}
