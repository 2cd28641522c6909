/*
 * Shows one chat emoji per cell, using each ChatEmoji's id directly as the drawable resource for
 * the cell's face image.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.ChatEmoji;

public class FaceAdapter extends KBaseAdapter<ChatEmoji>{

	public FaceAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	public void itemBehavior(int position, View convertView) {
		ImageView mFace=ViewHolder.get(convertView, R.id.item_iv_face);
		ChatEmoji emoji = getItem(position);
		mFace.setImageResource(emoji.getId());
	}
}
