/*
 * Opens the URL from the intent's url extra in a WebView that keeps clicked links inside itself.
 * Leaving the screen, through reback or the back key, first asks the UserManager to refresh user
 * info with the app's stored id and sign, then finishes.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;

//通过webview打开传入的url页面
public class OpenUrlActivity extends BaseActivity{
	
	@InjectView(R.id.openurl_webview)WebView mWebView;
	private String mUrl;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_openurl);
	}

	@Override
	protected void initViews() {
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		// Uses the same settings as the detail screen: no saved passwords or form data, JavaScript
		// on, zoom off.
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		
		mWebView.setWebViewClient(new MyWebViewClient());
		mUrl = getIntent().getStringExtra("url");
		mWebView.loadUrl(mUrl);
	}

	final class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mWebView.loadUrl(url);
			return true;
		}
		
	}
	@Override
	protected void initEvent() {
		
	}

	public void reback(View view){
		GamecombApp.getInstance().getUserManager().setUserInfo(
				GamecombApp.getInstance().getUserId_2(),
				GamecombApp.getInstance().getUserSign(), false, false);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean processResult = false;
		
		// The back key refreshes user info and finishes the screen while processResult stays
		// false; every other key goes to the default handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			GamecombApp.getInstance().getUserManager().setUserInfo(
					GamecombApp.getInstance().getUserId_2(),
					GamecombApp.getInstance().getUserSign(), false, false);
			finish();
		}
		else
		{
			processResult = super.onKeyDown(keyCode, event);
		}
		
		return processResult;
	}
}
