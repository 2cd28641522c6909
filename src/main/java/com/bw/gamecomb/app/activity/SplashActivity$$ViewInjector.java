/*
 * Finds the splash logo view by id and assigns it to SplashActivity.mLogo, or nulls it again on
 * reset.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class SplashActivity$$ViewInjector {
  /**
   * A required lookup, so a layout lacking j_splash fails at binding time.
   */
  public static void inject(ButterKnife.Finder finder, SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.j_splash, "field 'mLogo'");
    target.mLogo = (ImageView) view;
  }

  public static void reset(SplashActivity target) {
    target.mLogo = null;
  }
}
