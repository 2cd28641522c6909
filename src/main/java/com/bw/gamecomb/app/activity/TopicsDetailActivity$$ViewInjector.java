/*
 * Binds the three views of TopicsDetailActivity for ButterKnife. inject looks each view up by
 * resource id, casts it and stores it in the matching package-visible field; reset sets the same
 * fields back to null. findRequiredView fails, naming the quoted field, if a view is missing from
 * the layout.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class TopicsDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topics_mark_well_icon_off, "field 'mMarkIconOff'");
    target.mMarkIconOff = (ImageView) view;
    view = finder.findRequiredView(source, R.id.topics_webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.topics_mark_well_icon_on, "field 'mMarkIconOn'");
    target.mMarkIconOn = (ImageView) view;
  }

  public static void reset(TopicsDetailActivity target) {
    target.mMarkIconOff = null;
    target.mWebView = null;
    target.mMarkIconOn = null;
  }
}
