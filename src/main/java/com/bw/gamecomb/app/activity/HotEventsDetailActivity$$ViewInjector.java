/*
 * Binds HotEventsDetailActivity's web view: inject finds the required view by id, casts it to
 * WebView and stores it, and reset clears the field to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class HotEventsDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotEventsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_events_webview, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
  }

  public static void reset(HotEventsDetailActivity target) {
    target.mWebView = null;
  }
}
