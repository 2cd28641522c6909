/*
 * Adapter for a drop-down list that shows each item's toString in spiner_item_layout. refreshData
 * swaps in the caller's list and redraws. IOnItemSelectListener hands its listener the index of
 * the chosen row.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 下拉选择框(SpinerPopWindow)的适配器, 每项显示 toString() 的文字
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 功能说明: 选中某一项的回调
	 */
	public static interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private Context mContext;
	/** 保留调用者传入的列表, 调用者之后往里填的数据也会显示 */
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * selIndex is not used here; only the list is replaced.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_layout, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setText(getItem(pos).toString());
		return convertView;
	}
}
