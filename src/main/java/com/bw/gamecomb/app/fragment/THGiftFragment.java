/*
 * Shows a list of gift packs, pages of which come from the app's Th gift pack manager, together
 * with that manager's description text. initData resets the search box and loads the first page in
 * a background task. initEvent attaches three handlers that share mKeyword, mIsComplete and the
 * adapter. The text watcher keeps mKeyword current and calls the adapter's reload when the box
 * becomes empty. The bottom-of-scroll listener appends further pages, but only when no keyword is
 * set. The search icon fetches results for the keyword from SearchService and shows only packs
 * whose status is 2. Every change to the list is followed by
 * Utility.setListViewHeightBasedOnChildren on the list view.
 */
package com.bw.gamecomb.app.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.GiftAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.service.SearchService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.utils.Utility;
import com.bw.gamecomb.app.view.BottomScrollView;
import com.bw.gamecomb.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class THGiftFragment extends AppBaseFragment {
	private NoScrollListView mTHGiftListview;
	private TextView mTHGiftDesText;
	/**
	 * Written by the search task's background step and read in its onPostExecute.
	 */
	private SearchServiceProtos.SearchRsp mSearchRsp;
	private List<CommonProtos.GiftPack> mGiftPacks;
	/**
	 * Paging gate: closed while a page request runs and after a page shorter than 10, so later
	 * bottom events start no request.
	 */
	private boolean mIsComplete = true;
	private EditText mSearchEdit;
	/** 关键字监听: 每次 onResume 都走 initEvent, 先移除上次加的, 一次输入只搜一次 */
	private TextWatcher mTextWatcher;
	private ImageView mSearchIcon;
	/**
	 * Trimmed text of the search box; an empty string means unfiltered mode, which is the only
	 * mode in which paging runs.
	 */
	private String mKeyword;
	private InputMethodManager mInputMethodManager;
	private BottomScrollView mScrollView;
	private GiftAdapter mTHGiftAdapter;

	/**
	 * Latest page from a bottom-of-scroll fetch; each fetch replaces the whole reference.
	 */
	private List<CommonProtos.GiftPack> mThAddList = new ArrayList<CommonProtos.GiftPack>();

	@Override
	public int loadLayout() {
		return R.layout.fragment_th_gift;
	}

	@Override
	public void initViews() {
		mTHGiftListview = (NoScrollListView) getActivity().findViewById(
				R.id.th_gift_listview);
		mTHGiftDesText = (TextView) getActivity().findViewById(
				R.id.th_gift_des_text);
		mScrollView = (BottomScrollView) getActivity().findViewById(
				R.id.th_list_scrollview);
		mSearchIcon = (ImageView) getActivity().findViewById(
				R.id.search_th_btn_img);
		mSearchEdit = (EditText) getActivity().findViewById(
				R.id.search_edit_th);
	}

	@Override
	public void initData() {
		mInputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Starts unfiltered, so the search icon's check and the paging condition see an empty
		// keyword until the user types.
		mSearchEdit.setText("");
		mKeyword = "";
		mTHGiftAdapter = new GiftAdapter(getActivity(), 2);
		mTHGiftAdapter.setListView(mTHGiftListview);
		mTHGiftListview.setAdapter(mTHGiftAdapter);
		mTHGiftListview.setFocusable(false);

		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				GamecombApp.getInstance().getThGiftPackManager().load(true);
				GamecombApp.getInstance().getThGiftPackManager().readNextPage();
				mGiftPacks = GamecombApp.getInstance().getThGiftPackManager()
						.getPagedGiftPackList();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mTHGiftAdapter.setGiftPacks(mGiftPacks);
				mTHGiftAdapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(mTHGiftListview);
				// Read after the page has been loaded, so the description matches the list that
				// was just shown.
				String description = GamecombApp.getInstance()
						.getThGiftPackManager().getPagedGiftDescription();
				mTHGiftDesText.setText(description);
			}

		}.execute();

	}

	@Override
	public void initEvent() {
		mSearchEdit.removeTextChangedListener(mTextWatcher);
		mSearchEdit.addTextChangedListener(mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the edit's own text instead of s; trimming makes an input of only spaces
				// count as empty, which restores the full list through reload.
				mKeyword = mSearchEdit.getEditableText().toString().trim();
				if (mKeyword.equals("") || mKeyword == null) {
					mTHGiftAdapter.reload();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mScrollView
				.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
					@Override
					public void onScrollBottomListener(boolean isBottom) {
						// Paging only applies to the unfiltered list
						if (isBottom && mIsComplete
								&& (mKeyword == null || mKeyword.equals(""))) {
							// Closed before the task starts, so bottom events that fire while this
							// fetch runs are ignored.
							mIsComplete = false;
							new AppBaseTask<String, String, String>(
									getActivity(), true) {
								@Override
								protected String doInBackground(
										String... params) {
									GamecombApp.getInstance()
											.getThGiftPackManager()
											.readNextPage();
									mThAddList = GamecombApp.getInstance()
											.getThGiftPackManager()
											.getPagedGiftPackList();
									return null;
								}

								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									Logger.e("onPostExecute","addList.size ="
												+ mThAddList.size());
									if (mThAddList.size() > 0) {
										mIsComplete = true;
										mTHGiftAdapter
												.addThGameList(mThAddList);
										// The adapter is set on the list again after the new packs
										// are added, before the list height is recomputed.
										mTHGiftListview
												.setAdapter(mTHGiftAdapter);
										mTHGiftAdapter
												.notifyDataSetChanged();
										Utility.setListViewHeightBasedOnChildren(mTHGiftListview);
									}
									// Example: a page of 10 keeps paging open; a page of 3 is
									// appended and then closes paging with a toast; an empty page
									// appends nothing and also closes it.
									if (mThAddList.size() < 10) {
										mIsComplete = false;
										ToastKit.show(getActivity(),"没有更多礼包了...");
									}
								};
							}.execute();
						}
					}
				});
		mSearchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mKeyword starts as "" in initData and only changes through the watcher, so
				// tapping before typing shows the empty-keyword toast.
				if (!mKeyword.equals("")) {
					new AppBaseTask<String, String, String>(getActivity(), true) {

						@Override
						protected String doInBackground(String... params) {
							mInputMethodManager.hideSoftInputFromWindow(
									mSearchEdit.getWindowToken(), 0);
							// The second argument is passed through unchanged; the response is
							// kept in mSearchRsp for onPostExecute.
							mSearchRsp = SearchService.getInstance()
									.fetchSearchResult(mKeyword, 2);
							return null;
						}

						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							Logger.e("TH:onPostExecute", "rsp.status.status="+mSearchRsp.status.status);
							// Only status 0 updates the list; any other status leaves the current
							// list as it is.
							if (mSearchRsp.status.status == 0) {
								CommonProtos.GiftPack[] giftPackList = mSearchRsp.giftPackList;
								List<CommonProtos.GiftPack> thGiftPacks = new ArrayList<CommonProtos.GiftPack>();
								for (CommonProtos.GiftPack giftPack : giftPackList) {
									// Example: if the search returns 5 packs and 2 of them have
									// status 2, only those 2 replace the adapter's list.
									if (giftPack.status == 2) {
										thGiftPacks
												.add(giftPack);
									}
								}
								// The filtered packs are copied into a Vector before being passed
								// to setGiftPacks.
								Vector<CommonProtos.GiftPack> giftPacks = new Vector<CommonProtos.GiftPack>();
								giftPacks.addAll(thGiftPacks);
								mTHGiftAdapter.setGiftPacks(giftPacks);
								mTHGiftAdapter.notifyDataSetChanged();
								Utility.setListViewHeightBasedOnChildren(mTHGiftListview);
							} else {
								return;
							}
						}
					}.execute();
				} else {
					Toast.makeText(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
