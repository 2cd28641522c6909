/*
 * Gives cached access to a chat channel group header row: its label, its icon and the
 * create-channel text. Each widget is found on the first getter call and reused after that.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class ChatGroupChannelGroupHolder extends BaseHolder {

	private TextView mTextView;
	private ImageView mImageView;
	private TextView mCreatChannelText;

	public ChatGroupChannelGroupHolder(View base) {
		super(base);
	}

	public TextView getTextView() {
		if (mTextView == null) {
			mTextView = (TextView) mBase
					.findViewById(R.id.channel_list_group_text);
		}
		return mTextView;
	}

	public TextView getCreatChannelText() {
		if (mCreatChannelText == null) {
			mCreatChannelText = (TextView) mBase
					.findViewById(R.id.creat_channel);
		}
		return mCreatChannelText;
	}

	/**
	 * The getter name differs from the field name, but it still returns the cached group icon
	 * view.
	 */
	public ImageView getImageIcon() {
		if (mImageView == null) {
			mImageView = (ImageView) mBase
					.findViewById(R.id.channel_list_group_icon);
		}
		return mImageView;
	}

}
