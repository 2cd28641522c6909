/*
 * Shows the app version on an about panel with two link rows. Tapping either row hides the scroll
 * container, shows the web view and loads a fixed page in it. initData configures the web view
 * with JavaScript on and password and form saving off. It also sets a client that keeps followed
 * links inside the same view.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.VersionUtil;

/**
 * 关于活动
 *
 */
public class AboutActivity extends BaseActivity {

    private static final String sGamecomb = "http://www.gamesite.example";
    private static final String sGamecombWeibo = "http://weibo.com/gamesite";
    @InjectView(R.id.about_version)
    TextView mVersion;
    @InjectView(R.id.about_webview)
    WebView mWebView;
    @InjectView(R.id.about_container)
    ScrollView mAboutContainer;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        // The label joins "V" to the version name from VersionUtil; for example, a version name of
        // 2.1 shows as "V2.1" after the prefix.
        mVersion.setText("版本号：V" + VersionUtil.getVersionName(this));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode scales the page so its full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initEvent() {
    }

    public void reback(View view) {
        finish();
    }

    @OnClick(R.id.about_gamecomb_container)
    public void gotoGameComb() {
        mWebView.setVisibility(View.VISIBLE);
        mAboutContainer.setVisibility(View.GONE);

        mWebView.loadUrl(sGamecomb);
    }

    @OnClick(R.id.about_weibo_container)
    public void gotoGameCombWeibo() {
        mWebView.setVisibility(View.VISIBLE);
        mAboutContainer.setVisibility(View.GONE);

        mWebView.loadUrl(sGamecombWeibo);
    }

    /**
     * Loading the url here and returning true keeps every followed link inside this web view
     * instead of handing it to another app.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.loadUrl(url);
            return true;
        }
    }
}
