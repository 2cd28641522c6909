/*
 * Gives cached access to the newest-message and oldest-message title fields of a notification row.
 * Each is found once on first use.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class NotificationHolder extends BaseHolder{

	private TextView mNewMsgTitle; //最新消息标题
	private TextView mOldMsgTitle; //最旧消息标题
	
	
	
	public NotificationHolder(View base) {
		super(base);
	}

	
	public TextView getNewMsgTitle(){
		if (mNewMsgTitle==null) {
			mNewMsgTitle = (TextView) mBase.findViewById(R.id.msg_new_content);
		}
		return mNewMsgTitle;
	}
	public TextView getOldMsgTitle(){
		if (mOldMsgTitle==null) {
			mOldMsgTitle = (TextView) mBase.findViewById(R.id.msg_old_content);
		}
		return mOldMsgTitle;
	}
	
	
	
}
