/*
 * Shows game rankings: a top-three grid and a list below it, with a popup for switching between
 * rank categories. initData registers a download receiver, then loads the ranks in a background
 * task. Each rank's type becomes a category title, and the first rank's games are split into the
 * grid and the list. Picking a title in initEvent's popup splits the games of the rank at that
 * position the same way. Download broadcasts redraw both adapters, or update the progress bar of a
 * visible row whose title matches. initData must run before initEvent, which uses the popup that
 * initData creates.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.adapter.AbstractSpinerAdapter;
import com.bw.gamecomb.app.adapter.KBaseAdapter;
import com.bw.gamecomb.app.adapter.RankAdapter;
import com.bw.gamecomb.app.adapter.RankGridAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameAbstract;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos.Rank;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.view.NoScrollListView;
import com.bw.gamecomb.app.view.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends AppBaseFragment {
	/**
	 * Category names, filled once by getRankCates; a rank's type minus one indexes into this list.
	 */
	private List<String> rankCates = new ArrayList<String>();
	/**
	 * Type of the rank on display, passed to RankAdapter.setRankType; set from the first rank
	 * after loading and from the picked rank on selection.
	 */
	private int defaultType = 1;
	private TextView mTitleName;
	private NoScrollListView mRankList;
	private FrameLayout mTitleContainer;
	private RankAdapter mAdapter;
	private SpinerPopWindow mSpinerPopWindow;
	private List<Rank> mRanks;
	/**
	 * One category index per loaded rank, in rank order; values may repeat.
	 */
	private List<Integer> titleListIndex = new ArrayList<>();
	/**
	 * Distinct category names in first-seen order; popup positions index into this list.
	 */
	private List<String> showTitleList = new ArrayList<>();
	private MainActivity mActivity;
	private String TAG = "RankFragment";
	private GridView mTopGridView;
	private RankGridAdapter mGridAdapter;
	private MyBroadcastReciver myBroadcastReciver;
	/**
	 * First three games of the shown rank in server order; the receiver matches download names
	 * against it.
	 */
	private List<GameAbstract> mGridGame = new ArrayList<GameAbstract>();
	/**
	 * The same three games reordered by mGridIndexs; the grid adapter holds this list, so grid
	 * child positions follow this order.
	 */
	private List<GameAbstract> mTopGridGame = new ArrayList<GameAbstract>();
	// Display order of the top three games in the grid
	private Integer[] mGridIndexs = {1, 0, 2};
	/**
	 * Games from the fourth onward, shown in the list below the grid.
	 */
	private List<GameAbstract> mListGame = new ArrayList<GameAbstract>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity, or this cast throws ClassCastException.
		mActivity = (MainActivity) activity;
	}
	@Override
	public int loadLayout() {
		return R.layout.fragment_rank;
	}

	@Override
	public void initViews() {
		// Views are looked up through the activity, so these ids must be reachable from the
		// activity's view hierarchy.
		mTitleName = (TextView) getActivity().findViewById(R.id.rank_cate_name);
		mRankList = (NoScrollListView) getActivity().findViewById(R.id.rank_list_listview);
		mTitleContainer = (FrameLayout) getActivity().findViewById(R.id.rank_title_container);
		mTopGridView = (GridView) getActivity().findViewById(R.id.rank_gridview);
	}

	@Override
	public void initData() {
		Logger.e("TIME", TAG + ":onResume_1-" + System.currentTimeMillis());
		MobclickAgent.onPageStart("RankFragment"); //统计页面
		
		Logger.e(TAG, "onResume-Time-before:" + System.currentTimeMillis());
		// Registered here and unregistered in onDetach.
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter myItentFilter = new IntentFilter();
		myItentFilter.addAction("action_show_download_progress");
		myItentFilter.addAction("action_show_download_complete");
		myItentFilter.addAction("action_notify_RankAdapter");
		getActivity().registerReceiver(myBroadcastReciver, myItentFilter);

		// Emptied before rebuilding so games from an earlier pass are not appended twice.
		mTopGridGame.clear();
		mGridGame.clear();
		mListGame.clear();
		mGridAdapter = new RankGridAdapter(getActivity(), R.layout.rank_top_grid_item);
		mGridAdapter.setActivity(mActivity);
		mTopGridView.setAdapter(mGridAdapter);
		mAdapter = new RankAdapter(getActivity(), R.layout.rank_list_item);
		mAdapter.setActivity(mActivity);
		mRankList.setAdapter(mAdapter);
		// The rank list is fetched off the UI thread; every view update waits for onPostExecute on
		// the UI thread.
		new AppBaseTask<String, String, String>(getActivity(), true) {

			@Override
			protected String doInBackground(String... params) {
				mRanks = GamecombApp.getInstance().getRankManager().getRankList();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mRanks.size() > 0) {
					
					// Type maps to a category index: types [2, 1, 2] give indexes [1, 0, 1].
					for (int i = 0; i < mRanks.size(); i++) {
						titleListIndex.add(mRanks.get(i).type - 1);
						Logger.e(TAG, "mRanks.gamelist.size =  " + mRanks.get(i).gameList.length);
					}
					// Duplicate names are dropped, so indexes [1, 0, 1] yield two titles: category
					// 1, then category 0.
					for (int index : titleListIndex) {
						Logger.e(TAG, "index " + index);
						if (!showTitleList.contains(getRankCates().get(index)))
							showTitleList.add(getRankCates().get(index));
					}
					defaultType = mRanks.get(0).type;
					mTitleName.setText(showTitleList.get(0));

					// Positions 0 to 2 go to the grid and the rest to the list; a 10-game rank
					// gives 3 and 7.
					for (int i = 0; i < mRanks.get(0).gameList.length; i++) {
						if (i < 3)
							mGridGame.add(mRanks.get(0).gameList[i]);
						else
							mListGame.add(mRanks.get(0).gameList[i]);
					}
					// With three games [A, B, C], the order {1, 0, 2} gives [B, A, C], putting the
					// top game in the second slot. With fewer than three games, the grid adapter
					// is not handed a list here.
					if (mGridGame.size() >= 3) {
						for (int index : mGridIndexs) {
							mTopGridGame.add(mGridGame.get(index));
						}
						mGridAdapter.setList(mTopGridGame);
					}

					mAdapter.setList(mListGame);
					mAdapter.setRankType(defaultType);
					mAdapter.notifyDataSetChanged();
					mGridAdapter.notifyDataSetChanged();

				}
			}

		}.execute();

		// Created with showTitleList before the background task has filled it.
		mSpinerPopWindow = new SpinerPopWindow(getActivity());
		mSpinerPopWindow.refreshData(showTitleList, 0);

	}

	@Override
	public void initEvent() {
		mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				// Rejects negative positions before indexing showTitleList and mRanks.
				if (pos < 0 || pos > showTitleList.size())
					return;
				String value = showTitleList.get(pos);
				// Each known title sends its own analytics event code; any other title sends 15.
				if(value.equals("本周下载排行")){
					GamecombApp.getInstance().mobClick(getActivity(), 12);
				}else if(value.equals("总下载排行")){
					GamecombApp.getInstance().mobClick(getActivity(), 13);
				}else if(value.equals("畅销排行")){
					GamecombApp.getInstance().mobClick(getActivity(), 14);
				}else{
					GamecombApp.getInstance().mobClick(getActivity(), 15);
				}
				mTitleName.setText(value);
				// The rank type for a picked title is taken from the rank at the picked position.
				defaultType = mRanks.get(pos).type;
				Logger.e("initData", "titleListIndex " + titleListIndex.get(0));
				Logger.e("initData", "pos " + pos);
				Logger.e("initData", "defaultType " + defaultType);
				// Rebuilds the grid and list from the picked rank exactly as initData does for the
				// first rank.
				mTopGridGame.clear();
				mGridGame.clear();
				mListGame.clear();
				for (int i = 0; i < mRanks.get(pos).gameList.length; i++) {
					if (i < 3)
						mGridGame.add(mRanks.get(pos).gameList[i]);
					else
						mListGame.add(mRanks.get(pos).gameList[i]);
				}
				if (mGridGame.size() >= 3) {
					for (int index : mGridIndexs) {
						mTopGridGame.add(mGridGame.get(index));
					}
					mGridAdapter.setList(mTopGridGame);
				}
				mAdapter.setList(mListGame);
				mAdapter.setRankType(defaultType);
				mAdapter.notifyDataSetChanged();
				mGridAdapter.notifyDataSetChanged();

			}
		});
		mTitleContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Matches the popup width to the title bar, then opens it directly below the bar.
				mSpinerPopWindow.setWidth(mTitleContainer.getWidth());

				mSpinerPopWindow.showAsDropDown(mTitleContainer);

			}
		});
		Logger.e("TIME", TAG + ":onResume_2-" + System.currentTimeMillis());
	}
	@Override
	public void onPause() {
		super.onPause();
		// Ends the page tracking started in initData.
		MobclickAgent.onPageEnd("RankFragment"); 
	}
	/**
	 * mTopGridView更新进度条
	 * 
	 * @param adapter
	 * @param gameName
	 * @param max
	 * @param progress
	 */
	public void refreshGridAdapter(KBaseAdapter<GameAbstract> adapter, final String gameName, final long max,
			final long progress) {
		// No-op until the adapter has a list.
		if (adapter == null || adapter.getList() == null)
			return;
		for (int i = 0; i < adapter.getList().size(); i++) {
			// Matches by exact title; every item with that title is updated.
			if (adapter.getList().get(i).title.equals(gameName)) {
				Logger.e(TAG, "i:" + i);
				int index = i;
				// Uses the list position directly as the child index, with no scroll offset.
				// getChildAt returns null for an index out of range, and that row is skipped.
				View childAt = mTopGridView.getChildAt(index);
				if (childAt != null) {
					Logger.e(TAG, "childAt!=null、、、");
					final ViewHolder holderOne = new ViewHolder();
					holderOne.downLoadText = (TextView) childAt.findViewById(R.id.game_download_text);
					holderOne.progressBar = (ProgressBar) childAt.findViewById(R.id.game_item_progressbar);
					holderOne.mProgressContainer = (RelativeLayout) childAt.findViewById(R.id.game_item_progressbar_container);
					holderOne.downLoadIcon = (ImageView) childAt.findViewById(R.id.game_download_icon);
					// The listener is reattached on every progress update. A tap notifies
					// listeners of the WellPro action, pauses this game's download record, starts
					// the next queued game and redraws the adapter.
					holderOne.mProgressContainer.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("action_notify_WellProAdapter");
							getActivity().sendBroadcast(intent);
							Logger.e(TAG, "mTopGridView:mProgressContainer被点击了、、、");
							DownloadDBService mDownloadDBService = new DownloadDBService(getActivity());
							DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameName);
							GamecombApp.getInstance().getDownloadManager().pauseAfinalHttp(downloadDBData);
							GamecombApp.getInstance().getDownloadManager().startDownloadNextGame();
							adapter.notifyDataSetChanged();
						}
					});
					// The long values are cast to int because ProgressBar takes ints.
					holderOne.progressBar.setMax((int) max);
					holderOne.progressBar.setProgress((int) progress);
					// progress 512 of max 2048 gives 51200 / 2048 = 25, shown as "25%". max must
					// be nonzero, since long division by zero throws ArithmeticException.
					int percent = (int) (progress * 100 / max);

					holderOne.downLoadText.setText(percent + "%");
					holderOne.downLoadIcon.setVisibility(View.VISIBLE);
					holderOne.downLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
				}
			}
		}
	}

	/**
	 * mRankList更新进度条
	 * 
	 * @param adapter
	 * @param gameName
	 * @param max
	 * @param progress
	 */
	public void refreshAdapter(KBaseAdapter<GameAbstract> adapter, final String gameName, final long max,
			final long progress) {
		if (adapter == null || adapter.getList() == null)
			return;
		for (int i = 0; i < adapter.getList().size(); i++) {
			if (adapter.getList().get(i).title.equals(gameName)) {
				Logger.e(TAG, "i:" + i);
				// Child views cover only the visible rows: item 7 with the first visible position
				// at 5 is child 2.
				int visiblePosition = mRankList.getFirstVisiblePosition();
				int index = i - visiblePosition;
				View childAt = mRankList.getChildAt(index);
				if (childAt != null) {
					Logger.e(TAG, "childAt!=null、、、");
					final ViewHolder holderOne = new ViewHolder();
					holderOne.downLoadText = (TextView) childAt.findViewById(R.id.game_download_text);
					holderOne.progressBar = (ProgressBar) childAt.findViewById(R.id.game_item_progressbar);
					holderOne.mProgressContainer = (RelativeLayout) childAt.findViewById(R.id.game_item_progressbar_container);
					holderOne.downLoadIcon = (ImageView) childAt.findViewById(R.id.game_download_icon);
					// Same tap behaviour as the grid: notify, pause this game's record, start the
					// next queued game, redraw.
					holderOne.mProgressContainer.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("action_notify_WellProAdapter");
							getActivity().sendBroadcast(intent);
							Logger.e(TAG, "mRankList:mProgressContainer被点击了、、、");
							DownloadDBService mDownloadDBService = new DownloadDBService(getActivity());
							DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameName);
							GamecombApp.getInstance().getDownloadManager().pauseAfinalHttp(downloadDBData);
							GamecombApp.getInstance().getDownloadManager().startDownloadNextGame();
							adapter.notifyDataSetChanged();
						}
					});
					holderOne.progressBar.setMax((int) max);
					holderOne.progressBar.setProgress((int) progress);
					// Same percent arithmetic as the grid; max must be nonzero.
					int percent = (int) (progress * 100 / max);

					holderOne.downLoadText.setText(percent + "%");
					holderOne.downLoadIcon.setVisibility(View.VISIBLE);
					holderOne.downLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
				}
			}
		}
	}

	private List<String> getRankCates() {
		// Filled only on first use; later calls return the same list.
		if (rankCates.size() == 0) {
			rankCates.add("本周下载排行");
			rankCates.add("总下载排行");
			rankCates.add("畅销排行");
			rankCates.add("上升最快排行");
		}
		return rankCates;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared so a later rebuild starts from empty lists instead of appending to the old
		// titles.
		titleListIndex.clear();
		showTitleList.clear();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Null only if initData never ran.
		if (myBroadcastReciver != null) {
			getActivity().unregisterReceiver(myBroadcastReciver);
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the complete action reads the name and counts; missing extras default to 0.
			if (intent.getAction().equals("action_show_download_complete")) {
				final String gameName = intent.getStringExtra("gameName");
				final long max = intent.getLongExtra("max", 0);
				final long progress = intent.getLongExtra("progress", 0);
				Logger.e(TAG, "max=" + max + "   progress= " + progress);
				// Matches against the grid games, then refreshes through mGridAdapter, whose list
				// is the reordered one, so refreshGridAdapter finds the on-screen position itself.
				for (GameAbstract gameAbstract : mGridGame) {
					if (gameAbstract.title.equals(gameName)) {
						mGridAdapter.setDownloadGameName(gameName);
						refreshGridAdapter(mGridAdapter, gameName, max, progress);
					}
				}
				for (GameAbstract gameAbstract : mListGame) {
					if (gameAbstract.title.equals(gameName)) {
						mAdapter.setDownloadGameName(gameName);
						refreshAdapter(mAdapter, gameName, max, progress);
					}
				}

			}
			// Redraws both adapters; each is checked for null because the receiver is registered
			// before the adapters are created.
			if (intent.getAction().equals("action_notify_RankAdapter")) {
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				if (mGridAdapter != null)
					mGridAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Built fresh on each progress update to hold the views found in one row; it is not stored on
	 * the row.
	 */
	class ViewHolder {
		public TextView downLoadText;
		public ProgressBar progressBar;
		public RelativeLayout mProgressContainer;
		public ImageView downLoadIcon;

	}
}
