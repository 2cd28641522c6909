/*
 * Shows four fixed guide pages in a ViewPager through ViewPagerAdapter. Both the start button and
 * the back key end in leaveGuide, which sets a static flag in SplashActivity before finishing.
 */
package com.bw.gamecomb.app.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 首次启动的用户引导页。SplashActivity 在它下面等待：离开引导页前置 SplashActivity.mIsUpdate，
 * 启动页回到前台时便开始渐显，然后进入 MainActivity。
 */
public class ViewpageActivity extends BaseActivity {

	private ViewPager mViewPager;
	private ArrayList<View> mPageViews;

	@Override
	protected void initLayout() {
		setContentView(R.layout.avtivity_viewpage);
	}

	@Override
	protected void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	protected void initData() {
		LayoutInflater inflater = getLayoutInflater();
		mPageViews = new ArrayList<View>();
		// Pages are inflated without a parent because ViewPagerAdapter adds them to the pager and
		// removes them itself.
		mPageViews.add(inflater.inflate(R.layout.viewpage1, null));
		mPageViews.add(inflater.inflate(R.layout.viewpage2, null));
		mPageViews.add(inflater.inflate(R.layout.viewpage3, null));
		mPageViews.add(inflater.inflate(R.layout.viewpage4, null));
		mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));
	}

	@Override
	protected void initEvent() {
	}

	/**
	 * 最后一页的“立即体验”按钮（viewpage4 的 android:onClick）
	 */
	public void startApp(View view) {
		leaveGuide();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed rather than passed on, so leaving by the back key also sets the flag
		// instead of just closing the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leaveGuide();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 离开引导页：SplashActivity 在 onResume 里看到 mIsUpdate 后继续进入主界面
	 */
	private void leaveGuide() {
		// Set before finish, so the flag is already true when SplashActivity resumes.
		SplashActivity.mIsUpdate = true;
		finish();
	}
}
