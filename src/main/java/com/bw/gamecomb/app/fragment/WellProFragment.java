/*
 * Shows the featured-games home page: a paged game list inside a scroll view, plus an ad flipper.
 * initData creates the adapter and runs a background task that loads the home manager, reads the
 * first page and fills the list. It then hands the flipper to the host activity. initEvent
 * registers a download broadcast receiver and a scroll-to-bottom listener; that listener calls
 * loadMoreData to append pages while mIsComplete allows it. The receiver updates the progress
 * widgets of visible rows whose title matches a downloaded game. onDetach stops the flipper and
 * unregisters the receiver.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.DownloadActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.adapter.BoutiqueGameAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.utils.Utility;
import com.bw.gamecomb.app.view.BottomScrollView;
import com.bw.gamecomb.app.view.MyViewFlipper;
import com.bw.gamecomb.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐界面
 */
public class WellProFragment extends AppBaseFragment {

    private static final String TAG = "WellProFragment";

    /**
     * Given to the adapter after the first load and grown in place by loadMoreData; the receiver
     * scans it by title to find a row's list position.
     */
    private List<CommonProtos.GameAbstract> mPageGameAbstracts = new ArrayList<CommonProtos.GameAbstract>(); // *首页的所有游戏列表信息集合
    /**
     * Holds only the latest extra page; loadMoreData swaps in the manager's returned list on the
     * background thread.
     */
    private List<CommonProtos.GameAbstract> mAddPageGameAbstracts = new ArrayList<CommonProtos.GameAbstract>();// *添加的首页的所有游戏列表信息集合
    /**
     * Gate for paging: false while a page is loading and after an empty page, so scroll-to-bottom
     * events start no new load.
     */
    private boolean mIsComplete = true;
    private BoutiqueGameAdapter mBoutiqueGameAdapter;     // *首页游戏适配器
    private NoScrollListView mGameListView;               // *首页游戏ListView
    private MyViewFlipper mFlipper;                       // *首页Flipper广告栏
    private LinearLayout mLinearLayout;                   // *首页ViewFlipper加载进度指示条
    private BottomScrollView mScrollView;                 // *首页自定义的ScrollView，滑动到底部事件监听

    private MainActivity mActivity;                       // *主Activity

    private MyBroadcastReciver mMyBroadcastReciver;       // *广播接收器，接收来自下载的广播

    // *首页ViewFlipper的轮播回调接口
    public interface FlipperContorlCallBack {

        /**
         * Called once the first page is shown, with the flipper and its progress indicator, so the
         * host activity can fill and start the ad carousel.
         */
        void initFlipper(MyViewFlipper mFlipper, LinearLayout mLinearLayout);
    }

    // *引用主界面的FlipperContorlCallBack对象
    private FlipperContorlCallBack mFlipperContorlCallBack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity is a MainActivity that also
        // implements FlipperContorlCallBack.
        mActivity = (MainActivity) activity;
        mFlipperContorlCallBack = (FlipperContorlCallBack) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("TIME", "WellProFragment:onStart-" + System.currentTimeMillis());
    }

    /**
     * 页面布局
     */
    @Override
    public int loadLayout() {
        return R.layout.fragment_well_pro;
    }

    /**
     * 初始化相应的组件
     */
    @Override
    public void initViews() {
        Logger.e("TIME", "WellProFragment:onResume-" + System.currentTimeMillis());
        // Views are looked up in the activity's hierarchy, not the fragment's own root, so the
        // fragment layout must already be attached to the activity.
        mGameListView = (NoScrollListView) getActivity().findViewById(R.id.boutique_game_list); // *首页的所有游戏列表
        mFlipper = (MyViewFlipper) getActivity().findViewById(R.id.myflipper);                  // *首页ViewFlipper广告栏
        mLinearLayout = (LinearLayout) getActivity().findViewById(R.id.linearLayout);           // *首页ViewFlipper加载进度条指示器
        mScrollView = (BottomScrollView) getActivity().findViewById(R.id.home_list_scrollview); // *首页列表ScrollView，实现滑动到底部事件监听
    }

    /**
     * 加载数据
     */
    @Override

    public void initData() {
        DownloadActivity.mIsGotoMainPage = false;
        Logger.e(TAG, "onResume-" + "Time-before:" + System.currentTimeMillis());
        //*为mGameListView设置适配器
        mBoutiqueGameAdapter = new BoutiqueGameAdapter(getActivity(), R.layout.game_list_item);
        mBoutiqueGameAdapter.setGameType(2);
        mBoutiqueGameAdapter.setActivity(mActivity);
        mGameListView.setAdapter(mBoutiqueGameAdapter);
        mGameListView.setFocusable(false);

        // *加载分页集合数据
        mIsComplete = true;
        Logger.e(TAG, "isComplete" + ":" + mIsComplete);
        // load(true) must run before readNextPage so the first page comes from freshly loaded
        // data; this task is the only caller of load.
        new AppBaseTask<String, String, String>(getActivity(), true) {

            @Override
            protected String doInBackground(String... aParam) {

                GamecombApp.getInstance().getHomeManager().load(true);
                GamecombApp.getInstance().getHomeManager().readNextPage();
                // Assigned on the worker thread and read in onPostExecute on the UI thread, after
                // the task finishes.
                mPageGameAbstracts = GamecombApp.getInstance().getHomeManager().getPagedHomeList();

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // *将分页集合数据展示到Adapter上
                mBoutiqueGameAdapter.setList(mPageGameAbstracts);
                Utility.setListViewHeightBasedOnChildren(mGameListView);
                mBoutiqueGameAdapter.notifyDataSetChanged();
                /* 获取APK Flipper广告栏数据: load(true) above has stored the previews */
                mFlipperContorlCallBack.initFlipper(mFlipper, mLinearLayout);
            }
        }.execute();

    }

    /**
     * 为当前的组件添加事件监听或适配器
     */
    @Override
    public void initEvent() {
        /*注册广播*/
        mMyBroadcastReciver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_show_download_progress");
        filter.addAction("action_show_download_complete");
        filter.addAction("action_notify_WellProAdapter");
        // Registered here and unregistered in onDetach; the receiver lives as long as the fragment
        // stays attached.
        getActivity().registerReceiver(mMyBroadcastReciver, filter);

        /*为首页ScrollView添加滑动到底部事件监听*/
        mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Both conditions are needed: without the gate, repeated bottom events during one
                // load would start parallel page reads.
                if (isBottom && mIsComplete) {
                    loadMoreData();
                }
            }
        });

    }

    /**
     * 加载更多数据
     */
    protected void loadMoreData() {
        mAddPageGameAbstracts.clear();
        // Closed before the task starts, so any bottom event that arrives while this page is
        // loading is ignored.
        mIsComplete = false;
        new AppBaseTask<String, String, String>(getActivity(), true) {

            @Override
            protected String doInBackground(String... aParam) {
                // No load(true) here: it keeps paging through the data loaded in initData.
                GamecombApp.getInstance().getHomeManager().readNextPage();
                mAddPageGameAbstracts = GamecombApp.getInstance().getHomeManager().getPagedHomeList();

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Logger.e(TAG, "addPageGameAbstracts.size" + "=" + mAddPageGameAbstracts.size());
                //更新首页所有游戏的列表
                if (mAddPageGameAbstracts.size() > 0) {
                    mIsComplete = true;
                    mPageGameAbstracts.addAll(mAddPageGameAbstracts);
                    mBoutiqueGameAdapter.notifyDataSetChanged();
                    Utility.setListViewHeightBasedOnChildren(mGameListView);
                }

                // An empty page leaves the gate closed, so scrolling to the bottom never loads
                // again for this fragment instance, and the user is told no more games exist.
                if (mAddPageGameAbstracts.size() == 0) {
                    mIsComplete = false;
                    ToastKit.show(getActivity(), "没有更多游戏了...");
                }
            }
        }.execute();

    }

    @Override
    public void onPause() {

        super.onPause();
        Logger.e(TAG, "onPause");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // *在页面离开后，停止轮播当前Flipper
        if (mFlipper != null) {
            mFlipper.stopFlipping();
            mFlipper.removeAllViews();
        }

        // *取消当前BroadcastReceiver
        if (mMyBroadcastReciver != null) {
            getActivity().unregisterReceiver(mMyBroadcastReciver);
        }

    }

    // *消息广播接收器，接收下载游戏的消息并通过广播将利用此方法进行集中处理
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress action is registered but has an empty branch, so those broadcasts
            // change nothing here.
            if (intent.getAction().equals("action_show_download_progress")) {

            } else if (intent.getAction().equals("action_show_download_complete")) {
                String gameName = intent.getStringExtra("gameName");
                // Missing extras default to 0; the percent line below then shows 0% instead of
                // dividing by zero.
                long max = intent.getLongExtra("max", 0);
                long progress = intent.getLongExtra("progress", 0);
                Logger.e(TAG, "max=" + max + "   progress= " + progress);
                if(mBoutiqueGameAdapter != null) {
                    mBoutiqueGameAdapter.setDownloadGameName(gameName);
                    // Every index is checked, so each row with a duplicate title is updated; a
                    // null gameName matches no row, because equals(null) is false.
                    for (int i = 0; i < mPageGameAbstracts.size(); i++) {
                        if (mPageGameAbstracts.get(i).title.equals(gameName)) {
                            Logger.e(TAG, "i:" + i);
                            //第一个可见项的位置
                            int visiblePosition = mGameListView.getFirstVisiblePosition();
                            // getChildAt takes an index among the visible children. For example,
                            // list position 7 with first visible position 5 gives child 2. An
                            // off-screen row yields null and is skipped.
                            View view = mGameListView.getChildAt(i - visiblePosition);
                            if (view != null) {
                                // A new holder is filled on each broadcast from the row's current
                                // views; nothing is cached on the row.
                                ViewHolder holderOne = new ViewHolder();
                                holderOne.downLoadText = (TextView) view.findViewById(R.id.game_download_text);
                                holderOne.progressBar = (ProgressBar) view.findViewById(R.id.game_item_progressbar);
                                holderOne.mProgressContainer = (RelativeLayout) view.findViewById(R.id.game_item_progressbar_container);
                                holderOne.downLoadIcon = (ImageView) view.findViewById(R.id.game_download_icon);
                                // Tapping the progress area tells the rank list to refresh. It
                                // then pauses this game's download, using the record found by game
                                // name, and starts the next queued game.
                                holderOne.mProgressContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setAction("action_notify_RankAdapter");
                                        getActivity().sendBroadcast(intent);
                                        Logger.e(TAG, "mProgressContainer被点击了、、、");
                                        final DownloadDBService mDownloadDBService = new DownloadDBService(getActivity());
                                        DownloadDBData user = mDownloadDBService.getUserByGameName(gameName);
                                        GamecombApp.getInstance().getDownloadManager().pauseAfinalHttp(user);
                                        GamecombApp.getInstance().getDownloadManager().startDownloadNextGame();
                                        mBoutiqueGameAdapter.notifyDataSetChanged();
                                    }
                                });
                                // The long values are cast to int for the ProgressBar, which takes
                                // int bounds.
                                holderOne.progressBar.setMax((int) max);
                                holderOne.progressBar.setProgress((int) progress);
                                Logger.e(TAG, "holderOne.progressBar.getprogress=" + holderOne.progressBar.getProgress());
                                // Percent uses whole-number division. For example, progress 50 of
                                // max 200 gives 5000 / 200 = 25, shown as "25%".
                                int precent = max > 0 ? (int) ((progress * 100) / max) : 0;
                                holderOne.downLoadText.setText(String.valueOf(precent) + "%");
                                holderOne.downLoadIcon.setVisibility(View.VISIBLE);
                                holderOne.downLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);

                            }
                        }

                    }
                }


            }
            // This is a separate if, not an else-if, so it is checked after the branches above;
            // any broadcast with this action simply redraws the list.
            if (intent.getAction().equals("action_notify_WellProAdapter")) {
                if (mBoutiqueGameAdapter != null) {
                    mBoutiqueGameAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    class ViewHolder {
        //下载状态图标
        public ImageView downLoadIcon;
        //下载进度百分比
        public TextView downLoadText;
        //进度条
        public ProgressBar progressBar;
        //进度条包含布局
        public RelativeLayout mProgressContainer;
    }
    /**
     * Lets other screens refresh this list; the call does nothing before initData has created the
     * adapter.
     */
    public void notifyAdapter(){
        if(mBoutiqueGameAdapter != null) {
            mBoutiqueGameAdapter.notifyDataSetChanged();
        }
    }
}
