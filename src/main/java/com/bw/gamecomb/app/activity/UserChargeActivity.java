/*
 * Shows the user's consumption and recharge records as two tabs of IndicatorFragmentActivity,
 * supplied by supplyTabs. initData also registers the activity with the application's activity
 * list.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.fragment.ChargeFragment;
import com.bw.gamecomb.app.fragment.ConsumeFragment;

import java.util.List;

public class UserChargeActivity extends IndicatorFragmentActivity {
	public static final int CONSUME_OBJECT = 0;
	public static final int CHARGE_OBJECT = 1;

	public UserChargeActivity() {	
	}

	public void reback(View v) {
		finish();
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
		// Tabs are added in order, consumption first with id CONSUME_OBJECT, then recharge with
		// CHARGE_OBJECT.
		tabs.add(new TabInfo(CONSUME_OBJECT, "消费记录", ConsumeFragment.class));
		tabs.add(new TabInfo(CHARGE_OBJECT, "充值记录", ChargeFragment.class));
		return 0;
	}
	@Override
	protected int setType() {
		return 4;
	}
}
