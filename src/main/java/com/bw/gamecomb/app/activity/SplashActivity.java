/*
 * Launch screen. On the first run it opens ViewpageActivity and clears the "needShowFirstViewpage"
 * flag in the "UserInfo" preferences. On later runs it fades the logo in and then hands off to
 * MainActivity, setting MainActivity.mIsUpdate and finishing itself.
 */
package com.bw.gamecomb.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;

/**
 * 启动页
 * 
 */
public class SplashActivity extends BaseActivity {

	@InjectView(R.id.j_splash)
	ImageView mLogo;

	/**
	 * 无更新
	 */
	public static final int NOUPDATA = 0;
	/**
	 * 更新检查
	 */
	public static final int CHECKUPDATA = 1;
	/**
	 * 强制更新检查
	 */
	public static final int CHECKFORCEUPDATA = 2;
	/**
	 * 是否更新
	 */
	public static boolean mIsUpdate = false;

	@Override
	protected void initLayout() {
		setContentView(R.layout.splash);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		showFirstViewpage();
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fade is replayed on resume only when the static mIsUpdate flag is true. Otherwise a
		// return to this screen shows the logo without moving on.
		if (mIsUpdate) {
			startAnim();
		}
	}

	/**
	 * Fades from alpha 0.1 to 1.0 over 2000 ms. Navigation happens only in onAnimationEnd, so the
	 * splash stays visible for the full two seconds.
	 */
	private void startAnim() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startActivity(new Intent(mContext, MainActivity.class));
				MainActivity.mIsUpdate = true;
				SplashActivity.this.finish();
			}
		});
		mLogo.startAnimation(alphaAnimation);
	}

	/*
	 * 显示用户引导页
	 */
	private void showFirstViewpage() {
		// The flag defaults to true, so a missing preferences file counts as a first launch. It is
		// set to false after the guide is started, so the guide appears once. The first-run path
		// does not call startAnim.
		SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", 0); // 建立一个配置文件
		boolean bol = sharedPreferences.getBoolean("needShowFirstViewpage", true);// 加载标志
		if (bol) {
			Intent intent = new Intent(mContext, ViewpageActivity.class);
			startActivity(intent);
			
			SharedPreferences.Editor editor = sharedPreferences.edit();// 取得编辑器
			editor.putBoolean("needShowFirstViewpage", false);// 存入标志
			editor.commit();// 提交
		} else {
			startAnim();
		}
	}
}
