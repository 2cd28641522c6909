/*
 * Shows one activity's details in a WebView loaded from the intent's detailUrl extra and keeps
 * clicked links inside that same view. It can also open the comment screen for the topicId passed
 * in the same intent.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;

//热点活动详情页面，使用webview加载url加载活动详情
public class HotEventsDetailActivity extends BaseActivity {
	@InjectView(R.id.hot_events_webview)WebView mWebView;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_hot_events_detail);
	}

	@Override
	protected void initViews() {
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		Intent intent = getIntent();
		WebSettings webSettings = mWebView.getSettings();
		// Before any page loads, saving of passwords and form data is turned off, JavaScript is
		// turned on and zoom is turned off.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		
		mWebView.setWebViewClient(new MyWebChromeClient());
		mWebView.loadUrl(intent.getStringExtra("detailUrl"));
	}

	final class MyWebChromeClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			mWebView.loadUrl(url);
			return true;
		}
	}
	@Override
	protected void initEvent() {
		
	}

	public void reback(View view) {
		finish();
	}
	
	//开启话题评论分页
		public void commentTopics(View view) {
			Intent intent = new Intent(this, TopicsCommentActivity.class);
			// 评论这个活动: 与 TopicsDetailActivity 一样传话题 id, 不是回复(commentUserId 为空)
			intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
			intent.putExtra("commentUserId", "");
			intent.putExtra("userName", "");
			startActivity(intent);
		}
}
