/*
 * Lists the gift packs the user holds. It shows a fallback view when there are none and a login
 * prompt when the user is signed out. loadData reads a page from the gift pack manager on a
 * background task, then shows exactly one of three views: the list, the no-gift container or the
 * login container. Scrolling to the end calls the adapter's addGameList, a tap marks a row as
 * selected, and a long press opens a popup whose delete button removes the pack and refreshes the
 * adapter. A broadcast with MESSAGE_RECEIVED_MYGIFT_ACTION, or a login result with code 10023,
 * runs loadData again.
 */
package com.bw.gamecomb.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.adapter.GiftAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的礼包Fragment
 */
public class MYGiftFragment extends AppBaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/** log tag */
	private static final String TAG = "MYGiftFragment";
	/** MainActivity */
	private MainActivity mActivity;
	/** 我的礼包Adapter */
	private GiftAdapter mMYGiftAdapter;
	/** 我的礼包列表 */
	private ListView mMYGiftListview;
	/** 礼包列表数据 */
	private List<CommonProtos.GiftPack> giftPacks;
	/** 没有礼包 */
	private LinearLayout mNoGiftContainer;
	/** 点击弹出删除按钮 */
	private PopupWindow mPopupWindow;
	/** 删除礼包是否成功标志位 */
	private boolean mIsSucc = false;
	/** 登录布局 */
	private LinearLayout mLoginContainer;
	/** 登录按钮 */
	private ImageButton mLoginButton;
	/** 广播对象 */
	private MyBroadcastReceiver mMyBroadcastReceiver;
	/** 刷新我的礼包广播 */
	public static final String MESSAGE_RECEIVED_MYGIFT_ACTION = "message_received_mygift_action";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must be a MainActivity, or this cast fails. It is kept so initData
		// can pass it to the adapter.
		mActivity = (MainActivity) activity;
	}

	@Override
	public int loadLayout() {
		return R.layout.fragment_my_gift;
	}

	@Override
	public void initViews() {
		// 我的礼包
		mMYGiftListview = (ListView) getActivity().findViewById(
				R.id.my_gift_listview);
		// 没有礼包文字提示
		mNoGiftContainer = (LinearLayout) getActivity().findViewById(
				R.id.my_gift_no_gift_container);
		// 登录布局
		mLoginContainer = (LinearLayout) getActivity().findViewById(
				R.id.my_gift_login_container);

		// 登录图标
		mLoginButton = (ImageButton) getActivity().findViewById(
				R.id.my_gift_login);
	}

	@Override
	public void initData() {
		MobclickAgent.onPageStart(TAG);
		// 实例化我的礼包adapter,初始化我的礼包页
		mMYGiftAdapter = new GiftAdapter(getActivity(), 3);
		// 设置mMyGiftActivity
		mMYGiftAdapter.setMyGiftActivity(this);
		// 设置我的Mainactivity
		mMYGiftAdapter.setActivity(mActivity);
		// 给我的礼包列表设置adapter
		mMYGiftListview.setAdapter(mMYGiftAdapter);
		// 加载数据
		loadData();
		// 注册广播
		if (mMyBroadcastReceiver == null) {
			mMyBroadcastReceiver = new MyBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MESSAGE_RECEIVED_MYGIFT_ACTION);
		getActivity().registerReceiver(mMyBroadcastReceiver, intentFilter);
	}

	@Override
	public void initEvent() {
		// 设置监听器
		mMYGiftListview.setOnItemClickListener(this);
		// 长按删除
		mMYGiftListview.setOnItemLongClickListener(this);
		mMYGiftListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Fires only when scrolling comes to rest with the final row on screen. For
					// example, with 20 rows the last visible position must be 19. Other scroll
					// states are ignored.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						mMYGiftAdapter.addGameList();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 开始登录
				GamecombApp
						.getInstance()
						.getUserManager()
						.startLogin(getActivity(),
								new UserManager.LoginResult() {

									@Override
									public void notifyLoginResult(int code,
											String msg) {
										// Only result code 10023 reloads the list. Every other
										// code shows the returned message as a toast and leaves
										// the views as they are.
										if (code == 10023) {
											loadData();
										} else {
											Toast.makeText(getActivity(), msg,
													Toast.LENGTH_SHORT).show();
										}

									}
								});
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	private void loadData() {
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... arg0) {
				// 加载我的礼包数据
				GamecombApp.getInstance().getMyGiftPackManager().load(true);
				GamecombApp.getInstance().getMyGiftPackManager()
						.readNextPage();
				// read giftPacks
				giftPacks = GamecombApp.getInstance().getMyGiftPackManager()
						.getPagedGiftPackList();

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Login state is checked after the fetch, so a signed-out user sees the login
				// container even if giftPacks came back non-empty. giftPacks is assigned in
				// doInBackground, which finishes before this runs.
				if (GamecombApp.getInstance().getUserManager().isAlreadyLogin()) {
					// 已登录
					if (giftPacks.size() > 0) {
						// 隐藏没有礼包容器
						hideNoGiftContainer();
						// 设置礼包数据
						mMYGiftAdapter.setGiftPacks(giftPacks);
						// 刷新数据
						mMYGiftAdapter.notifyDataSetChanged();
					} else {
						// 显示没有礼包
						showNoGiftContainer();
					}
				} else {
					// 显示登录布局
					showLoginContainer();
				}

			}

		}.execute();
	}

	/**
	 * 
	 * Function: 获得我的礼包adpter
	 * 
	 * @return GiftAdapter
	 */
	public GiftAdapter getMyGiftAdapter() {
		// Returns null until initData has created the adapter.
		return mMYGiftAdapter != null ? mMYGiftAdapter : null;
	}

	/**
	 * 
	 * Function: 隐藏没有礼包容器
	 */
	public void hideNoGiftContainer() {

		// Each of the three visibility methods sets all three views, so after any of them exactly
		// one of the list, the no-gift container and the login container is visible.
		mNoGiftContainer.setVisibility(View.GONE);
		mLoginContainer.setVisibility(View.GONE);
		mMYGiftListview.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * Function:显示没有礼包容器
	 */
	public void showNoGiftContainer() {

		mNoGiftContainer.setVisibility(View.VISIBLE);
		mLoginContainer.setVisibility(View.GONE);
		mMYGiftListview.setVisibility(View.GONE);
	}

	/**
	 * 
	 * Function:显示登录容器
	 */
	public void showLoginContainer() {
		mNoGiftContainer.setVisibility(View.GONE);
		mMYGiftListview.setVisibility(View.GONE);
		mLoginContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 设置当前选中点
		mMYGiftAdapter.setSelectedPostion(position);
		// 刷新当前列表
		mMYGiftAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The pack comes from the list's adapter at the pressed position and is captured for the
		// delete request.
		final CommonProtos.GiftPack giftPack = (CommonProtos.GiftPack) parent.getItemAtPosition(position);

		showDeletePopWin(giftPack, view);
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

	/**
	 * 
	 * Function: 显示点击删除按钮
	 * 
	 * @param giftPack
	 * @param view
	 */
	@SuppressLint("NewApi")
	private void showDeletePopWin(final CommonProtos.GiftPack giftPack, View view) {

		// 实例化mPopLayoutView
		View mPopLayoutView = LayoutInflater.from(view.getContext()).inflate(
				R.layout.download_popup_window, null);

		Button btn_delete = (Button) mPopLayoutView
				.findViewById(R.id.download_btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AppBaseTask<String, String, String>(getActivity(), true) {

					@Override
					protected String doInBackground(String... params) {
						// mIsSucc is a field shared between this background step and
						// onPostExecute, which reads it after doInBackground has returned.
						mIsSucc = GamecombApp.getInstance()
								.getMyGiftPackManager()
								.deleteGiftCode(giftPack.id, giftPack.summary);
						System.err.println("id = " + giftPack.id
								+ "     isSucc = " + mIsSucc);
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						// On failure the popup stays open and the list is left unchanged.
						if (mIsSucc) {
							// 刷新当前列表
							mMYGiftAdapter.refreshList();
							// 刷新数据
							mMYGiftAdapter.notifyDataSetChanged();
							// 删除弹窗消失
							mPopupWindow.dismiss();

						}
					}
				}.execute();

			}
		});

		// 实例化PopupWindow的对象,并将PopLayoutView装载进去
		mPopupWindow = new PopupWindow(mPopLayoutView, 200, 130);
		// 设置PopupWindow背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 除了点击其他区域外，用于自动销毁
		mPopupWindow.setOutsideTouchable(true);
		// Focusable lets the popup take focus. Together with the background drawable and outside
		// touch set above, a touch outside the popup dismisses it.
		mPopupWindow.setFocusable(true);

		// 获取view在窗口的位置
		int[] location = new int[2];
		// x centres the popup on the pressed row and y aligns the popup's top with the row's top.
		// For a row at screen x 0 that is 480 wide, x = 0 + 240 - 100 = 140.
		view.getLocationOnScreen(location);

		// 将PopupWindow显示在view的顶部位置，水平居中
		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
				+ view.getWidth() / 2 - mPopupWindow.getWidth() / 2,
				location[1]);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mMyBroadcastReceiver != null) {
			// Unregisters the receiver that initData registered.
			getActivity().unregisterReceiver(mMyBroadcastReceiver);
		}

	}

	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Logger.e(TAG, "MYGiftFragment:MyBroadcastReciver");
			// Any other action is ignored.
			if (intent.getAction().equals(MESSAGE_RECEIVED_MYGIFT_ACTION)) {

				loadData();

			}

		}

	}
}
