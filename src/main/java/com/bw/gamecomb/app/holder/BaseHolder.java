/*
 * Base for row view holders; it keeps the inflated row view that subclasses search.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;

/**
 * Holder的基类
 */
public class BaseHolder {

	// 控件的载体
	protected View mBase;

	public BaseHolder(View base) {
		mBase = base;
	}

}
