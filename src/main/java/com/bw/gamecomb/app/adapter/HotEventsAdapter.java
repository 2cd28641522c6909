/*
 * Shows hot-event Activity records as list rows through KBaseAdapter, filling in the title, the
 * summary and a preview image loaded with Volley, and opens HotEventsDetailActivity when a row is
 * tapped.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.HotEventsDetailActivity;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

public class HotEventsAdapter extends KBaseAdapter<HomeServiceProtos.Activity> {

	public HotEventsAdapter(Context context, int listItemLayoutResId) {
		super(context, listItemLayoutResId);
	}

	/**
	 * Binds one row; because rows are recycled, the text, the image and the click listener are all
	 * set again for each position.
	 */
	@Override
	public void itemBehavior(int position, View convertView) {
		LinearLayout mContainer = ViewHolder.get(convertView, R.id.list_item_container);
		ImageView mHotEventIcon = ViewHolder.get(convertView, R.id.hot_events_icon);
		TextView mHotEventName  = ViewHolder.get(convertView, R.id.hot_events_name);
		TextView mHotEventsSummary  = ViewHolder.get(convertView, R.id.hot_events_summary);
		final HomeServiceProtos.Activity  activity = getItem(position);
		mHotEventName.setText(activity.title);
		mHotEventsSummary.setText(activity.summary);
		mHotEventIcon.setTag(activity.preview);
		MyVolley.getImageLoader().get(activity.preview, ImageListenerFactory.getImageListener(mHotEventIcon, R.drawable.activity_default_icon, R.drawable.activity_default_icon));
		mContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The detail screen receives the title, detail URL and activity id as extras named
				// detailName, detailUrl and topicId.
				Intent intent = new Intent(mContext,HotEventsDetailActivity.class);
				intent.putExtra("detailName", activity.title);
				intent.putExtra("detailUrl", activity.detailUrl);
				intent.putExtra("topicId", activity.id);
				mContext.startActivity(intent);
			}
		});
	}

}
