/*
 * Gives cached access to the widgets of one chat channel row: icon, ring icon, title, id, online
 * count, description, lock icon and last message time. Each getter calls findViewById on the row
 * view once and keeps the result. Later calls return the stored widget, which saves repeated tree
 * searches when the adapter reuses rows.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class ChatChannelHolder extends BaseHolder {

	private ImageView mChannelIcon;
	private ImageView mChannelRingIcon;
	private TextView mTitle;
	private TextView mId;
	private TextView mOnline;
	private TextView mChannelDesc;
	private ImageView mLockIcon;

	private TextView mChannelLastTime;

	public ChatChannelHolder(View base) {
		super(base);
	}

	public ImageView getChannelIcon() {
		// The lookup is repeated on each call only while it returns null, for example if the row
		// layout lacks this id.
		if (mChannelIcon == null) {
			mChannelIcon = (ImageView) mBase.findViewById(R.id.channel_icon);
		}
		return mChannelIcon;
	}

	public ImageView getChannelRingIcon() {
		if (mChannelRingIcon == null) {
			mChannelRingIcon = (ImageView) mBase
					.findViewById(R.id.channel_ring_icon);
		}
		return mChannelRingIcon;
	}

	public TextView getTitle() {
		if (mTitle == null) {
			mTitle = (TextView) mBase.findViewById(R.id.channel_title);
		}
		return mTitle;
	}

	/**
	 * Returns the row's id text field. It is a holder method, not View.getId, and it returns a
	 * TextView, not an int.
	 */
	public TextView getId() {
		if (mId == null) {
			mId = (TextView) mBase.findViewById(R.id.channel_id);
		}
		return mId;
	}

	public TextView getOnline() {
		if (mOnline == null) {
			mOnline = (TextView) mBase.findViewById(R.id.channel_onlines);
		}
		return mOnline;
	}

	public TextView getChannelDesc() {
		if (mChannelDesc == null) {
			mChannelDesc = (TextView) mBase.findViewById(R.id.channel_desc);
		}
		return mChannelDesc;
	}

	public TextView getChannelLastTime() {
		if (mChannelLastTime == null) {
			mChannelLastTime = (TextView) mBase
					.findViewById(R.id.channel_lastmsg_time);
		}
		return mChannelLastTime;
	}

	public ImageView getLockIcon() {
		if (mLockIcon == null) {
			mLockIcon = (ImageView) mBase.findViewById(R.id.channel_lock);
		}
		return mLockIcon;
	}
}
