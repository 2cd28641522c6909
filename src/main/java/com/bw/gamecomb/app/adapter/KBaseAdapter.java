/*
 * Base adapter that inflates rows from one layout id and hands each row to the subclass's
 * itemBehavior. The data list is the caller's own object: setList replaces it and addList appends
 * into it, and both redraw. ViewHolder caches row children by id.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 列表适配器的基类, 子类只需在 itemBehavior 中把第 position 项填到行视图上
 */
public abstract class KBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/** 数据列表, setList 保留调用者传入的列表本身 */
	protected List<T> mList;
	private int mItemLayoutId;

	public KBaseAdapter(Context context, int itemLayoutId) {
		this.mContext = context;
		this.mItemLayoutId = itemLayoutId;
	}

	/**
	 * 功能说明: 把第 position 项的数据填到行视图上
	 */
	public abstract void itemBehavior(int position, View convertView);

	public void setList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * 功能说明: 把一页数据追加到当前列表(即 setList 传入的那个列表)之后
	 */
	public void addList(List<T> list) {
		// If no list has been set yet, a new one is made so appending still works.
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		// Before any list is set the adapter reports zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
		}
		itemBehavior(position, convertView);
		return convertView;
	}

	/**
	 * 功能说明: 行内控件的缓存. 每个控件按它的 id 存在行视图的 keyed tag 里, 不占用行视图自己的 tag
	 */
	public static class ViewHolder {

		@SuppressWarnings("unchecked")
		public static <V extends View> V get(View view, int id) {
			// The child's id doubles as the tag key; Android requires such keys to be resource
			// ids, which view ids from R are. A lookup that finds nothing stores null and is tried
			// again next time.
			View child = (View) view.getTag(id);
			if (child == null) {
				child = view.findViewById(id);
				view.setTag(id, child);
			}
			return (V) child;
		}
	}
}
