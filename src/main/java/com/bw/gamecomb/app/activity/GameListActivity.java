/*
 * Shows a paged list of games: either a fixed feed chosen by the intent's type extra, or one
 * category picked from a grid of category names. initData resolves the extras into mDefaultType
 * and mDefaultCate, wires both adapters, starts the first load and registers a download receiver.
 * initEvent adds load-more on scroll and category switching, and both reuse those fields. Each
 * load queries the game manager in doInBackground and hands the result to the adapter in
 * onPostExecute. The receiver redraws the progress of the visible row whose title matches the
 * broadcast game name.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.BoutiqueGameAdapter;
import com.bw.gamecomb.app.adapter.GameCateAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

public class GameListActivity extends BaseActivity {
	private static final String TAG = "GameListActivity";
	
	@InjectView(R.id.game_list_listview)
	ListView mListView;
	
	@InjectView(R.id.gamelist_cate_container)
	RelativeLayout mCateContainer;
	
	@InjectView(R.id.title_name)
	TextView mTitle;
	
	@InjectView(R.id.gamelist_cate_grid)
	GridView mGameCateGridView;
	
	private BoutiqueGameAdapter mAdapter;
	
	private GameCateAdapter mGameCateAdapter;
	
	private List<CommonProtos.GameAbstract> mGameList=new ArrayList<CommonProtos.GameAbstract>();
	
	private List<CommonProtos.GameAbstract> mAddGameList;
	
	/**
	 * A name's index in this array is its category id. initData matches the cate extra against it
	 * and a grid click uses the clicked position, so grid order and ids must stay aligned.
	 */
	public  String[] sGameCateNames= new String[]{"全部", "网游", "动作", "冒险", "竞速", "益智", "休闲", "RPG", "射击", "塔防", "经营"};
	
	/**
	 * 0 means category browsing, and 1 and 2 are the two fixed feeds picked in initData.
	 */
	private int mDefaultType=0;
	
	/**
	 * The category index kept as a string; it must stay numeric because initData parses it for
	 * setClickPosition.
	 */
	private String mDefaultCate="0";
	
	/**
	 * Cleared when a page request starts and set again only when a page returns games, so after an
	 * empty page scrolling stops fetching until a category is clicked.
	 */
	private  boolean mIsComplete=true;
	
	public static boolean sIsGotoSearchFragment=false;
	
	private MyBroadcastReciver mMyBroadcastReciver;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_game_list);
	}

	@Override
	protected void initViews() {
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// A missing type extra yields 0, which takes the category branch.
		int type=getIntent().getIntExtra("type", 0);
		
		String cate=getIntent().getStringExtra("cate");
		
		if(type == 1){//热门推荐
			mTitle.setText("热门推荐");
			mCateContainer.setVisibility(View.GONE);
			mDefaultType=1;
		}else if(type == 2){//新品上架
			mTitle.setText("新品上架");
			mCateContainer.setVisibility(View.GONE);
			mDefaultType=2;
		}else{
			mTitle.setText(cate);
			mDefaultType=0;
			int length = sGameCateNames.length;
			// The loop has no break, so a duplicated name resolves to its last index. A cate
			// matching no name, null included, leaves mDefaultCate at "0"; a cate equal to
			// sGameCateNames[3] sets it to "3".
			for (int i = 0; i < length; i++) {
				if (sGameCateNames[i].equals(cate)) {
					mDefaultCate=i+""; 
				}
			}
			// GetPointActivity starts this screen with no extras, so cate may be null.
			if ("游戏分类".equals(cate)) {
				// The category grid is shown only for the generic category entry; any other cate
				// keeps the list fixed to one category.
				mCateContainer.setVisibility(View.VISIBLE);
			} else {
				mCateContainer.setVisibility(View.GONE);
			}
		}
		
		mAdapter=new BoutiqueGameAdapter(this, R.layout.game_list_item);
		
		mGameCateAdapter=new GameCateAdapter(this, R.layout.vod_filter_item);
		mGameCateAdapter.setList(Arrays.asList(sGameCateNames));
		mGameCateGridView.setAdapter(mGameCateAdapter);
		// Highlights the initially selected category in the grid.
		mGameCateAdapter.setClickPosition(Integer.parseInt(mDefaultCate));
		mAdapter.setGameType(2);
		mListView.setAdapter(mAdapter);
		
		loadData(mDefaultCate);
		
		mMyBroadcastReciver=new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_show_download_progress");
		intentFilter.addAction("action_show_download_complete");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mMyBroadcastReciver, intentFilter);
	}

	private void loadData(final String cate) {
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... args) {
				// The first page follows a full load(true); loadMoreData skips the load and only
				// advances with readNextPage.
				GamecombApp.getInstance().getGameManager().load(true);
				GamecombApp.getInstance().getGameManager().readNextPage();
				// Assigned off the UI thread; the adapter receives it only in onPostExecute.
				mGameList = GamecombApp.getInstance().getGameManager().getPagedGameList(mDefaultType, cate);
				return null;
			}

			@SuppressLint("ShowToast")
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// setList replaces the rows, whereas loadMoreData appends with addList.
				mAdapter.setList(mGameList);
				mAdapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	protected void initEvent() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when the last row is visible and scrolling has stopped. With 20 rows,
				// a last visible position of 19 equals count - 1 and requests the next page.
				int lastPosition = view.getLastVisiblePosition();
				int count = view.getCount();
				int lastPosition2 = count - 1;
				if(lastPosition == lastPosition2){
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						if(mIsComplete){//加载完，才可以加载更多
							mIsComplete=false;
							 loadMoreData();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
			
		});
		
		mGameCateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Re-enables load-more, which an empty page for the previous category may have
				// disabled.
				mIsComplete=true;
				loadData(position + "");
				// loadData already received the position directly; storing it here makes later
				// loadMoreData calls page the new category.
				mDefaultCate = position + "";
				mGameCateAdapter.setClickPosition(position);
				mGameCateAdapter.notifyDataSetChanged();
			}
		});
	}
	
	protected void loadMoreData() {
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... args) {
				GamecombApp.getInstance().getGameManager().readNextPage();
				// Reads mDefaultType and mDefaultCate when the task runs, so it pages whichever
				// category is current at that moment.
				mAddGameList = GamecombApp.getInstance().getGameManager().getPagedGameList(mDefaultType, mDefaultCate);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A non-empty page appends and re-opens paging; an empty page leaves mIsComplete
				// false and shows the no-more-games toast.
				if(mAddGameList.size() > 0){
					mIsComplete=true;
					mAdapter.addList(mAddGameList);
					mAdapter.notifyDataSetChanged();
				}
				if(mAddGameList.size() == 0){
					mIsComplete=false;
					ToastKit.show(mContext, "没有更多游戏了...");
				}
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the rows each time the activity resumes.
		mAdapter.notifyDataSetChanged();
	}

	public void reback(View view) {
		finish();
	}
	
	/**
	 * 更新列表状态
	 */
	private class MyBroadcastReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the complete action touches the rows; progress broadcasts match the first
			// branch and do nothing.
			if (intent.getAction().equals("action_show_download_progress")) {
			}else if(intent.getAction().equals("action_show_download_complete")){
				final String gameName=intent.getStringExtra("gameName");
				final long max=intent.getLongExtra("max",0);
				final long progress=intent.getLongExtra("progress",0);
				Logger.e(TAG, "max="+max+"   progress= "+progress);
				if (mAdapter != null && mAdapter.getList() != null) {
					// Passes the downloading title to the adapter so rows rebound later can
					// reflect it.
					mAdapter.setDownloadGameName(gameName);
					for (int i = 0; i < mAdapter.getList().size(); i++) {
						if(mAdapter.getList().get(i).title.equals(gameName)){
							Logger.e(TAG, "i:"+i);
							int firstVisiblePosition = mListView.getFirstVisiblePosition();
							// Child views are indexed from the first visible row. Adapter position
							// 12 with first visible 10 gives child 2; rows off screen return null
							// and are skipped.
							View view=mListView.getChildAt(i-firstVisiblePosition);
							if(view!=null){
								 ViewHolder viewHolder = new ViewHolder();
								 viewHolder.downLoadText=(TextView) view.findViewById(R.id.game_download_text);
								 viewHolder.progressBar=(ProgressBar) view.findViewById(R.id.game_item_progressbar); 
								 viewHolder.mProgressContainer=(RelativeLayout) view.findViewById(R.id.game_item_progressbar_container); 
								 viewHolder.downLoadIcon=(ImageView) view.findViewById(R.id.game_download_icon);
								 
								 // Looks up the stored download record by game name, pauses it,
								 // starts the next queued game and rebinds the list.
								 viewHolder.mProgressContainer.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Logger.e(TAG, "mProgressContainer被点击了、、、");
										DownloadDBService mDownloadDBService = new DownloadDBService(mContext);
										DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameName);
										GamecombApp.getInstance().getDownloadManager().pauseAfinalHttp(downloadDBData);
										 GamecombApp.getInstance().getDownloadManager().startDownloadNextGame();
										mAdapter.notifyDataSetChanged();
									}
								});
								 
								 viewHolder.progressBar.setMax((int) max);
								 viewHolder.progressBar.setProgress((int)progress);
								 // The product is taken in long before dividing. For example,
								 // progress 2500000 of max 10000000 gives 250000000 / 10000000 =
								 // 25%.
								 long l1=progress*100;
								 int downloadCount=(int) (l1/max);
								 viewHolder.downLoadText.setText(downloadCount+"%");
								 viewHolder.downLoadIcon.setVisibility(View.VISIBLE);
								 viewHolder.downLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
							}
						}
					}
				}
			}
		}
			
	}
	/**
	 * Only groups a row's progress views for one broadcast update; onReceive builds a new one each
	 * time instead of storing it on the row.
	 */
	class ViewHolder{
		public ProgressBar progressBar;
		public TextView downLoadText;
		public ImageView downLoadIcon;
		public RelativeLayout mProgressContainer;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initData.
		unregisterReceiver(mMyBroadcastReciver);
	}
}
