/*
 * Runs the search screen: a text box, a mode button with a drop-down of three modes (games, gift
 * packs, reviews) and one ListView whose adapter is swapped to match the mode. Typing runs a live
 * game search when the mode is games. Pressing the button or picking a mode calls changeAdapter,
 * which hides the keyboard, shows the matching adapter, clears the other adapters and starts a
 * background search that fills the adapter when it returns. In game mode, scrolling to the end
 * calls loadMoreData for the next page. A receiver registered in initData and unregistered in
 * onDetach redraws download progress on visible game rows, and the audio helpers keep a single
 * shared player.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.adapter.AbstractSpinerAdapter;
import com.bw.gamecomb.app.adapter.BoutiqueGameAdapter;
import com.bw.gamecomb.app.adapter.GiftAdapter;
import com.bw.gamecomb.app.adapter.SearchFristShowAdapter;
import com.bw.gamecomb.app.adapter.TopicsAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.service.SearchService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MediaPlayerUtil;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.view.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 搜索列表
 */
public class SearchFragment extends AppBaseFragment {

	/**
	 * One-shot reset flag shared by all instances: while true, the next initData shows the keyword
	 * list, empties the text box and sets it back to false. Being public and static, code outside
	 * this fragment can set it to ask for that reset.
	 */
	public static boolean sShowKeyList = true;

	private final String TAG = "SearchFragment";

	/**
	 * Index values that changeAdapter switches on. A drop-down position plus one gives one of the
	 * last three, so 0 maps to GAMELIST, 1 to GIFTLIST and 2 to EVALUATIONLIST.
	 */
	public final int KEYWORDLIST = 0;
	public final int GAMELIST = 1;
	public final int GIFTLIST = 2;
	public final int EVALUATIONLIST = 3;

	private ListView mListView;// 搜索输入框下面的列表
	private AutoCompleteTextView mCompTextView;
	private Button mButton;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> proset = new ArrayList<String>();
	private ImageButton mImageButton;
	private BoutiqueGameAdapter mBoutiqueGameAdapter;
	private GiftAdapter mGiftAdapter;
	/**
	 * Paging for explicit game searches. changeAdapter resets mPageId to 1, and loadMoreData
	 * raises it before each fetch of mPageSize results.
	 */
	private int mPageSize = 10;
	private int mPageId = 1;
	private TopicsAdapter mTopicsAdapter;
	/**
	 * Written by the onPostExecute of every search task in every mode, so it holds whichever
	 * response arrived last.
	 */
	private SearchServiceProtos.SearchRsp mSearchRsp;// 搜索结果
	private SearchFristShowAdapter mFirstShowAdapter;
	private ImageView mSearchDelImg;
	private InputMethodManager mInputMethodManager;
	private RelativeLayout mSearchNoGameContainer;
	private MediaPlayerUtil mediaPlayerUtil;
	// 根据类型，确定展示哪个列表（联想词、精品游戏、礼包、评测）；刚进入搜索页面后，显示联想词，输入关键字后，显示默认搜索项（游戏/礼包/评测）
	private int mDefaultType = 1;
	private MainActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails if the host is not a MainActivity. The saved reference is passed to the
		// game adapter and used in onDetach, where getActivity() no longer returns the host.
		mActivity = (MainActivity) activity;
	}

	@Override
	public int loadLayout() {
		return R.layout.fragment_search;
	}

	@Override
	public void initViews() {
		// Views are looked up through the host activity rather than a fragment root, so the
		// fragment layout must already be in the activity window when this runs.
		mCompTextView = (AutoCompleteTextView) getActivity().findViewById(
				R.id.search_autoCompleteTextView);
		mListView = (ListView) getActivity().findViewById(R.id.search_listview);
		mButton = (Button) getActivity().findViewById(R.id.search_btn);
		mImageButton = (ImageButton) getActivity().findViewById(
				R.id.search_btn_list);
		mSearchDelImg = (ImageView) getActivity().findViewById(
				R.id.search_delete_img);
		mSearchNoGameContainer = (RelativeLayout) getActivity().findViewById(
				R.id.search_no_game_container);
	}

	@Override
	public void initData() {
		Logger.e(TAG, "mCompTextView.text = "
				+ mCompTextView.getText().toString());
		MobclickAgent.onPageStart(TAG);
		// Kept so that changeAdapter can hide the soft keyboard before every list switch.
		mInputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (sShowKeyList) {
			changeAdapter(KEYWORDLIST, "");
			mCompTextView.setText("");
			sShowKeyList = false;
		}
		// The pop-up is rebuilt on every initData. initEvent attaches its item listener, so it
		// depends on initData having run first.
		mSpinerPopWindow = new SpinerPopWindow(getActivity());
		mSpinerPopWindow.refreshData(getProSet(), 0);
		if (mBoutiqueGameAdapter != null) {
			mBoutiqueGameAdapter.notifyDataSetChanged();
		}

		// 注册广播
		if (mMyBroadcastReciver != null) {
			getActivity().unregisterReceiver(mMyBroadcastReciver);
		}
		mMyBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_show_download_progress");
		intentFilter.addAction("action_show_download_complete");
		getActivity().registerReceiver(mMyBroadcastReciver, intentFilter);
	}

	@Override
	public void initEvent() {
		mSearchDelImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// setText runs the text watcher, whose empty-text branch creates mFirstShowAdapter
				// if needed. That happens before the adapter is used on the lines below.
				mCompTextView.setText("");
				mSearchNoGameContainer.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mListView.setAdapter(mFirstShowAdapter);
				mFirstShowAdapter.notifyDataSetChanged();
			}
		});
		
		mCompTextView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch still reaches the text view's own handling, such as
				// focus and cursor placement, after the drop-down is shown.
				mCompTextView.showDropDown();
				return false;
			}
		});

		mCompTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The game adapter is set up with type 4 and attached first. The branches below
				// then either keep it or replace it with the first-show list.
				String inputs = mCompTextView.getText().toString().trim();
				if (mBoutiqueGameAdapter == null) {
					mBoutiqueGameAdapter = new BoutiqueGameAdapter(
							getActivity(), R.layout.game_list_item);
				}
				mBoutiqueGameAdapter.setGameType(4);
				mBoutiqueGameAdapter.setActivity(mActivity);
				mListView.setAdapter(mBoutiqueGameAdapter);

				if (inputs == null || inputs.equals("")) {
					Logger.e(TAG, "watch is null");
					mSearchDelImg.setVisibility(View.INVISIBLE);
					if (mFirstShowAdapter == null) {
						mFirstShowAdapter = new SearchFristShowAdapter(
								getActivity());
					}
					mListView.setAdapter(mFirstShowAdapter);
					mFirstShowAdapter.notifyDataSetChanged();
					// Removing the scroll listener stops an earlier game search from paging while
					// the first-show list is displayed.
					mListView.setOnScrollListener(null);
				} else {
					mSearchDelImg.setVisibility(View.VISIBLE);
					// Only game mode searches as the user types. Gift and review modes keep the
					// first-show list until the button is pressed.
					if (mDefaultType == GAMELIST) {

						new AppBaseTask<String, String, String>(getActivity(),
								false) {

							@Override
							protected String doInBackground(String... params) {

								// The text is read again when the task runs, so the result matches
								// the current input rather than the keystroke that started it.
								// Each task keeps its own result until its onPostExecute hands it to
								// mSearchRsp.
								rsp = SearchService.getInstance()
										.fetchSearchResult(
												mCompTextView.getText()
														.toString().trim(),
												1,
												1,
												10);

								return null;
							}

							private SearchServiceProtos.SearchRsp rsp;

							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								mSearchRsp = rsp;
								Vector<CommonProtos.GameAbstract> packs = new Vector<CommonProtos.GameAbstract>();
								// Only status 0 changes the list. Any other status leaves the rows
								// from the previous search in place.
								if (mSearchRsp.status.status == 0) {

									if (mSearchRsp.gameList.length > 0) {
										mSearchNoGameContainer
												.setVisibility(View.GONE);
										mListView
												.setVisibility(View.VISIBLE);
										for (int i = 0; i < mSearchRsp.gameList.length; i++) {
											packs.add(mSearchRsp.gameList[i]);
										}
										mBoutiqueGameAdapter
												.setList(packs);
										mBoutiqueGameAdapter
												.notifyDataSetChanged();
									} else {

										mSearchNoGameContainer
												.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.GONE);
										mBoutiqueGameAdapter
												.setList(null);
										mBoutiqueGameAdapter
												.notifyDataSetChanged();
									}
								}

							}
						}.execute();

						// Live results always come from page 1 and never page further. Paging is
						// enabled only by an explicit game search in changeAdapter.
						mListView.setOnScrollListener(null);

					} else {
						mListView.setAdapter(mFirstShowAdapter);
						mFirstShowAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				// The button text, set from the drop-down, picks the mode, so these strings must
				// match getProSet exactly. Empty or whitespace-only input starts no search.
				if (mButton.getText().toString().equals("搜游戏")) {
					if (mCompTextView.getText().toString().trim().length() != 0) {
						changeAdapter(GAMELIST, mCompTextView.getText()
								.toString().trim());
					}
				} else if (mButton.getText().toString().equals("搜礼包")) {
					if (mCompTextView.getText().toString().trim().length() != 0) {
						changeAdapter(GIFTLIST, mCompTextView.getText()
								.toString().trim());
					}

				} else if (mButton.getText().toString().equals("搜评测")) {
					if (mCompTextView.getText().toString().trim().length() != 0) {
						changeAdapter(EVALUATIONLIST, mCompTextView.getText()
								.toString().trim());
					}

				}
			}
		});

		mSpinerPopWindow
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					public void onItemClick(int paramAnonymousInt) {
						// Maps the picked position to a list index, for example position 1 ("搜礼包")
						// to GIFTLIST (2). With empty input only mDefaultType is stored, so later
						// typing or button presses use that mode.
						if ((paramAnonymousInt >= 0)
								&& (paramAnonymousInt <= getProSet().size())) {
							String str = getProSet().get(paramAnonymousInt);
							mButton.setText(str);

							if (mCompTextView.getText().toString().trim()
									.length() != 0) {
								changeAdapter(paramAnonymousInt + 1,
										mCompTextView.getText().toString()
												.trim());
							} else {
								mDefaultType = paramAnonymousInt + 1;
							}
						}
					}
				});

		mImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				LinearLayout localLinearLayout = (LinearLayout) getActivity()
						.findViewById(R.id.search_linearlayout_button);
				// The pop-up width is matched to the button row each time it opens, so it follows
				// layout changes.
				mSpinerPopWindow.setWidth(localLinearLayout.getWidth());

				mSpinerPopWindow.showAsDropDown(mButton);
			}
		});
	}

	/**
	 * Fetches the next page and appends it. mPageId goes up before the fetch, so after a fresh
	 * search (page 1) the first call asks for page 2. An empty page shows a toast instead, and
	 * mPageId stays raised, so the next call asks for the page after that.
	 */
	protected void loadMoreData() {
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				Logger.e(TAG, "pageId=" + mPageId);
				mPageId++;
				rsp = SearchService.getInstance().fetchSearchResult(
						mCompTextView.getText().toString().trim(),
						1,
						mPageId, mPageSize);

				return null;
			}

			private SearchServiceProtos.SearchRsp rsp;

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mSearchRsp = rsp;
				Vector<CommonProtos.GameAbstract> packs = new Vector<CommonProtos.GameAbstract>();
				if (mSearchRsp.status.status == 0) {

					if (mSearchRsp.gameList.length > 0) {
						Logger.e(TAG, "mSearchRsp.gameList.length="
								+ mSearchRsp.gameList.length);
						Logger.e(TAG, "mSearchRsp.total=" + mSearchRsp.total);
						for (int i = 0; i < mSearchRsp.gameList.length; i++) {
							packs.add(mSearchRsp.gameList[i]);
						}
						// addList appends the new page instead of replacing the rows, so rows
						// already loaded stay where they are.
						mBoutiqueGameAdapter.addList(packs);
						mBoutiqueGameAdapter.notifyDataSetChanged();
					} else {
						ToastKit.show(getActivity(), "已经到底啦~");
					}
				}

			}
		}.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * 0代表联想词、1代表游戏、2代表礼包、3代表评测
	 * 
	 * @param index
	 * @param keyWord
	 */
	private void changeAdapter(int index, String keyWord) {
		mInputMethodManager.hideSoftInputFromWindow(
				mCompTextView.getWindowToken(), 0);
		switch (index) {
		case KEYWORDLIST:// 联想词
			if (mFirstShowAdapter == null) {
				mFirstShowAdapter = new SearchFristShowAdapter(getActivity());
			}
			mFirstShowAdapter.reloadNotificationList();
			mListView.setAdapter(mFirstShowAdapter);
			if (mBoutiqueGameAdapter != null) {
				Vector<CommonProtos.GameAbstract> packs = new Vector<CommonProtos.GameAbstract>();
				mBoutiqueGameAdapter.setList(packs);

			}
			if (mGiftAdapter != null) {
				Vector<CommonProtos.GiftPack> packs = new Vector<CommonProtos.GiftPack>();
				mGiftAdapter.setGiftPacks(packs);

			}
			if (mTopicsAdapter != null) {
				List<CommonProtos.TopicAbstract> packs = new ArrayList<CommonProtos.TopicAbstract>();
				mTopicsAdapter.setList(packs);

			}
			break;
		case GAMELIST:// 游戏
			mDefaultType = GAMELIST;
			GamecombApp.getInstance().mobClick(getActivity(), 49);
			// A new query always starts again from the first page, so load-more continues from
			// this search and not an earlier one.
			mPageId = 1;
			if (mBoutiqueGameAdapter == null) {
				mBoutiqueGameAdapter = new BoutiqueGameAdapter(getActivity(),
						R.layout.game_list_item);
			}
			mBoutiqueGameAdapter
					.setGameType(3);
			mBoutiqueGameAdapter.setActivity(mActivity);
			// The task reads the text box when it runs, not when this method is called.
			new AppBaseTask<String, String, String>(getActivity(), true) {

				@Override
				protected String doInBackground(String... params) {

					rsp = SearchService.getInstance()
							.fetchSearchResult(
									mCompTextView.getText().toString().trim(),
									1,
									mPageId, mPageSize);

					return null;
				}

				private SearchServiceProtos.SearchRsp rsp;

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					mSearchRsp = rsp;
					Vector<CommonProtos.GameAbstract> packs = new Vector<CommonProtos.GameAbstract>();
					if (mSearchRsp.status.status == 0) {

						if (mSearchRsp.gameList.length > 0) {
							Logger.e(TAG, "mSearchRsp.gameList.length="
									+ mSearchRsp.gameList.length);
							Logger.e(TAG, "mSearchRsp.total="
									+ mSearchRsp.total);
							mSearchNoGameContainer.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							for (int i = 0; i < mSearchRsp.gameList.length; i++) {
								packs.add(mSearchRsp.gameList[i]);
							}
							mBoutiqueGameAdapter.setList(packs);
							mBoutiqueGameAdapter.notifyDataSetChanged();
						} else {

							mSearchNoGameContainer.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							mBoutiqueGameAdapter.setList(null);
							mBoutiqueGameAdapter.notifyDataSetChanged();
						}
					}

				}
			}.execute();
			mListView.setAdapter(mBoutiqueGameAdapter);
			mListView.setDividerHeight(10);
			mListView.setOnItemClickListener(null);
			// Pages only once the list is at rest on its last row. For example, with 10 rows
			// loaded, last visible position 9 equals count minus one, so loadMoreData fetches page
			// 2.
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							loadMoreData();
						}
					}
				}

				@Override
				public void onScroll(AbsListView arg0, int arg1, int arg2,
						int arg3) {
				}
			});
			if (mGiftAdapter != null) {
				Vector<CommonProtos.GiftPack> packs = new Vector<CommonProtos.GiftPack>();
				mGiftAdapter.setGiftPacks(packs);
			}
			if (mTopicsAdapter != null) {
				List<CommonProtos.TopicAbstract> packs = new ArrayList<CommonProtos.TopicAbstract>();
				mTopicsAdapter.setList(packs);

			}
			break;
		case GIFTLIST:// 礼包
			mDefaultType = GIFTLIST;
			GamecombApp.getInstance().mobClick(getActivity(), 50);
			if (mGiftAdapter == null) {
				mGiftAdapter = new GiftAdapter(getActivity(), 4);
			}
			new AppBaseTask<String, String, String>(getActivity(), true) {

				@Override
				protected String doInBackground(String... params) {

					// Gift and review searches call the two-argument fetch with a type code, 2
					// here and 3 for reviews, and never page.
					rsp = SearchService.getInstance()
							.fetchSearchResult(
									mCompTextView.getText().toString().trim(),
									2);

					return null;
				}

				private SearchServiceProtos.SearchRsp rsp;

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					mSearchRsp = rsp;
					Vector<CommonProtos.GiftPack> packs = new Vector<CommonProtos.GiftPack>();
					if (mSearchRsp.status.status == 0) {

						if (mSearchRsp.total > 0) {
							mSearchNoGameContainer.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							for (int i = 0; i < mSearchRsp.total; i++) {
								packs.add(mSearchRsp.giftPackList[i]);
							}
							mGiftAdapter.setGiftPacks(packs);
							mGiftAdapter.notifyDataSetChanged();
						} else {

							mSearchNoGameContainer.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					}

				}
			}.execute();
			// The list swaps to gifts at once. It shows the adapter's current rows until the task
			// above replaces them.
			mListView.setAdapter(mGiftAdapter);
			mListView.setDividerHeight(10);
			mListView.setOnItemClickListener(null);

			if (mBoutiqueGameAdapter != null) {
				Vector<CommonProtos.GameAbstract> packs = new Vector<CommonProtos.GameAbstract>();
				mBoutiqueGameAdapter.setList(packs);
			}
			if (mTopicsAdapter != null) {
				List<CommonProtos.TopicAbstract> packs = new ArrayList<CommonProtos.TopicAbstract>();
				mTopicsAdapter.setList(packs);
			}
			break;

		case EVALUATIONLIST:// 评测
			mDefaultType = EVALUATIONLIST;
			GamecombApp.getInstance().mobClick(getActivity(), 51);

			// Type and back-reference are set only when the adapter is created, so later calls
			// reuse that setup.
			if (mTopicsAdapter == null) {
				mTopicsAdapter = new TopicsAdapter(getActivity(),
						R.layout.topics_list_item);
				mTopicsAdapter.setType(1);
				mTopicsAdapter.setSearchFragment(this);
			}
			new AppBaseTask<String, String, String>(getActivity(), true) {

				@Override
				protected String doInBackground(String... params) {

					rsp = SearchService.getInstance()
							.fetchSearchResult(
									mCompTextView.getText().toString().trim(),
									3);

					return null;
				}

				private SearchServiceProtos.SearchRsp rsp;

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					mSearchRsp = rsp;
					List<CommonProtos.TopicAbstract> packs = new ArrayList<CommonProtos.TopicAbstract>();
					if (mSearchRsp.status.status == 0) {

						if (mSearchRsp.total > 0) {
							mSearchNoGameContainer.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							for (int i = 0; i < mSearchRsp.total; i++) {
								packs.add(mSearchRsp.topicList[i]);
							}
							mTopicsAdapter.setList(packs);
							mTopicsAdapter.notifyDataSetChanged();
						} else {

							mSearchNoGameContainer.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);

						}
					}

				}
			}.execute();
			mListView.setAdapter(mTopicsAdapter);
			mListView.setDividerHeight(10);
			// Row clicks open the review detail and pass the id of the clicked topic as "topicId".
			// Game and gift modes clear this listener instead.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long arg3) {
					CommonProtos.TopicAbstract topicAbstract = (CommonProtos.TopicAbstract) parent
							.getItemAtPosition(position);
					
					Intent intent = new Intent(getActivity(), TopicsDetailActivity.class);
					Logger.i(TAG, "topicAbstract.id = " + topicAbstract.id);
					intent.putExtra("topicId", topicAbstract.id);
					startActivity(intent);
				}
			});

			if (mBoutiqueGameAdapter != null) {
				Vector<CommonProtos.GameAbstract> packs = new Vector<CommonProtos.GameAbstract>();
				mBoutiqueGameAdapter.setList(packs);
			}
			if (mGiftAdapter != null) {
				Vector<CommonProtos.GiftPack> packs = new Vector<CommonProtos.GiftPack>();
				mGiftAdapter.setGiftPacks(packs);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Filled once, on first use. The order of entries fixes the drop-down positions that the item
	 * listener turns into list indices, and the texts the button handler compares.
	 */
	private List<String> getProSet() {
		if (proset.size() == 0) {
			proset.add("搜游戏");
			proset.add("搜礼包");
			proset.add("搜评测");
		}
		return proset;
	}

	/**
	 * 播放音频
	 * 
	 * @param recordIcon
	 * @param contentAudio
	 */
	public void playAduio(ImageView recordIcon, String contentAudio) {
		// Any clip already playing is stopped before a new player is made, so at most one clip
		// plays at a time. The tag "1" marks the icon as playing, and stopAudio sets it back to
		// "0".
		if (mediaPlayerUtil != null) {
			mediaPlayerUtil.stop();
		}
		mediaPlayerUtil = new MediaPlayerUtil(recordIcon, true);
		mediaPlayerUtil.playUrl(contentAudio);
		recordIcon.setTag("1");
	}

	/**
	 * 音频播放状态是否在播放，如果在播放就不重复播放
	 * 
	 * @param recordIcon
	 * @return
	 */
	public boolean isPlaying(ImageView recordIcon) {
		Logger.e(TAG, "recordIcon.getTag()=" + recordIcon.getTag());
		// True only when this icon is tagged "1" and the shared player reports it is still
		// playing. The player is stopped elsewhere without clearing the tag, so checking both
		// matters.
		if ("1".equals(recordIcon.getTag()) && mediaPlayerUtil != null && mediaPlayerUtil.isPlaying()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 停止音频播放
	 * 
	 * @param recordIcon
	 */
	public void stopAudio(ImageView recordIcon) {
		if (mediaPlayerUtil != null) {
			mediaPlayerUtil.stop();
		}
		recordIcon.setTag("0");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the text runs the text watcher. The receiver is removed through the saved
		// activity and the field set to null, so initData will not try to remove it again.
		mCompTextView.setText("");
		if (mMyBroadcastReciver != null) {
			mActivity.unregisterReceiver(mMyBroadcastReciver);
			mMyBroadcastReciver = null;
		}
	}

	/**
	 * 下载进度数据广播接收
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e(TAG, "DownloadFragment:MyBroadcastReciver");
			// Progress broadcasts are accepted but change nothing here. Only the complete
			// broadcast updates a row, and only while the game adapter is on screen.
			if (intent.getAction().equals(
					"action_show_download_progress")) {

			} else if (intent.getAction().equals(
					"action_show_download_complete")) {

				final String gameName = intent.getStringExtra("gameName");
				final long max = intent.getLongExtra("max", 0);
				final long progress = intent.getLongExtra("progress", 0);
				Logger.e(TAG, "max=" + max + "   progress= " + progress);
				if (mBoutiqueGameAdapter != null
						&& mListView.getAdapter() == mBoutiqueGameAdapter) {
					mBoutiqueGameAdapter.setDownloadGameName(gameName);
					if (mBoutiqueGameAdapter.getList() != null) {

						for (int i = 0; i < mBoutiqueGameAdapter.getList()
								.size(); i++) {
							// A game is matched to a row by title. The list index is turned into a
							// child of the visible rows: for example, item 7 with first visible
							// position 5 is child 2. A row that is off screen gives null and is
							// skipped.
							if (((CommonProtos.GameAbstract) mBoutiqueGameAdapter.getList().get(i)).title
									.equals(gameName)) {
								Logger.e(TAG, "i:" + i);
								int firstVisiblePosition = mListView
										.getFirstVisiblePosition();
								View childAt = mListView
										.getChildAt(i
												- firstVisiblePosition);
								if (childAt != null) {
									final ViewHolder holderOne = new ViewHolder();

									holderOne.downLoadText = (TextView) childAt
											.findViewById(R.id.game_download_text);
									holderOne.progressBar = (ProgressBar) childAt
											.findViewById(R.id.game_item_progressbar);
									holderOne.mProgressContainer = (RelativeLayout) childAt
											.findViewById(R.id.game_item_progressbar_container);
									holderOne.downLoadIcon = (ImageView) childAt
											.findViewById(R.id.game_download_icon);
									// Tapping the progress area pauses this game's download, using
									// its database record looked up by name, then starts the next
									// game in the queue and redraws the rows.
									holderOne.mProgressContainer
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													Logger.e(
															TAG,
															"mProgressContainer被点击了、、、");
													DownloadDBService mDownloadDBService = new DownloadDBService(
															getActivity());
													DownloadDBData downloadDBData = mDownloadDBService
															.getUserByGameName(gameName);
													GamecombApp
															.getInstance()
															.getDownloadManager()
															.pauseAfinalHttp(
																	downloadDBData);
													GamecombApp
															.getInstance()
															.getDownloadManager()
															.startDownloadNextGame();
													mBoutiqueGameAdapter
															.notifyDataSetChanged();
												}
											});

									holderOne.progressBar.setMax((int) max);
									holderOne.progressBar
											.setProgress((int) progress);
									// Computed in long arithmetic before narrowing, for example
									// 512 of 2048 gives 51200 / 2048 = 25, shown as "25%".
									int precent = (int) (((long) progress * 100) / max);
									Logger.e(TAG, "precent= " + precent);
									holderOne.downLoadText
											.setText(precent + "%");
									holderOne.downLoadIcon
											.setVisibility(View.VISIBLE);
									holderOne
											.downLoadIcon
											.setBackgroundResource(R.drawable.download_pause_icon);

								}

							}
						}
					}
				}

			}
		}
	}

	private MyBroadcastReciver mMyBroadcastReciver;

	/**
	 * A bundle of one row's views, filled fresh for each broadcast update and not stored on the
	 * row.
	 */
	class ViewHolder {
		public ImageView downLoadIcon;
		public TextView downLoadText;
		public ProgressBar progressBar;
		public RelativeLayout mProgressContainer;
	}

}
