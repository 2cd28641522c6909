/*
 * Shows the user license agreement in an embedded WebView. initLayout sets the layout first, which
 * lets the injected WebView exist by the time initData configures it. initData turns off saved
 * passwords and form data, enables JavaScript, disables zoom and loads the fixed page. The nested
 * client keeps every followed link inside the same WebView.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;

/**
 * 游戏联盟用户许可协议协议Activity
 */
public class GameCombProtocalActivity extends BaseActivity{
	/**
	 * The page address is fixed and is loaded once, from initData.
	 */
	private final static String WEB_URL = "http://203.0.113.10:8080/gcappmanager/other/protocol.htm";

	/**
	 * The field is filled by the generated injector, so it is null until injection runs.
	 */
	@InjectView(R.id.game_forum_webview) WebView mWebView;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_game_comb_protocal);
	}

	@Override
	protected void initViews() {		
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initData() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSavePassword(false);
		//不保存填写的数据
		webSettings.setSaveFormData(false);
		//启用js脚本提示功能
		webSettings.setJavaScriptEnabled(true);
		//禁止缩放功能
		webSettings.setSupportZoom(false);
		mWebView.setWebViewClient(new MyWebChromeClient());
		mWebView.loadUrl(WEB_URL);
	}

	@Override
	protected void initEvent() {
	}
	/**
	 * 返回
	 * @param v
	 */
	public void reback(View v){
		finish();
	}

	/**
	 * 让链接在当前WebView中打开，而不是交给系统浏览器
	 */
	final class MyWebChromeClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			//根据传入的参数再去加载新的网页
			mWebView.loadUrl(url);
			//表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
			return true;
		}
	}
}
