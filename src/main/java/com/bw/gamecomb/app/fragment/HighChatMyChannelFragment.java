/*
 * Shows the user's channels in an expandable list with two groups, titled 我的频道 and 我加入的频道.
 * initData attaches the adapter and group titles, then loadData fetches channel pages on a
 * background task. Back on the UI thread it fills mChildMap by group index, hands the map to the
 * adapter and expands every group. A broadcast with MESSAGE_RECEIVED_ACTION runs loadData again,
 * and tapping a child opens the talk screen for that channel. The receiver registered in initData
 * is unregistered in onDetach.
 */
package com.bw.gamecomb.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ExpandableListView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.adapter.ChatChannelExpandableListAdapter;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Constants;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的频道Fragment
 */
@SuppressLint("UseSparseArrays")
public class HighChatMyChannelFragment extends AppBaseFragment implements
		ExpandableListView.OnChildClickListener {

	/** log tag */
	private static final String TAG = "HighChatMyChannelFragment";
	/** 广播Action */
	public static final String MESSAGE_RECEIVED_ACTION = "message_received_action";
	public static final String MESSAGE_FINISH_ACTION = "message_finish_action";

	/** 群组ExpandableListView */
	private ExpandableListView mListView;
	/** 群组名称列表 */
	private List<String> mGroupList;
	/** 每组子标签内容列表 */
	private Map<Integer, List<TalkServiceProtos.Channel>> mChildMap = new HashMap<Integer, List<TalkServiceProtos.Channel>>();
	/** ExpandableListView的自定义适配器 */
	private ChatChannelExpandableListAdapter mAdapter;
	/** 频道页 我的频道列表数据 */
	private List<List<TalkServiceProtos.Channel>> channels;
	/** 广播对象 */
	private MyBroadcastReceiver mMyBroadcastReceiver;

	@Override
	public int loadLayout() {
		return R.layout.fragment_channel_my;
	}

	@Override
	public void initViews() {
		mListView = (ExpandableListView) getActivity().findViewById(
				R.id.channel_my_expandablelist);
	}

	@Override
	public void initData() {
		mAdapter = new ChatChannelExpandableListAdapter(getActivity());
		// 设置自定义适配器
		mListView.setAdapter(mAdapter);

		// 设置组内容 “我的频道”与“我加入的频道”
		mGroupList = new ArrayList<String>();
		mGroupList.add("我的频道");
		mGroupList.add("我加入的频道");

		mAdapter.setGroupList(mGroupList, true);

		loadData();
		// The receiver is created once and reused, so a repeated initData registers the same
		// instance.
		if (mMyBroadcastReceiver == null) {
			mMyBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
		// Only MESSAGE_RECEIVED_ACTION is registered, so only that action reaches the receiver and
		// triggers a reload.
		getActivity().registerReceiver(mMyBroadcastReceiver, intentFilter);
	}

	/**
	 * 
	 * Function: 加载数据
	 */
	private void loadData() {
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				// 加载数据
				GamecombApp.getInstance().getChannelManager().load(true);
				// The manager is reloaded before its next page is read, and only then is the page
				// list taken. getPageChannelList(2) is read below by index: 0 feeds the first
				// group and 1 feeds the second.
				GamecombApp.getInstance().getChannelManager().readNextPage();
				// read channels
				channels = GamecombApp.getInstance().getChannelManager()
						.getPageChannelList(2);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// An empty result leaves the adapter data and expansion state untouched.
				if (channels.size() > 0) {
					// 判断我的频道不为空
					if (channels.get(0) != null) {
						// Keys 0 and 1 line up with the order of mGroupList. Each reload
						// overwrites the key rather than clearing the map.
						mChildMap.put(0, channels.get(0));
						// 存储默认接收通知信息
						if (channels.get(0).size() > 0
								&& getActivity() != null) {
							// Only channels with no stored notify entry get the default true, so a
							// choice the user already stored for a channel survives reloads.
							for (TalkServiceProtos.Channel channel : channels
									.get(0)) {
								// 如果接受通知map里为空则存储默认值为true,即接收通知
								if (PreferenceKit.getChannelNotifies(
										getActivity()).get(channel.id) == null) {
									PreferenceKit.setChannelNotifies(
											getActivity(), channel.id, true,
											false);
								}
							}
						}
					}

					// 判断我加入的频道不为空
					if (channels.get(1) != null) {
						mChildMap.put(1, channels.get(1));
					}
					// 设置频道map
					mAdapter.setChannelMap(mChildMap, 2);
					mAdapter.notifyDataSetChanged();

					// 默认全部展开
					int count = mListView.getExpandableListAdapter().getGroupCount();
					for (int i = 0; i < count; i++) {
						mListView.expandGroup(i);
					}
				}
			}
		}.execute();
	}

	@Override
	public void initEvent() {
		mListView.setOnChildClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Constants.isBackground is a shared static flag: false while this fragment is resumed and
		// true once it is paused.
		Constants.isBackground = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		Constants.isBackground = true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		final TalkServiceProtos.Channel channel = (TalkServiceProtos.Channel) mAdapter
				.getChild(groupPosition, childPosition);
		Intent talkIntent = new Intent(getActivity(), ChannelTalkActivity.class);
		talkIntent.putExtra("channelName", channel.title);
		talkIntent.putExtra("userId", channel.userId);
		talkIntent.putExtra("channelId", channel.id);
		getActivity().startActivity(talkIntent);
		// Returning false reports the click as not consumed by this listener, after the talk
		// screen has been started.
		return false;
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e(TAG, "HighChatMyChannelFragment:MyBroadcastReciver");
			if (intent.getAction().equals(MESSAGE_RECEIVED_ACTION)) {
				loadData();

			}
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mMyBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mMyBroadcastReceiver);
		}

	}
}
