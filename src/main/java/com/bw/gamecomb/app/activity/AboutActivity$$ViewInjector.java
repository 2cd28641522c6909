/*
 * Binds the web view, version label and scroll container of AboutActivity by their ids. It
 * attaches click listeners to two container views that call gotoGameComb and gotoGameCombWeibo.
 * Those two views are not stored, so reset clears only the three field references.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bw.gamecomb.app.R;

public class AboutActivity$$ViewInjector {

	public static void inject(ButterKnife.Finder finder , final AboutActivity target , Object source){
		View view;
		
		view = finder.findRequiredView(source , R.id.about_webview , 
				"field 'mWebView'");
		target.mWebView = (WebView)view;
		
		view = finder.findRequiredView(source, R.id.about_version , 
				"field 'mVersion'");
		target.mVersion = (TextView)view;
		
		view = finder.findRequiredView(source, R.id.about_container , 
				"field 'mAboutContainer'");
		target.mAboutContainer = (ScrollView)view;
		
		view = finder.findRequiredView(source, R.id.about_gamecomb_container , 
				"method 'gotoGameComb'");
		// The debouncing listener drops rapid repeat clicks, so one tap starts only one page load.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.gotoGameComb();
			}
		});
		
		view = finder.findRequiredView(source, R.id.about_weibo_container , 
				"method 'gotoGameCombWeibo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.gotoGameCombWeibo();
			}
		});
	}
	
	/**
	 * The listeners stay attached to their views; only the activity's field references are
	 * cleared.
	 */
	public static void reset(AboutActivity target){
		target.mWebView = null;
		target.mVersion = null;
		target.mAboutContainer = null;
	}
	
}
