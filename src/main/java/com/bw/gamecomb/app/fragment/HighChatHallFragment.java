/*
 * Drives a channel hall made of an expandable list with three fixed groups (browsed channels, new
 * channels, hot channels) and a flat list that replaces it while search results are shown.
 * initData builds the groups, loads channels on a background task and fills mChildMap, which the
 * expandable adapter reads, and scrolling to the bottom asks that adapter to reload. A tap in
 * either list goes through checkIsMyChannel, which fetches the channel's description and, by
 * status, opens the description screen, enters via enterChannel, or drops the channel from local
 * storage. Background tasks pass results to their completion callbacks through fields such as
 * channels, rsp and message.
 */
package com.bw.gamecomb.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.ChannelDescActivity;
import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.adapter.ChatChannelExpandableListAdapter;
import com.bw.gamecomb.app.adapter.ChatChannelListAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos.UserAbstract;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.Channel;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.ChannelDescRsp;
import com.bw.gamecomb.app.service.TalkService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高级大厅fragment
 */
public class HighChatHallFragment extends AppBaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener {

    private static final String TAG = "HighChatHallFragment";
    private EditText mSearchEdit;
    private ListView mListView;
    private ExpandableListView expandableListView;
    private ChatChannelExpandableListAdapter mAdapter;
    private List<String> mGroupList;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<Channel>> mChildMap = new HashMap<Integer, List<Channel>>();
    private InputMethodManager mInputMethodManager;
    private ImageView mSearchImg;
    /**
     * Lists of channels returned for page 1; indexes 0 and 1 feed the hot and new groups in
     * initData.
     */
    private List<List<Channel>> channels;
    private List<Channel> searchChannels;
    private String mKeyword = "";
    private ChatChannelListAdapter mChannelListAdapter;
    /**
     * Written on the background thread in checkIsMyChannel and read in its onPostExecute.
     */
    private ChannelDescRsp rsp;
    /**
     * Written on the background thread in enterChannel and read in its onPostExecute.
     */
    private String message;

    @Override
    public int loadLayout() {
        return R.layout.fragment_channel_hall;
    }

    @Override
    public void initViews() {
        mSearchEdit = (EditText) getActivity().findViewById(R.id.channel_search_edit);
        mListView = (ListView) getActivity().findViewById(R.id.channel_hall_list);
        expandableListView = (ExpandableListView) getActivity().findViewById(R.id.channel_hall_expandablelist);
        mSearchImg = (ImageView) getActivity().findViewById(R.id.search_btn_img);
    }

    @Override
    public void initData() {
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resets the search state so every run of initData starts from the grouped view with no
        // keyword.
        mKeyword = "";
        mSearchEdit.setText("");
        mChannelListAdapter = new ChatChannelListAdapter(getActivity(), R.layout.channel_list_item);
        mListView.setAdapter(mChannelListAdapter);
        mAdapter = new ChatChannelExpandableListAdapter(getActivity());
        expandableListView.setAdapter(mAdapter);
        mGroupList = new ArrayList<>();
        mGroupList.add("浏览过的频道");
        mGroupList.add("频道新秀");
        mGroupList.add("热门频道");
        // Group labels are set before any data arrives, so the three headers show while the load
        // runs.
        mAdapter.setGroupList(mGroupList, false);
        new AppBaseTask<String, String, String>(getActivity(), true) {
            @Override
            protected String doInBackground(String... params) {
                // All three manager calls run off the main thread; getPageChannelList returns the
                // list of lists that onPostExecute splits into groups.
                GamecombApp.getInstance().getChannelManager().load(true);
                GamecombApp.getInstance().getChannelManager().readNextPage();
                channels = GamecombApp.getInstance().getChannelManager().getPageChannelList(1);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // With no lists returned nothing is filled, not even the browsed group, and the
                // headers stay empty.
                if (channels.size() > 0) {
                    List<Channel> localChannels = GamecombApp.getInstance().getChannelManager().getLocalChannels();
                    Logger.e(TAG, "localChannels.size = " + localChannels.size());
                    // Group 0 comes from channels stored on the device rather than from the
                    // fetched page.
                    mChildMap.put(0, localChannels);
                    // Group 1 is filled from channels index 1 and group 2 from index 0, each put
                    // guarded by its own null check.
                    if (channels.get(0) != null) {
                        mChildMap.put(1, channels.get(1));
                    }
                    if (channels.get(1) != null) {
                        mChildMap.put(2, channels.get(0));
                    }
                    mAdapter.setChannelMap(mChildMap, 1);
                    mAdapter.notifyDataSetChanged();
                    // While every group is still collapsed, getCount equals the number of group
                    // rows, so the loop expands each group header.
                    int count = expandableListView.getCount();
                    for (int i = 0; i < count; i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void initEvent() {
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnScrollListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box switches back to the grouped view at once; non-empty text waits
                // for the search button.
                mKeyword = mSearchEdit.getText().toString().trim();
                if (mKeyword.equals("")) {
                    mListView.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first; a blank keyword then does nothing, so the grouped
                // view stays.
                mInputMethodManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
                mKeyword = mSearchEdit.getText().toString().trim();
                if (!mKeyword.equals("")) {
                    // Earlier results are cleared before the new search starts so they are not
                    // shown while it loads.
                    if (searchChannels != null && searchChannels.size() > 0) {
                        searchChannels.clear();
                        mChannelListAdapter.setList(searchChannels);
                        mChannelListAdapter.notifyDataSetChanged();
                    }
                    mListView.setVisibility(View.VISIBLE);
                    expandableListView.setVisibility(View.GONE);
                    loadSearchChannel();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Channel channel = (Channel) parent.getItemAtPosition(position);
                checkIsMyChannel(channel);
            }
        });
    }

    private void loadSearchChannel() {
        new AppBaseTask<String, String, String>(getActivity(), true) {
            @Override
            protected String doInBackground(String... params) {
                // Resetting the offset makes the search read from the start instead of continuing
                // the paging used for the groups.
                GamecombApp.getInstance().getChannelManager().resetLoadOffset();
                GamecombApp.getInstance().getChannelManager().readNextPage();
                searchChannels = GamecombApp.getInstance().getChannelManager().getPageSearchChannelList(mKeyword, 1);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null result leaves the list as it was, which after the clear in the search
                // click is empty.
                if (searchChannels != null) {
                    mChannelListAdapter.setList(searchChannels);
                    mChannelListAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * group 点击事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list run its default expand and collapse on a header tap.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The channel is read from the expandable adapter; search-list taps go through the same
        // checkIsMyChannel path.
        Channel channel = (Channel) mAdapter.getChild(groupPosition, childPosition);
        checkIsMyChannel(channel);
        // Returning false reports the click as not handled.
        return false;
    }

    private void checkIsMyChannel(final Channel channel) {
        new AppBaseTask<String, String, String>(getActivity(), true) {

            @Override
            protected String doInBackground(String... params) {
                rsp = TalkService.getInstance().fecthChannelDesc(channel.id, 0);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Status 0 opens the description screen with the channel from the response, status
                // 1 enters the channel directly, status 2 removes it from local storage; any other
                // status does nothing.
                if (rsp.status.status == 0) {//查看频道
                    UserAbstract[] userAbstracts = rsp.userList;
                    Channel channel = rsp.channel;
                    // The user list travels through a static setter rather than the intent, so it
                    // has to be set before startActivity.
                    ChannelDescActivity.setUserList(Arrays.asList(userAbstracts));
                    Intent intent = new Intent(getActivity(), ChannelDescActivity.class);
                    intent.putExtra("channelId", channel.id);
                    intent.putExtra("channelUserId", channel.userId);
                    intent.putExtra("password", channel.password);
                    intent.putExtra("channelIcon", channel.icon);
                    intent.putExtra("channelName", channel.title);
                    intent.putExtra("channelMaxNum", channel.maxCount);
                    intent.putExtra("channelOnlines", channel.onlineCount);
                    intent.putExtra("channelDesc", channel.description);
                    intent.putExtra("isInChannel", false);
                    getActivity().startActivity(intent);
                    // Recording the visit keeps the channel among those stored on the device,
                    // which is what group 0 lists.
                    addLocalDB(channel);
                } else if (rsp.status.status == 1) {//进入频道
                    enterChannel(channel);
                } else if (rsp.status.status == 2) {//已删除 频道
                    GamecombApp.getInstance().getChannelManager().deleteLocalChannel(channel.id);
                    List<Channel> localChannels = GamecombApp.getInstance().getChannelManager().getLocalChannels();
                    // Group 0 is re-read from local storage so the deleted channel leaves the
                    // browsed group right away.
                    mChildMap.put(0, localChannels);
                    mAdapter.setChannelMap(mChildMap, 1);
                    mAdapter.notifyDataSetChanged();
                    ToastKit.show(getActivity(), rsp.status.message);
                }
            }
        }.execute();
    }

    private void enterChannel(final Channel channel) {
        new AppBaseTask<String, String, String>(getActivity(), true) {
            @Override
            protected String doInBackground(String... params) {
                // The channel's id and stored password are sent; the returned text decides the
                // outcome in onPostExecute.
                message = GamecombApp.getInstance().getChannelManager().enterChannel(channel.id, channel.password);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An empty message opens the talk screen and records the visit; any other text is
                // shown as a toast.
                if (message.equals("")) {
                    Intent intent = new Intent(getActivity(), ChannelTalkActivity.class);
                    intent.putExtra("channelName", channel.title);
                    intent.putExtra("userId", channel.userId);
                    intent.putExtra("channelId", channel.id);
                    getActivity().startActivity(intent);
                    addLocalDB(channel);
                } else {
                    ToastKit.show(getActivity(), message);
                    // A message containing the word for deleted also drops the channel from local
                    // storage and refreshes group 0, as status 2 does in checkIsMyChannel.
                    if (message.contains("删除")) {
                        GamecombApp.getInstance().getChannelManager().deleteLocalChannel(channel.id);
                        List<Channel> localChannels = GamecombApp.getInstance().getChannelManager().getLocalChannels();
                        mChildMap.put(0, localChannels);
                        mAdapter.setChannelMap(mChildMap, 1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
    }

    private void addLocalDB(Channel channel) {
        // readChannel reports whether the channel is already stored; both branches stamp the
        // current time in milliseconds, so a repeat visit updates the stored row instead of
        // inserting a second one.
        boolean isLocal = GamecombApp.getInstance().getChannelManager().readChannel(channel.id);
        if (isLocal) {
            GamecombApp.getInstance().getChannelManager().updateChannelTime(channel, System.currentTimeMillis());
        } else {
            GamecombApp.getInstance().getChannelManager().insertLocalChannel(channel, System.currentTimeMillis());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The reload runs only when the last row is visible and scrolling has stopped, so reaching
        // the bottom triggers one reload rather than one per scroll step.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {//滚动到底部
            if (scrollState == SCROLL_STATE_IDLE) {//停止滚动
                if (mKeyword.equals("")) {
                    // The current keyword is passed through, so a reload keeps any search text and
                    // passes an empty string when there is none.
                    mAdapter.reloadChannels("");
                } else {
                    mAdapter.reloadChannels(mKeyword);
                }
            }
        }
    }
}
