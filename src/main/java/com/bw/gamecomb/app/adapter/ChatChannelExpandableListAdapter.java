/*
 * Backs an expandable list of chat channels. Group titles come from setGroupList, and each group's
 * rows come from the map given to setChannelMap, looked up by group position. In type 1, the lists
 * under keys 2 and 1 are also copied into two working lists. reloadChannels then fetches the next
 * page in the background, appends its first list to the key-2 list, replaces the key-1 list, puts
 * both back into the map and redraws. getGroupView and getChildView bind recycled row holders, and
 * what a row shows depends on mType and on whether the row is in group 0.
 */
package com.bw.gamecomb.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos.Channel;
import com.bw.gamecomb.app.holder.ChatChannelHolder;
import com.bw.gamecomb.app.holder.ChatGroupChannelGroupHolder;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.BitmapUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.ToastKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel列表
 */
@SuppressLint("UseSparseArrays")
public class ChatChannelExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    /**
     * A value of 1 selects the channel-list style in getChildView; any other value shows the
     * unread ring and the last message instead.
     */
    private int mType;

    private LayoutInflater mInflater;

    private List<String> mGroupList = new ArrayList<String>();

    /**
     * Rows per group, keyed by group position; getChildrenCount treats a missing key as an empty
     * group.
     */
    private Map<Integer, List<Channel>> mChildMap = new HashMap<Integer, List<Channel>>();

    /**
     * Working copy of the key-2 list; reloadChannels appends each fetched page here, so pages
     * accumulate.
     */
    private List<Channel> mChannels = new ArrayList<Channel>();

    /**
     * Working copy of the key-1 list; reloadChannels replaces its contents instead of appending.
     */
    private List<Channel> mNewchannels = new ArrayList<Channel>();

    /**
     * Result of the last fetch: index 0 holds the page to append and index 1 holds the new-channel
     * list.
     */
    private List<List<Channel>> mList = new ArrayList<List<Channel>>();

    /**
     * Holder of the row bound most recently; it is reassigned on every getChildView call, so it is
     * only meaningful within that call.
     */
    private ChatChannelHolder mChildHolder;

    private ChatGroupChannelGroupHolder mGroupHolder;

    private boolean mIsShowCreatChannel;

    public ChatChannelExpandableListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the row map and the mode. For type 1 it reads the lists under keys 2 and 1; for
     * other types both working lists stay empty.
     */
    public void setChannelMap(Map<Integer, List<Channel>> childMap, int type) {
        // new lists: after reloadChannels the map holds mChannels / mNewchannels themselves
        mChannels = new ArrayList<Channel>();
        mNewchannels = new ArrayList<Channel>();
        mChildMap = childMap;
        mType = type;
        if (type == 1) { // 频道列表
            mChannels.addAll(childMap.get(2));
            mNewchannels.addAll(childMap.get(1));
        }
    }

    public void setGroupList(List<String> groupList, boolean isShowCreatChannel) {
        this.mGroupList = groupList;
        this.mIsShowCreatChannel = isShowCreatChannel;
    }

    public void reloadChannels(String keyword) {
        mList.clear();
        new AppBaseTask<String, String, String>(mContext,true) {

            @Override
            protected String doInBackground(String... params) {
                // Advances the channel manager by one page, then reads its page lists back. This
                // runs off the UI thread; the adapter's views are only touched in onPostExecute.
                GamecombApp.getInstance().getChannelManager().readNextPage();
                mList = GamecombApp.getInstance().getChannelManager().getPageChannelList(1);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Logger.e("reloadChannels", "reloadChannels.size=" + mList.size());
                // An empty result leaves the adapter unchanged and skips the redraw.
                if (mList.size() > 0) {
                    if (mList.get(0).size() > 0) {
                        // Appending gives endless paging: starting from 10 rows, two reloads of 20
                        // channels each leave 50 rows under key 2.
                        mChannels.addAll(mList.get(0));
                        mChildMap.put(2, mChannels);
                    } else {
                        // An empty page means there are no more channels, so a toast tells the
                        // user the end of the list was reached.
                        ToastKit.show(ChatChannelExpandableListAdapter.this.mContext, "已经到底啦~");
                    }

                    // The new-channel rows are swapped only when the fetch returns some, so an
                    // empty list keeps the old rows on screen.
                    if (mList.get(1).size() > 0) {
                        mNewchannels.clear();
                        mNewchannels.addAll(mList.get(1));
                        mChildMap.put(1, mNewchannels);
                    }
                    notifyDataSetChanged();
                }

            }
        }.execute();
    }

    public static void refreshList() {
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in the map shows no children instead of failing.
        return mChildMap.get(groupPosition) != null ? mChildMap.get(groupPosition).size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates a header only when no view is recycled and caches its holder in the view's tag,
     * which later calls reuse.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_list_group, null);
            mGroupHolder = new ChatGroupChannelGroupHolder(convertView);
            // The text size is set only when the view is inflated; recycled headers keep it.
            mGroupHolder.getTextView().setTextSize(15);
            convertView.setTag(mGroupHolder);
        } else {
            mGroupHolder = (ChatGroupChannelGroupHolder) convertView.getTag();
        }

        // The arrow icon tracks the group's expanded state on every bind.
        if (isExpanded) {
            mGroupHolder.getImageIcon().setImageResource(R.drawable.high_talk_down_icon);
        } else {
            mGroupHolder.getImageIcon().setImageResource(R.drawable.high_talk_up_icon);
        }

        // 仅第一组显示创建频道入口
        if (groupPosition == 0 && mIsShowCreatChannel) {
            mGroupHolder.getCreatChannelText().setVisibility(View.VISIBLE);
        } else {
            mGroupHolder.getCreatChannelText().setVisibility(View.GONE);
        }

        mGroupHolder.getTextView().setText(getGroup(groupPosition));

        return convertView;
    }

    /**
     * Binds one channel row. The holder is created on inflation or taken from the recycled view's
     * tag, then every view is set from the channel at this position.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        Bitmap bm = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_list_item, null);
            mChildHolder = new ChatChannelHolder(convertView);
            convertView.setTag(mChildHolder);
        } else {
            mChildHolder = (ChatChannelHolder) convertView.getTag();
        }
        Channel mChannel = (Channel) getChild(groupPosition, childPosition);
        // 第一组频道头像
        if ((mType == 1) && (groupPosition == 0)) {
            if(!mChannel.icon.startsWith("http")){ // 非网络地址的头像直接解码
                // Falls back to the default icon when decoding yields no bitmap.
                bm = BitmapUtil.stringtoBitmap(mChannel.icon);
                if (bm != null) {
                    mChildHolder.getChannelIcon().setImageBitmap(bm);
                } else {
                    mChildHolder.getChannelIcon().setImageResource(R.drawable.user_default_icon);
                }
            }else{ // 网络头像
                // The URL is stored as the view's tag before the request. The image loader then
                // delivers the bitmap to a listener built with the default icon in both of its
                // drawable slots.
                mChildHolder.getChannelIcon().setTag(mChannel.icon);
                MyVolley.getImageLoader().get(
                        mChannel.icon,
                        ImageListenerFactory.getImageListener(mChildHolder.getChannelIcon(), R.drawable.user_default_icon,
                                R.drawable.user_default_icon));
            }
        } else {
            mChildHolder.getChannelIcon().setTag(mChannel.icon);
            MyVolley.getImageLoader().get(
                    mChannel.icon,
                    ImageListenerFactory.getImageListener(mChildHolder.getChannelIcon(), R.drawable.user_default_icon,
                            R.drawable.user_default_icon));
        }
        mChildHolder.getTitle().setText(mChannel.title);
        // Type 1 shows the description and, outside group 0, the occupancy as (online/max); for
        // example, 12 online out of 50 gives (12/50).
        if (mType == 1) {
            mChildHolder.getChannelRingIcon().setVisibility(View.GONE);

            // 第一组不显示在线人数
            if (groupPosition == 0) {
                mChildHolder.getOnline().setVisibility(View.GONE);
            } else {
                mChildHolder.getOnline().setVisibility(View.VISIBLE);
                mChildHolder.getChannelLastTime().setVisibility(View.GONE);
                mChildHolder.getOnline().setText(
                        "(" + String.valueOf(mChannel.onlineCount) + "/" + mChannel.maxCount + ")");
            }
            mChildHolder.getChannelDesc().setText(mChannel.description);

        } else {
            Logger.e("getChannelRingIcon", "id = " + mChannel.id + "  isread = " + mChannel.isRead);
            // An isRead value of "0" marks the channel as unread and shows the ring icon.
            if (mChannel.isRead.equals("0")) {
                mChildHolder.getChannelRingIcon().setVisibility(View.VISIBLE);
            } else {
                mChildHolder.getChannelRingIcon().setVisibility(View.GONE);
            }
            mChildHolder.getChannelLastTime().setVisibility(View.VISIBLE);
            mChildHolder.getOnline().setVisibility(View.GONE);
            String lastMsg = mChannel.lastMsg;
            // lastMsg packs the text and its time around "###"; for example, "hello###12:30" puts
            // hello in the description and 12:30 in the time view.
            if (lastMsg != null && !lastMsg.equals("")) {
                mChildHolder.getChannelDesc().setText(lastMsg.split("###")[0]);
                mChildHolder.getChannelLastTime().setText(lastMsg.split("###")[1]);
            }
        }
        mChildHolder.getId().setText(mChannel.id);

        // 私有频道
        if (!mChannel.password.equalsIgnoreCase("")) {
            // A non-empty password shows the lock icon; an empty one hides it, which also clears
            // the lock on recycled rows.
            mChildHolder.getLockIcon().setVisibility(View.VISIBLE);
        } else {
            mChildHolder.getLockIcon().setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
