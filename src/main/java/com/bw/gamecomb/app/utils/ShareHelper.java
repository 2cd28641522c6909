/*
 * Opens the system chooser so the user can send a plain-text string through any app that handles
 * ACTION_SEND.
 */
package com.bw.gamecomb.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.bw.gamecomb.app.R;

public class ShareHelper {

	public static void share(Activity activity,String shareText){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
		sendIntent.setType("text/plain");
		// NEW_TASK lets the send target start in its own task.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Intent chooser = Intent.createChooser(sendIntent, activity.getText(R.string.share_chooser_title));
		activity.startActivity(chooser);
	}

}
