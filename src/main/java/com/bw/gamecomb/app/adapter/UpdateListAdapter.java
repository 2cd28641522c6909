/*
 * Shows games with an available update, backed by a Vector copy of the download manager's update
 * list. The copy starts empty and changes only in reload. Callers therefore call reload and then
 * notifyDataSetChanged to show new data. The update button does both itself after moving its item
 * to the download list.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.holder.UpdateHolder;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

import java.util.Vector;

public class UpdateListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    private Vector<DownloadDBData> mDownloadDBDatas = new Vector<DownloadDBData>();

    public UpdateListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills the copy under this adapter's lock; getView and getCount read it without
     * taking that lock.
     */
    public synchronized void reload() {
        mDownloadDBDatas.clear();

        mDownloadDBDatas.addAll(GamecombApp.getInstance().getDownloadManager()
                .getUpdateList());
    }

    @Override
    public int getCount() {
        return mDownloadDBDatas != null ? mDownloadDBDatas.size():0;
    }

    @Override
    public DownloadDBData getItem(int i) {
        return mDownloadDBDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are inflated once with no parent and reused afterwards through the UpdateHolder kept in
     * the view's tag.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup arg2) {
        UpdateHolder holder;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.update_list_item, null);
            holder = new UpdateHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UpdateHolder)convertView.getTag();
        }

        DownloadDBData data = getItem(pos);

        holder.getGameName().setText(data.getGameName());
        holder.getCodeNow().setText(data.getVersion());
        holder.getCodeNew().setText(data.getNewVersion());

        // The icon URL is set as the view's tag before the image request, with the game default
        // icon as both placeholder and error image.
        holder.getGameIcon().setTag(data.getIcon());
        MyVolley.getImageLoader().get(data.getIcon(),
                ImageListenerFactory.getImageListener(holder.getGameIcon(),
                        R.drawable.game_default_icon,
                        R.drawable.game_default_icon));

        // The listener captures the row position and hands it to moveToDownloadList as an index;
        // reload and notifyDataSetChanged then rebuild and redraw from the manager's new update
        // list.
        holder.getUpdateButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GamecombApp.getInstance().getDownloadManager().moveToDownloadList(pos);
                reload();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
