/*
 * Feeds a ListView with notification protos and draws every row in either the unread or the read
 * layout, chosen by the flag fixed at construction. Rows are inflated once and then recycled
 * through a NotificationHolder kept in each view's tag. reloadNotificationList appends the first
 * page fetched from the app-wide notification manager to the current list.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.holder.NotificationHolder;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount and reloadNotificationList work before any
     * setNotifications call.
     */
    private List<UserServiceProtos.Notification> mNotifications = new ArrayList<UserServiceProtos.Notification>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set once in the constructor; it picks both the inflated layout and the holder title view
     * that receives the text.
     */
    private boolean mUnread;
    private NotificationHolder mHolder;

    public NotificationAdapter(Context context, boolean unread) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mUnread = unread;
    }

    public List<UserServiceProtos.Notification> getNotifications() {
        return mNotifications;
    }

    /**
     * Replaces the backing list by reference, so later reloads append into the caller's list.
     */
    public void setNotifications(List<UserServiceProtos.Notification> notifications) {
        this.mNotifications = notifications;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return mNotifications != null ? mNotifications.size() : 0;
    }

    @Override
    public UserServiceProtos.Notification getItem(int position) {
        return mNotifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout;
        if (mUnread) {
            layout = R.layout.msg_list_item_new;
        } else {
            layout = R.layout.msg_list_item_old;
        }
        // A fresh row gets a holder stored in its tag, and a recycled row reuses that tag; this
        // works because every row of one adapter uses the same layout.
        if (convertView == null) {
            convertView = mInflater.inflate(layout, null);
            mHolder = new NotificationHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (NotificationHolder) convertView.getTag();
        }
        UserServiceProtos.Notification notification = getItem(position);
        if (mUnread) {
            System.out.println("未读消息 =  " + notification.message);
            mHolder.getNewMsgTitle().setText(notification.message);
        } else {
            System.out.println("已读消息 =  " + notification.message);
            mHolder.getOldMsgTitle().setText(notification.message);

        }

        return convertView;
    }

    /**
     * Appends page 0 to the current list without clearing it and does not notify observers itself.
     */
    public synchronized void reloadNotificationList() {
        List<UserServiceProtos.Notification> nList = GamecombApp
                .getInstance()
                .getNotificationManager()
                .getPagedNotificationList(0);
        // A null page leaves the list unchanged, and the log below prints 0.
        if (nList != null) {
            mNotifications.addAll(nList);

        }
        System.out.println("删除完再次请求数据长度 = " + (nList != null ? nList.size() : 0));
    }
}
