/*
 * Shows a user's charge records as a paged list. initData sets up the adapter, the
 * BwChargeRecordLite client and the user id, then calls getChargeList for page 1. That task's
 * success handler appends the items and at once chains loadMoreChargeList for the next page. Later
 * pages load when the list stops scrolling with its last row shown, and mIsComplete is cleared
 * while such a load runs. Each task writes statusCode and pageNum on its background thread,
 * onPostExecute reads them, and every page is appended to mAddOrderItemList, which the adapter is
 * handed after each append.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.UserChargeAdapter;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.lite.model.OrderItem;
import com.bw.gamecomb.lite.remote.BwChargeRecordLite;

import java.util.ArrayList;
import java.util.List;

public class ChargeFragment extends AppBaseFragment {
	private static final String TAG = "ChargeFragment";
	private BwChargeRecordLite bwLite;
	/**
	 * Status of the latest query, written on the background thread and read in onPostExecute; 1 is
	 * the only value handled as success.
	 */
	private int statusCode;
	private String mUserId;
	/**
	 * Page number sent to queryChargeRecord, starting at 1; each loadMoreChargeList raises it by
	 * one before querying.
	 */
	private int pageNum = 1;
	private ListView mListView;
	private LinearLayout mNonLayout;
	private UserChargeAdapter mAdapter;
	/**
	 * Every item loaded so far, in page order; the same list object is passed to the adapter after
	 * each append.
	 */
	private List<OrderItem> mAddOrderItemList = new ArrayList<OrderItem>();
	/**
	 * Gate for scroll-triggered loading. It is cleared before a load starts, set again when a
	 * page brings items or the request fails, and left false once an empty page arrives, which ends further loads.
	 */
	private boolean mIsComplete = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public int loadLayout() {
		return R.layout.fragment_charge;
	}

	@Override
	public void initViews() {
		// Searched in the activity's view hierarchy, so the fragment's layout must already be
		// attached there when this runs.
		mListView = (ListView) getActivity().findViewById(R.id.charge_list);
		mNonLayout = (LinearLayout) getActivity().findViewById(
				R.id.charge_list_none);
	}

	@Override
	public void initData() {
		mAdapter = new UserChargeAdapter(getActivity(), R.layout.user_charge_item);
		mListView.setAdapter(mAdapter);
		bwLite = new BwChargeRecordLite();
		mUserId = PreferenceKit.getUserId(getActivity());
		// The adapter and client above must exist before this call, because the task's handler
		// uses both.
		getChargeList();
	}

	/**
	 * 获取充值记录
	 */
	public void getChargeList()
	{
		new AppBaseTask<String, String, String>(getActivity(), true) {
			protected String doInBackground(String... params) {
				try {
	
					// If the query throws, statusCode keeps whatever value it held before, and
					// onPostExecute checks that value.
					statusCode = bwLite
							.queryChargeRecord(mUserId, pageNum);
					
					Logger.e(TAG, "statusCode = "+statusCode);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (statusCode == 1) {
					ArrayList<OrderItem> orderList = bwLite.getOrderItemList();
					int totalNum = bwLite.getTotalNum();
					Logger.e(TAG, "totalNum = "+totalNum);
					
					// A total of 0 means the user has no records, so the empty-state layout is
					// shown in place of the list.
					if (totalNum == 0) {// 判断充值列表是否为空
						mListView.setVisibility(View.GONE);
						mNonLayout.setVisibility(View.VISIBLE);
					} else {
						if (orderList.size() > 0) {
							mListView.setVisibility(View.VISIBLE);
							mNonLayout.setVisibility(View.GONE);
							Logger.e(TAG, "bwLite.getOrderItemList().size() = "+bwLite.getOrderItemList().size());
							addOrderList(orderList);
							mAdapter.setList(mAddOrderItemList);
							mAdapter.notifyDataSetChanged();
							// Cleared before chaining page 2 so the scroll listener cannot start
							// another load meanwhile; loadMoreChargeList sets it again on its
							// result.
							mIsComplete = false;
							loadMoreChargeList();
						}else if(mAddOrderItemList.size()>0)
						{
							// Reached when this page is empty though the total is not zero; the
							// adapter is only reset to the items already held.
							mAdapter.setList(mAddOrderItemList);
							mAdapter.notifyDataSetChanged();
						}
					}

				}
			}

		}.execute();
	}

	
	private void addOrderList(List<OrderItem> list)
	{
		// Appends in the given order, so the accumulated list keeps page order; duplicates are not
		// filtered.
		for(OrderItem orderItem:list)
			mAddOrderItemList.add(orderItem);
	}
	
	/**
	 * 加载更多充值记录
	 */
	public void loadMoreChargeList()
	{

		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				try {
					// Raised before the query and lowered again if it fails, so that page is requested again.
					pageNum++;
					statusCode = bwLite
							.queryChargeRecord(mUserId, pageNum);
					Logger.e(TAG, "loadMoreOrderList statusCode = " + statusCode + "  pageNum = " + pageNum);
				} catch (Exception e) {
					pageNum--;
					// Sends onPostExecute down its failure branch, which reopens the scroll gate.
					statusCode = 0;
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (statusCode == 1) {
					ArrayList<OrderItem> addOrderItem = bwLite.getOrderItemList();
					if (addOrderItem.size() > 0) {
						mIsComplete = true;
						
						
						for(OrderItem orderItem :mAddOrderItemList)
							Logger.e(TAG," before: pageNum = "+ pageNum +" mAddOrderItemList.time = "+orderItem.getOrderTime());
						
						addOrderList(addOrderItem);
						mAdapter.setList(mAddOrderItemList);
						mAdapter.notifyDataSetChanged();
						
						for(OrderItem orderItem :mAdapter.getList())
							Logger.e(TAG," after :mAdapter.getList().time = "+orderItem.getOrderTime());
						Logger.e(TAG,"mAdapter.addlist.size() = "+mAdapter.getList().size());
						
					}
					// An empty page leaves mIsComplete false, so scrolling to the bottom no longer
					// starts loads, and pageNum stays at the empty page's number.
					if (addOrderItem.size() == 0) {
						mIsComplete = false;
						ToastKit.show(getActivity(), "没有更多充值记录了...");
					}

				} else {
					// A non-success status, or a thrown query, reopens the gate so the next scroll
					// asks for the same page again.
					mIsComplete = true;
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
				// Fires only when scrolling stops with the last row shown; for example, with 20
				// rows getLastVisiblePosition() must return 19.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE && mIsComplete) {
						// Cleared before the task starts so repeated idle events at the bottom
						// cannot start a second load.
						mIsComplete = false;
					loadMoreChargeList();

				}
			}
		});
	}
}
