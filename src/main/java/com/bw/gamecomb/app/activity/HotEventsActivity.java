/*
 * Shows a list of hot activities that grows page by page. initData sets the adapter and runs a
 * task that fills it with the first page. initEvent watches for scrolling to stop at the last row,
 * and each time it does, loadMoreData reads another page and hands it to the adapter. In both
 * tasks, the background step writes a field and onPostExecute reads it, so the adapter's data only
 * changes there.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.HotEventsAdapter;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.task.AppBaseTask;

import java.util.List;

public class HotEventsActivity extends BaseActivity{
	@InjectView(R.id.hot_events_listview)ListView mHotEventsList;
	private HotEventsAdapter mAdapter;
	/**
	 * Filled by the first task's background step; onPostExecute leaves the adapter untouched when
	 * it is null.
	 */
	private List<HomeServiceProtos.Activity> mActivityList; 
	/**
	 * Holds the page read by the latest loadMoreData call and is overwritten on each call.
	 */
	private List<HomeServiceProtos.Activity> mAddList;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_hot_events);
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		mAdapter = new HotEventsAdapter(this, R.layout.hot_events_item);
		mHotEventsList.setAdapter(mAdapter);
		
		new AppBaseTask<String, String, String>(this, true) {

            @Override
            protected String doInBackground(String... params) {
            	// Only this first load calls load(true); loadMoreData repeats just the next two
            	// calls.
            	GamecombApp.getInstance().getActivityManager().load(true);
        		GamecombApp.getInstance().getActivityManager().readNextPage();
        		mActivityList = GamecombApp.getInstance().getActivityManager().getPagedActivityList();
                return null;
            }

            @SuppressLint("ShowToast")
			@Override
            protected void onPostExecute(String answer) {
                super.onPostExecute(answer);
                if (mActivityList != null) {
					mAdapter.setList(mActivityList);
					mAdapter.notifyDataSetChanged();
				} 
            }
        }.execute();
		
	}

	@Override
	protected void initEvent() {
		mHotEventsList.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is the idle state, so this fires once scrolling stops with the
				// last row shown. With 20 rows, getCount()-1 is 19, so position 19 must be
				// visible. Each such stop starts a new task.
				if(view.getLastVisiblePosition() == view.getCount()-1 && scrollState == 0){
					loadMoreData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			
		});
	}

	protected void loadMoreData() {
		new AppBaseTask<String, String, String>(this, true) {

			@Override
            protected String doInBackground(String... params) {
				GamecombApp.getInstance().getActivityManager().readNextPage();
        		mAddList = GamecombApp.getInstance().getActivityManager().getPagedActivityList();
                return null;
            }

            @SuppressLint("ShowToast")
			@Override
            protected void onPostExecute(String answer) {
                super.onPostExecute(answer);
                // Passes the new page to addList, whereas initData used setList for the first
                // page.
                mAdapter.addList(mAddList);
            }
        }.execute();
		
	}

	public void reback(View view){
		finish();
	}
	
}
