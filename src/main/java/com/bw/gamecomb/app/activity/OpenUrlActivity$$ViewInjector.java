/*
 * Binds OpenUrlActivity's web view by id and casts it to WebView; reset clears the field so the
 * activity no longer holds the view.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class OpenUrlActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpenUrlActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.openurl_webview, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
  }

  public static void reset(OpenUrlActivity target) {
    target.mWebView = null;
  }
}
