package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.MenuDao;

public class MenuAdapter extends KBaseAdapter<MenuDao> {

	public MenuAdapter(Context context, int listItemLayoutResId) {
		super(context, listItemLayoutResId);
	}

	@Override
	public void itemBehavior(int position, View convertView) {
		ImageView mIcon = ViewHolder.get(convertView, R.id.menu_drawables);
		TextView mTitle = ViewHolder.get(convertView, R.id.menu_titles);
		TextView mMessage = ViewHolder.get(convertView, R.id.menu_titles2);
		
		MenuDao menu = getItem(position);
		mTitle.setText(menu.getMemuTitle());
		mIcon.setImageResource(menu.getMemuIcon());
		// Only the second row shows the unread notification count. It is read on every bind, so
		// notifyDataSetChanged refreshes it.
		if(position == 1){
			mMessage.setBackgroundResource(R.drawable.me_bg_messagenum);
			int messageNum = GamecombApp.getInstance().getNotificationManager().getNotificationUnreadCount();
			mMessage.setText(new StringBuilder().append(messageNum).toString());
		}else {
			mMessage.setVisibility(View.GONE);
		}
	}

}
