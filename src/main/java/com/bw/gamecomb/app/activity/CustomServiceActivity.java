/*
 * Customer service menu with two entries: a smart service that opens AIServiceActivity and a phone
 * service that opens PhoneServiceActivity. Each click first reports an event number to the app's
 * mobClick. The activity registers itself with the application on create. It also reports page
 * start and end, and resume and pause, to Umeng analytics under the fixed page name
 * "CustomServiceActivity".
 */
package com.bw.gamecomb.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.umeng.analytics.MobclickAgent;

public class CustomServiceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_customservice);
		GamecombApp.getInstance().addActivity(this);

		RelativeLayout sLayout = (RelativeLayout) findViewById(R.id.cs_smart_layout);
		RelativeLayout pLayout = (RelativeLayout) findViewById(R.id.cs_phone_layout);
		sLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The event is reported before the next screen starts, so it is counted even if
				// that screen fails to open.
				GamecombApp.getInstance().mobClick(CustomServiceActivity.this, 52);
				startActivity(new Intent(CustomServiceActivity.this, AIServiceActivity.class));
			}
		});

		pLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				GamecombApp.getInstance().mobClick(CustomServiceActivity.this, 53);
				startActivity(new Intent(CustomServiceActivity.this, PhoneServiceActivity.class));
			}
		});
	}

	public void reback(View vview) {
		finish();
	}
	/**
	 * 友盟统计相关
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 同统计中pageName保持一致
		MobclickAgent.onPageEnd("CustomServiceActivity");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 同统计中pageName保持一致
		MobclickAgent.onPageStart("CustomServiceActivity");
		MobclickAgent.onResume(this);
	}
}
