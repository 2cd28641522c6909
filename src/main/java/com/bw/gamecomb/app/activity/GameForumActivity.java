/*
 * Shows the forum's mobile pages inside a WebView: initViews finds the view, initData sets it up
 * and loads FORUM_URL, and MyWebViewClient keeps every followed link in that same view.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bw.gamecomb.app.R;

/**
 * 游戏论坛：在 WebView 中打开论坛的手机版页面
 */
public class GameForumActivity extends BaseActivity {

	// 与 GetPointActivity 打开的论坛地址相同
	private static final String FORUM_URL = "http://172.19.100.218:7777/forum.php?mobile=1";

	private WebView mWebView;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_game_forum);
	}

	@Override
	protected void initViews() {
		mWebView = (WebView) findViewById(R.id.game_forum_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		// The WebView does not store passwords or form data, JavaScript is on for the forum pages,
		// and zoom is off.
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl(FORUM_URL);
	}

	@Override
	protected void initEvent() {
	}

	public void reback(View view) {
		finish();
	}

	/**
	 * 论坛里的链接在当前 WebView 中打开
	 */
	final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true tells the WebView the URL is already
			// handled, so tapping a forum link stays on this page instead of going to another app.
			mWebView.loadUrl(url);
			return true;
		}
	}
}
