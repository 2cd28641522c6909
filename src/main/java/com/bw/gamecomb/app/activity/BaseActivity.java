package com.bw.gamecomb.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.GamecombApp;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能说明: 普通页面的基类. onCreate 中依次调用 initLayout(设置布局) → 注入控件 → initViews → initData → initEvent;
 * 页面登记到 GamecombApp(退出时一起关闭), 并做友盟统计
 */
public abstract class BaseActivity extends Activity {

	/** 即本 Activity */
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		GamecombApp.getInstance().addActivity(this);

		initLayout();
		// @InjectView 的控件在 initData / initEvent 中要用到, 必须在设置布局之后马上注入
		ButterKnife.inject(this);
		initViews();
		initData();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 设置布局(setContentView) */
	protected abstract void initLayout();

	/** 取得控件 */
	protected abstract void initViews();

	/** 填充数据 */
	protected abstract void initData();

	/** 设置监听 */
	protected abstract void initEvent();
}
