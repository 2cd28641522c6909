/*
 * Shows a user's consume records as a paged list. initData sets up the adapter, the
 * BwConsumeRecordLite client and the user id, then calls getOrderList for page 1. That task's
 * handler appends the items and chains loadMoreOrderList for the next page. Later pages load when
 * the list stops scrolling with its last row shown and mIsComplete is set. Each task returns the
 * query's status as a string, or null when the query threw, and onPostExecute goes on for any
 * non-null result. Pages accumulate in mAddConsumeItemList, which the adapter is handed after each
 * append.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.UserConsumeAdapter;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.lite.model.ConsumeItem;
import com.bw.gamecomb.lite.remote.BwConsumeRecordLite;

import java.util.ArrayList;
import java.util.List;

public class ConsumeFragment extends AppBaseFragment {
	private static final String TAG = "ConsumeFragment";
	private BwConsumeRecordLite bwLite;
	private int statusCode;
	private String mUserId;
	/**
	 * Page number sent to queryConsumeRecord, starting at 1 and raised by one at the start of each
	 * loadMoreOrderList.
	 */
	private int pageNum = 1;
	private ListView mListView;
	private LinearLayout mNonLayout;
	private UserConsumeAdapter mAdapter;
	/**
	 * Every consume item loaded so far, in page order; the adapter is given this same list after
	 * each append.
	 */
	private List<ConsumeItem> mAddConsumeItemList = new ArrayList<ConsumeItem>();
	/**
	 * Scroll-load gate: set after a failed load or a nonempty page, cleared when a scroll starts a
	 * load, and left false after an empty page so scrolling stops loading.
	 */
	private boolean mIsComplete = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public int loadLayout() {
		return R.layout.fragment_consume;
	}

	@Override
	public void initViews() {
		// Searched in the activity's view hierarchy, so the layout must already be attached there
		// when this runs.
		mListView = (ListView) getActivity().findViewById(R.id.consume_list);
		mNonLayout = (LinearLayout) getActivity().findViewById(
				R.id.consume_list_none);
	}

	@Override
	public void initData() {
		mAdapter = new UserConsumeAdapter(getActivity(), R.layout.user_consume_item);
		mListView.setAdapter(mAdapter);
		bwLite = new BwConsumeRecordLite();
		mUserId = PreferenceKit.getUserId(getActivity());
		// The adapter and client above must exist before this call, because the task's handler
		// uses both.
		getOrderList();
	}

	/**
	 * 获取消费记录
	 */
	public void getOrderList()
	{
		new AppBaseTask<String, String, String>(getActivity(), true) {
			protected String doInBackground(String... params) {
				try {
					Logger.e(TAG, "getOrderList pageNum = "+pageNum);
					// If this throws, no result is returned and the handler below reads nothing.
					statusCode = bwLite
							.queryConsumeRecord(mUserId, pageNum);
					// The status is returned as a string so onPostExecute can tell a completed
					// query from one that threw.
					return String.valueOf(statusCode);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result == null) {
					return;
				}
				ArrayList<ConsumeItem> orderList = bwLite.getConsumeItemList();
				int totalNum = bwLite.getTotalNum();
				Logger.e(TAG, "totalNum = "+totalNum);
					// A total of 0 means there are no records at all, so the empty-state layout is
					// shown in place of the list.
					if (totalNum == 0) {// 判断消费列表是否为空
						mListView.setVisibility(View.GONE);
						mNonLayout.setVisibility(View.VISIBLE);
					} else {
						if (orderList.size() > 0) {
							mListView.setVisibility(View.VISIBLE);
							mNonLayout.setVisibility(View.GONE);
							Logger.e(TAG, "bwLite.consumeItemList.size() = "+orderList.size());
							addOrderList(orderList);
							mAdapter.setList(mAddConsumeItemList);
							
							// Logs the first orderList.size() entries of the accumulated list; on
							// the first page these are the page's own items.
							for(int i = 0;i < orderList.size(); i++)
								Logger.e(TAG, " page = "+ pageNum +" mAddConsumeItemList.time = "+mAddConsumeItemList.get(i).getConsumeTime());
							
							// Chains the next page straight away, without touching mIsComplete.
							loadMoreOrderList();
						}else if(mAddConsumeItemList.size()>0)
						{
							// Reached when this page is empty though the total is not zero; the
							// adapter is only reset to the items already held.
							mAdapter.setList(mAddConsumeItemList);
							mAdapter.notifyDataSetChanged();
						}
					}

				
			}

		}.execute();
	}

	private void addOrderList(List<ConsumeItem> list)
	{
		// Appends in the given order without checking for duplicates.
		for(ConsumeItem consumeItem:list)
			mAddConsumeItemList.add(consumeItem);
	}
	
	/**
	 * 加载更多消费记录
	 */
	public void loadMoreOrderList() {

		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				try {
					// Raised before the query and lowered again if it fails, so that page is requested again.
					pageNum++;
					statusCode = bwLite
							.queryConsumeRecord(mUserId, pageNum);
					Logger.e(TAG, "loadMoreOrderList statusCode = " + statusCode + "  pageNum = " + pageNum);
					return String.valueOf(statusCode);
				} catch (Exception e) {
					pageNum--;
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
						// A null result means the query threw and pageNum was already lowered, so
						// reopening the gate lets the next scroll retry the same page.
						if (result == null) {
							mIsComplete = true;
							return;
						}
						ArrayList<ConsumeItem> addConsumeItem = bwLite.getConsumeItemList();
					// Any returned status is handled here; only the size of the client's consume
					// list decides which branch runs.
					if (addConsumeItem.size() > 0) {
						mIsComplete = true;
						addOrderList(addConsumeItem);
						
						for(ConsumeItem consumeItem :mAddConsumeItemList)
							Logger.e(TAG," before: pageNum = "+ pageNum +" mAddChargeItemList.time = "+consumeItem.getConsumeTime());
						
						mAdapter.setList(mAddConsumeItemList);
						
						for(ConsumeItem consumeItem :mAdapter.getList())
							Logger.e(TAG," after :mAdapter.getList().time = "+consumeItem.getConsumeTime());
						
						mAdapter.notifyDataSetChanged();
					}
					// An empty page leaves the gate closed and pageNum at that page, so no further
					// scroll loads run.
					if (addConsumeItem.size() == 0) {
						mIsComplete = false;
						ToastKit.show(getActivity(), "没有更多消费记录了...");
					}

				
			}

		}.execute();
	
	}

	@Override
	public void initEvent() {
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// For example, with 30 rows the last visible position must be 29, the list must be
				// idle, and the gate must be open.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE && mIsComplete) {
					// Closed before the task starts so further idle events at the bottom start no
					// second load.
					mIsComplete = false;
					loadMoreOrderList();

				}
			}
		});
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
