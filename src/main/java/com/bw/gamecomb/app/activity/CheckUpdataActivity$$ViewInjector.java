/*
 * Binds the three views of the update screen to CheckUpdataActivity's fields and clears them
 * again. inject looks each view up by id in the given source through ButterKnife's Finder, casts
 * it to the field's type and assigns it. reset sets the same three fields back to null.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class CheckUpdataActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CheckUpdataActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is not found, and the quoted field name goes into
        // that error so the missing binding can be identified.
        view = finder.findRequiredView(source, R.id.checkupdata_cancel_container, "field 'mCancelContainer'");
        target.mCancelContainer = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.checkupdata_content, "field 'mCheckText'");
        target.mCheckText = (TextView)view;
        view = finder.findRequiredView(source, R.id.checkupdata_ok_container, "field 'mUpdataContainer'");
        target.mUpdataContainer = (RelativeLayout)view;
    }

    public static void reset(CheckUpdataActivity target) {
        target.mCancelContainer = null;
        target.mCheckText = null;
        target.mUpdataContainer = null;
    }
}
