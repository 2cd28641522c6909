/*
 * Binds PreviewsHreflActivity's web view: inject finds the required view with id
 * game_forum_webview in source and assigns it to mWebView, and reset sets that field back to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class PreviewsHreflActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.PreviewsHreflActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.game_forum_webview, "field 'mWebView'");
        target.mWebView = (WebView) view;
    }

    public static void reset(com.bw.gamecomb.app.activity.PreviewsHreflActivity target) {
        target.mWebView = null;
    }
}
