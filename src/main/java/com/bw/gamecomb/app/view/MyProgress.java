/*
 * Shows a title-less, full-screen dialog whose ImageView loops the my_progress_anim frame
 * animation, started by a Runnable posted to the view. onDismiss, when it is called as the dismiss
 * listener, stops the animation and resets the image to the static h8 drawable.
 */
package com.bw.gamecomb.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bw.gamecomb.app.R;

public class MyProgress extends Dialog implements OnDismissListener{

	private AnimationDrawable mAnimation;
	private ImageView mMyProgressIcon;
	
	
	public MyProgress(Context context) {
		super(context);
	}

	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		requestWindowFeature(Window.FEATURE_NO_TITLE);
  		// Must precede setContentView, since window features cannot be requested once content
  		// exists.
  		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
  		         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.my_progress);
		
		mMyProgressIcon=(ImageView) findViewById(R.id.my_progress_icon);
		
		mMyProgressIcon.setBackgroundResource(R.anim.my_progress_anim);
		mAnimation = (AnimationDrawable)mMyProgressIcon.getBackground();
		
		//由于在onCreate方法内直接调用mAnimation.start()无效
		mMyProgressIcon.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Guards against a dismissal that happens before onCreate has assigned the animation.
		if(mAnimation!=null){
			mAnimation.stop();
			mMyProgressIcon.setBackgroundResource(R.drawable.h8);
		}
	}
}
