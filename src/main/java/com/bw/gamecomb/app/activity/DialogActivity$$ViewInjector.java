/*
 * Binds the viewer's single image view to DialogActivity.mImage and nulls it in reset.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class DialogActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, DialogActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageview, "field 'mImage'");
        target.mImage = (ImageView)view;
    }

    public static void reset(DialogActivity target) {
        target.mImage = null;
    }
}
