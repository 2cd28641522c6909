/*
 * A popup list for picking one string. The constructor inflates the layout, wires a
 * NormalSpinerAdapter to its ListView and listens for clicks itself. refreshData fills the list; a
 * click dismisses the popup and passes the clicked position to the listener set by
 * setItemListener, if any.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.AbstractSpinerAdapter;
import com.bw.gamecomb.app.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * 功能说明: 下拉选择框. 点一项后关闭, 并把位置交给 IOnItemSelectListener
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private NormalSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the list gets key input and the popup closes on back or an outside tap.
		setFocusable(true);
		// 有背景才能点外面关闭
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new NormalSpinerAdapter(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		// Hands both the items and the selected index to the adapter, which decides how the
		// selection is shown.
		mAdapter.refreshData(list, selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Dismissed before the callback, so the listener runs with the popup already closing.
		dismiss();
		if (mItemSelectListener != null) {
			// Only the position is passed; the listener maps it back to its own list.
			mItemSelectListener.onItemClick(pos);
		}
	}
}
