/*
 * Adapter for the chat list that picks a left or right row layout for each message from getMsgType
 * and fills in its text.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.utils.ChatMsgEntity;

import java.util.List;

/**
 * 功能说明: 智能客服的聊天列表. 客服说的显示在左边, 用户说的显示在右边
 */
public class ChatMsgAdapter extends BaseAdapter {

	/** 客服的消息 */
	private static final int TYPE_COM_MSG = 0;
	/** 用户的消息 */
	private static final int TYPE_TO_MSG = 1;

	private List<ChatMsgEntity> mData;
	private LayoutInflater mInflater;

	public ChatMsgAdapter(Context context, List<ChatMsgEntity> data) {
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// getMsgType true gives type 0 (left layout); false gives type 1 (right layout).
		return mData.get(position).getMsgType() ? TYPE_COM_MSG : TYPE_TO_MSG;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct types above, so the list recycles a row only for a
		// message on the same side.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgEntity entity = mData.get(position);
		if (convertView == null) {
			// The layout is chosen only when inflating. A recycled view already has the right
			// layout because getItemViewType keeps left and right rows in separate pools.
			convertView = mInflater.inflate(entity.getMsgType() ? R.layout.chatting_item_msg_text_left
					: R.layout.chatting_item_msg_text_right, parent, false);
		}
		TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		content.setText(entity.getText());
		return convertView;
	}
}
