/*
 * Binds the protocol activity's WebView from the layout id game_forum_webview, failing if it is
 * missing; reset nulls the field again.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class GameCombProtocalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameCombProtocalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_forum_webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(GameCombProtocalActivity target) {
    target.mWebView = null;
  }
}
