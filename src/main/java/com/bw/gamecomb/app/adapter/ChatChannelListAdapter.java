/*
 * Shows a flat list of channels. KBaseAdapter supplies the items and the item layout, and
 * itemBehavior fills one row from the channel at that position, fetching each child view by id
 * through ViewHolder.get.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;

public class ChatChannelListAdapter extends KBaseAdapter<TalkServiceProtos.Channel> {

    public ChatChannelListAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    @Override
    public void itemBehavior(int position, View convertView) {
        TextView mTitle = (TextView) ViewHolder.get(convertView, R.id.channel_title);
        TextView mChannelId = (TextView) ViewHolder.get(convertView, R.id.channel_id);
        TextView mChannelDesc = (TextView) ViewHolder.get(convertView, R.id.channel_desc);
        TextView mOnlineNum = (TextView) ViewHolder.get(convertView, R.id.channel_onlines);
        ImageView mChannelLock = (ImageView) ViewHolder.get(convertView, R.id.channel_lock);
        TalkServiceProtos.Channel mChannel = (TalkServiceProtos.Channel) this.getItem(position);
        mTitle.setText(mChannel.title);
        mOnlineNum.setText("(" + String.valueOf(mChannel.onlineCount) + "/" + mChannel.maxCount + ")");
        mChannelId.setText(mChannel.id);
        mChannelDesc.setText(mChannel.description);
        // 私有频道
        if (!mChannel.password.equalsIgnoreCase("")) {
            mChannelLock.setVisibility(View.VISIBLE);
        } else {
            mChannelLock.setVisibility(View.GONE);
        }
    }

}
