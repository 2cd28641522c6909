/*
 * Binds UserBackupActivity's text field and submit button for ButterKnife: inject looks both up by
 * id and casts them into the fields, and reset sets both back to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class UserBackupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserBackupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backup_edittext, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.backup_button, "field 'mButton'");
    target.mButton = (Button) view;
  }

  public static void reset(UserBackupActivity target) {
    target.mEditText = null;
    target.mButton = null;
  }
}
