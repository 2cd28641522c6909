/*
 * Shows pending app updates taken from the download manager's update list. A single shared
 * instance is available through getInstance. loadLayout picks one of two layouts depending on
 * whether any updates exist. Only the layout used when updates exist has the list, so initData and
 * refreshList skip their work when it is missing. refreshList reloads the adapter, reattaches it
 * and updates the count label, and does nothing until initData has built the adapter. Item clicks
 * and initEvent are empty.
 */
package com.bw.gamecomb.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.UpdateListAdapter;

public class UpdateFragment extends AppBaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private UpdateListAdapter mAdapter;
	private TextView mTextView;
	private static UpdateFragment mInst;

	/**
	 * Created on first call and then reused; the same object is returned on every later call.
	 */
	public static UpdateFragment getInstance(){
		if(mInst == null){
			mInst = new UpdateFragment();
		}
		return mInst;
	}
	
	@Override
	public int loadLayout() {
		// Example: 3 pending updates select fragment_update_on, and an empty list selects
		// fragment_update_off.
		return GamecombApp.getInstance().getDownloadManager().getUpdateList()
				.size() > 0 ? R.layout.fragment_update_on: R.layout.fragment_update_off;
	}

	@Override
	public void initViews() {
		mListView = (ListView) getActivity().findViewById(R.id.list_update);
		mTextView = (TextView) getActivity().findViewById(R.id.update_all_update_view);
	}

	@Override
	public void initData() {
		// The list only exists in the layout used when updates are available
		if (mListView != null) {
			mListView.setOnItemClickListener(this);
			mListView.setDivider(null);
			mAdapter = new UpdateListAdapter(getActivity());
			mAdapter.reload();
			// The label shows the adapter's item count after reload, for example "3".
			mTextView.setText(mAdapter.getCount()+"");
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	
	public void refreshList(){
		if(mAdapter != null && mListView != null){
			mAdapter.reload();
			mListView.setAdapter(mAdapter);
			mTextView.setText(mAdapter.getCount()+"");
			mAdapter.notifyDataSetChanged();
		}
		
		
	}
	
}
