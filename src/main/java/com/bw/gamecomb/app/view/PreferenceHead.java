/*
 * A Preference whose row is inflated from the preference_head layout instead of the default one.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.preference.Preference;

import com.bw.gamecomb.app.R;

public class PreferenceHead extends Preference {

	
	public PreferenceHead(Context context) {
		super(context);
		setLayoutResource(R.layout.preference_head);
	}

}
