/*
 * Loads one preview image per row from its URL through Volley. Each image view is first tagged
 * with that URL, and the large detail placeholder is used both while loading and on error.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

public class GameDetailPreViewsAdapter extends KBaseAdapter<String>{
	
	public GameDetailPreViewsAdapter(Context context,int itemLayoutId) {
		super(context, itemLayoutId);
	}
	@Override
	public void itemBehavior(int position, View convertView) {
			ImageView mPreView = ViewHolder.get(convertView, R.id.game_detail_preview);
			String iconUrl = getItem(position);
			mPreView.setTag(iconUrl);
			MyVolley.getImageLoader().get(iconUrl, ImageListenerFactory.getImageListener(mPreView, R.drawable.game_detail_big_icon, R.drawable.game_detail_big_icon));
	}
}
