/*
 * Shows a short toast centred on the screen with the custom own_toast layout. Its j_toast_text
 * view carries the message, given either as text or as a string resource ID.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.app.R;

public class ToastKit {
	public static void show(Context context,String msg){
		// Null or empty text shows nothing.
		if(msg==null||msg.equals("")) return;
		View view = LayoutInflater.from(context).inflate(R.layout.own_toast, null);
		TextView textview = (TextView) view.findViewById(R.id.j_toast_text);
		textview.setText(msg );
		 
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		// 居中显示
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * msg is a string resource ID that setText resolves. Unlike the String overload there is no
	 * empty check, and an unknown ID throws Resources.NotFoundException.
	 */
	public static void show(Context context,int msg){
		View view = LayoutInflater.from(context).inflate(R.layout.own_toast, null);
		TextView textview = (TextView) view.findViewById(R.id.j_toast_text);
		textview.setText(msg );
		 
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		// 居中显示
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
