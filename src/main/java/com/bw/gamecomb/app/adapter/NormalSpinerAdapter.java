/*
 * Narrows AbstractSpinerAdapter to String items and adds only a constructor that passes the
 * context on.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;

/**
 * 简单的取值是String类型的Spinner 的Adpter
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
