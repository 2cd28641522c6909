/*
 * Binds each user summary row in a channel's user list: it shows the nickname and loads the avatar
 * through the shared Volley image loader, using the default user icon. The manager badge is set on
 * every bind, so a reused row never keeps the badge from another position.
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

public class ChannelDescUsersAdapter extends KBaseAdapter<CommonProtos.UserAbstract>
{

	public ChannelDescUsersAdapter(Context context, int layout)
	{
		super(context, layout);
	}

	@Override
	public void itemBehavior(int position, View convertView)
	{
		ImageView mUserManagerIcon = ViewHolder.get(convertView, R.id.channel_update_user_manager_icon);
		ImageView mUserIcon = ViewHolder.get(convertView, R.id.channel_update_user_icon);
		TextView mUserName= ViewHolder.get(convertView, R.id.channel_update_user_name);
		
		CommonProtos.UserAbstract userAbstract = (CommonProtos.UserAbstract) getItem(position);
		mUserName.setText(userAbstract.nickName);
		
		// The avatar view is tagged with its photo URL before the image request, the same pattern
		// the game list uses for icons.
		mUserIcon.setTag(userAbstract.photo);
		MyVolley.getImageLoader().get(userAbstract.photo, ImageListenerFactory.getImageListener(mUserIcon, R.drawable.user_default_icon, R.drawable.user_default_icon));
		
		// The first user is marked as the manager
		if(position == 0)
			mUserManagerIcon.setVisibility(View.VISIBLE);
		else
			mUserManagerIcon.setVisibility(View.GONE);
	}

}
