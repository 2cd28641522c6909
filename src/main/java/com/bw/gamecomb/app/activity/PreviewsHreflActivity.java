/*
 * Shows the web page whose address comes in the starting intent's "href" extra, inside a WebView
 * in this activity, with JavaScript on and with zoom, password saving and form saving off.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.bw.gamecomb.app.R;

public class PreviewsHreflActivity extends BaseActivity {

    @InjectView(R.id.game_forum_webview) WebView mWebView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home_previews_href);
    }

    @Override
    protected void initViews() {

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        //获取mWebView通用配置
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // MyWebChromeClient loads each clicked link into this same view and returns true, so
        // navigation stays inside the activity instead of going to another app.
        mWebView.setWebViewClient(new MyWebChromeClient());
        //取出WebView要访问的链接进行访问
        mWebView.loadUrl(getIntent().getStringExtra("href"));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void reback(View view) {
        finish();
    }

    final class MyWebChromeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.loadUrl(url);
            return true;
        }
    }
}
