/*
 * Binds the update button, the cancel button and the release-note text of CheckForceUpdataActivity
 * by resource id, then clears them in reset. inject needs the content view set first, because
 * findRequiredView fails on a missing id.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class CheckForceUpdataActivity$$ViewInjector {
  /**
   * The two buttons are cast to ImageButton and the note to TextView, so a layout with other view
   * classes under these ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final CheckForceUpdataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkupdata_force_upbtn, "field 'mUpdataButton'");
    target.mUpdataButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.checkupdata_force_cancelbtn, "field 'mCancelButton'");
    target.mCancelButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.checkupdata_force_content, "field 'mCheckupdata'");
    target.mCheckupdata = (TextView) view;
  }

  public static void reset(CheckForceUpdataActivity target) {
    target.mUpdataButton = null;
    target.mCancelButton = null;
    target.mCheckupdata = null;
  }
}
