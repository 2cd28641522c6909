/*
 * Shows a title-less, full-screen dialog whose ImageView plays the audio_record_anim frame
 * animation, started by posting to the view after the content is set. When onDismiss runs as the
 * dismiss listener, it stops the animation and swaps in the static h8 image.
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

/**
 * 显示帧动画的对话框：把ImageView的背景设为Anim背景，并在该View post后启动动画
 */
public class MyDialog extends Dialog implements OnDismissListener{

	private AnimationDrawable mAnimation;
	private ImageView mAudioRecordIcon;
	
	
	public MyDialog(Context context) {
		super(context);
	}

	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		// Window features must be requested before setContentView, otherwise the platform rejects
  		// the request.
  		requestWindowFeature(Window.FEATURE_NO_TITLE);
  		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
  		         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.my_dialog);
		
		mAudioRecordIcon=(ImageView) findViewById(R.id.audio_recorder_icon);
		
		mAudioRecordIcon.setBackgroundResource(R.anim.audio_record_anim);
		// The cast holds only while the animation resource inflates to an animation-list.
		mAnimation = (AnimationDrawable)mAudioRecordIcon.getBackground();
		
		//由于在onCreate方法内直接调用mAnimation.start()无效
		mAudioRecordIcon.post(new Runnable() {
			
			@Override
			public void run() {
				mAnimation.start();
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// mAnimation is null if the dialog is dismissed before onCreate has run.
		if(mAnimation!=null){
			mAnimation.stop();
			mAudioRecordIcon.setBackgroundResource(R.drawable.h8);
		}
	}
}
