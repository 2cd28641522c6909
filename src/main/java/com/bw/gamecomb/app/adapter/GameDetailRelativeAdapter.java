/*
 * Renders related games as rows of icon plus title from GameAbstract protos. The title is set
 * directly; the icon URL is tagged on the image view and fetched through Volley, with the default
 * game icon as both placeholder and error image.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

public class GameDetailRelativeAdapter extends KBaseAdapter<CommonProtos.GameAbstract> {
	public GameDetailRelativeAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	public void itemBehavior(int position, View convertView) {
		ImageView mGameIcon = ViewHolder.get(convertView, R.id.game_detail_relative_icon);
		TextView mGameName = ViewHolder.get(convertView,R.id.game_detail_relative_name);
		CommonProtos.GameAbstract gameAbstract=getItem(position);
		mGameName.setText(gameAbstract.title);
		mGameIcon.setTag(gameAbstract.icon);
		MyVolley.getImageLoader().get(gameAbstract.icon, 
				ImageListenerFactory.getImageListener(mGameIcon, 
						              R.drawable.game_default_icon,
						              R.drawable.game_default_icon));
	}
}
