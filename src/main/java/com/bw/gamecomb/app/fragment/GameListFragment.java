/*
 * Shows a game list screen. A background task fetches one hot-game response, and fillData spreads
 * its four arrays over a top-game card, a hot-game grid, a row of new-game icons, and a block of
 * category tiles and big icons. Tapping icons and grid items opens the detail screen with the
 * game's fields as extras, and tapping a category tile opens a category list. For the top game
 * only, checkApkStatus picks a download, install, update, open or progress state, and a broadcast
 * receiver keeps that state current. The receiver is registered in initData and unregistered in
 * onDetach.
 */
package com.bw.gamecomb.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.activity.GameListActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.adapter.GameDetailRelativeAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.CommonProtos.GameAbstract;
import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.service.GameService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.DownloadUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;

import java.util.Arrays;

/**
 * Every view field is looked up in initViews, and initData and initEvent use them, so initViews
 * has to run first.
 */
public class GameListFragment extends AppBaseFragment {

    private static final String TAG = "GameListFragment";

    private ScrollView mGamelistDataContainer;

    private GridView mHotGridView;

    // 顶部游戏
    private ImageView mTopGameIcon;

    private TextView mTopGameName;

    private TextView mTopGameSize;

    private TextView mTopGameDes;

    private ImageView mTopGameDownloadIcon;

    /**
     * Looked up with the same id as mProgressContainer, so both fields refer to one layout, and
     * hiding either hides the progress area.
     */
    private RelativeLayout mTopGameDownloadContainer;

    // 新游
    private ImageView mNewGameIconOne;

    private ImageView mNewGameIconTwo;

    private ImageView mNewGameIconThree;

    private ImageView mNewGameIconFour;

    private ImageView mNewGameIconFive;

    private RelativeLayout mNewGameListContainer;

    // 所有游戏
    private TextView mAllGameCateOne;

    private TextView mAllGameCateTwo;

    private TextView mAllGameCateThree;

    private TextView mAllGameCateFour;

    private RelativeLayout mAllGameCateOneContainer;

    private RelativeLayout mAllGameCateTwoContainer;

    private RelativeLayout mAllGameCateThreeContainer;

    private RelativeLayout mAllGameCateFourContainer;

    private ImageView mAllGameIconOne;

    private ImageView mAllGameIconTwo;

    private ImageView mAllGameIconThree;

    private ImageView mAllGameIconFour;

    private ImageView mAllGameBigOne;

    private ImageView mAllGameBigTwo;

    // 游戏列表类型
    public static final int hotType = 1;

    public static final int newType = 2;

    public static final int allType = 0;

    // 下载部分
    private MyBroadcastReciver myBroadcastReciver;

    /**
     * Set in fillData. The progress-container click and the broadcast receiver match download rows
     * and broadcasts by this title.
     */
    private String mTopGameTitle = "";

    private ProgressBar mProgressBar;

    private TextView mDownLoadText;

    private ImageView mDownLoadIcon;

    private RelativeLayout mProgressContainer;

    private DownloadDBService mDownloadDBService;

    private GameDetailRelativeAdapter mAdapter;

    /**
     * Set in fillData. The update and download click listeners in checkApkStatus read this field
     * when tapped, not when they are created.
     */
    private CommonProtos.GameAbstract mTopGameAbstract;

    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the UI
     * thread.
     */
    private GameServiceProtos.HotGameListRsp rsp;

    private MainActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity. The reference is passed on
        // to scheduleDownload.
        mActivity = (MainActivity) activity;
    }

    @Override
    public int loadLayout() {
        return R.layout.fragment_gamelist;
    }

    @Override
    public void initViews() {

        // Views are found through the host activity rather than a fragment root view, so they
        // resolve only once the fragment layout is in the activity's hierarchy.
        mGamelistDataContainer = (ScrollView)getActivity().findViewById(R.id.game_list_data_container);

        mTopGameDownloadContainer = (RelativeLayout)getActivity().findViewById(R.id.game_item_progressbar_container);

        mTopGameDownloadIcon = (ImageView)getActivity().findViewById(R.id.top_game_download_button);

        mDownLoadText = (TextView)getActivity().findViewById(R.id.game_download_text);

        mProgressBar = (ProgressBar)getActivity().findViewById(R.id.game_item_progressbar);

        // Same id as mTopGameDownloadContainer.
        mProgressContainer = (RelativeLayout)getActivity().findViewById(R.id.game_item_progressbar_container);

        mDownLoadIcon = (ImageView)getActivity().findViewById(R.id.game_download_icon);

        mTopGameIcon = (ImageView)getActivity().findViewById(R.id.top_game_icon);

        mTopGameName = (TextView)getActivity().findViewById(R.id.top_game_name);

        mTopGameSize = (TextView)getActivity().findViewById(R.id.top_game_size);

        mTopGameDes = (TextView)getActivity().findViewById(R.id.top_game_description);

        mHotGridView = (GridView)getActivity().findViewById(R.id.game_hot_grid);

        mNewGameIconOne = (ImageView)getActivity().findViewById(R.id.new_game_img_one);

        mNewGameIconTwo = (ImageView)getActivity().findViewById(R.id.new_game_img_two);

        mNewGameIconThree = (ImageView)getActivity().findViewById(R.id.new_game_img_three);

        mNewGameIconFour = (ImageView)getActivity().findViewById(R.id.new_game_img_four);

        mNewGameIconFive = (ImageView)getActivity().findViewById(R.id.new_game_img_five);

        mAllGameCateOne = (TextView)getActivity().findViewById(R.id.all_game_type_cate_one);

        mAllGameCateTwo = (TextView)getActivity().findViewById(R.id.all_game_type_cate_two);

        mAllGameCateThree = (TextView)getActivity().findViewById(R.id.all_game_type_cate_three);

        mAllGameCateFour = (TextView)getActivity().findViewById(R.id.all_game_type_cate_four);

        mAllGameIconOne = (ImageView)getActivity().findViewById(R.id.all_game_type_icon_one);

        mAllGameIconTwo = (ImageView)getActivity().findViewById(R.id.all_game_type_icon_two);

        mAllGameIconThree = (ImageView)getActivity().findViewById(R.id.all_game_type_icon_three);

        mAllGameIconFour = (ImageView)getActivity().findViewById(R.id.all_game_type_icon_four);

        mAllGameBigOne = (ImageView)getActivity().findViewById(R.id.all_game_big_icon_one);

        mAllGameBigTwo = (ImageView)getActivity().findViewById(R.id.all_game_big_icon_two);

        mNewGameListContainer = (RelativeLayout)getActivity().findViewById(R.id.new_gamelist_container);

        mAllGameCateOneContainer = (RelativeLayout)getActivity().findViewById(R.id.all_game_type_cate_one_container);

        mAllGameCateTwoContainer = (RelativeLayout)getActivity().findViewById(R.id.all_game_type_cate_two_container);

        mAllGameCateThreeContainer = (RelativeLayout)getActivity().findViewById(R.id.all_game_type_cate_three_container);

        mAllGameCateFourContainer = (RelativeLayout)getActivity().findViewById(R.id.all_game_type_cate_four_container);

    }

    @Override
    public void initData() {

        // Used by checkApkStatus, the progress-container click and the receiver to read stored
        // download rows.
        mDownloadDBService = new DownloadDBService(getActivity());

        mAdapter = new GameDetailRelativeAdapter(getActivity(), R.layout.game_detail_relative_item);

        // Stays hidden until a response with status 0 arrives, so a failed fetch leaves the whole
        // list hidden.
        mGamelistDataContainer.setVisibility(View.GONE);

        new AppBaseTask<String, String, String>(getActivity(), true) {

            @Override
            protected String doInBackground(String... params) {

                // The task returns null because onPostExecute reads the rsp field instead of its
                // result argument.
                rsp = GameService.getInstance().fetchHotGameList(1, 10);

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Status 0 is the only case that shows the container and calls fillData.
                if (rsp.status.status == 0) {

                    mGamelistDataContainer.setVisibility(View.VISIBLE);

                    Logger.e(TAG, "topGameList.size = " + rsp.topGameList.length);

                    Logger.e(TAG, "hotGameList.size = " + rsp.hotGameList.length);

                    Logger.e(TAG, "newGameList.size = " + rsp.newGameList.length);

                    Logger.e(TAG, "allGameList.size = " + rsp.allGameList.length);

                    fillData(rsp.topGameList, rsp.hotGameList, rsp.newGameList, rsp.allGameList);

                }
            }

        }.execute();

        // 注册广播接受者，接受有用的消息，比如更新进度条
        myBroadcastReciver = new MyBroadcastReciver();

        // The receiver gets the activity as its context and is unregistered in onDetach.
        IntentFilter filter = new IntentFilter();

        // Registered, but the receiver ignores this action and reads progress from the complete
        // action instead.
        filter.addAction("action_show_download_progress");

        filter.addAction("action_show_download_complete");

        getActivity().registerReceiver(myBroadcastReciver, filter);

    }

    /**
     * Fills each section independently, and each one is guarded by its array's length. The
     * new-game row handles only lengths 0, 2 and 5. Other lengths, such as 3, leave that row's
     * visibility and icons as they were.
     */
    protected void fillData(GameAbstract[] topGameList, GameAbstract[] hotGameList, GameAbstract[] newGameList,
            GameAbstract[] allGameList) {
        // Only the first top game is shown. Its title and entry are kept for the download controls
        // and the receiver.
        if (topGameList.length > 0) {

            mTopGameAbstract = topGameList[0];

            mTopGameTitle = topGameList[0].title;

            // Big images use the special-topic drawable while loading and on error.
            fillImageBigIcon(topGameList[0].bigIcon, mTopGameIcon);

            mTopGameName.setText(topGameList[0].title);

            mTopGameSize.setText(topGameList[0].size);

            mTopGameDes.setText(topGameList[0].summary);

            // 点击顶部头像，进入详情
            setIconOnclickListener(mTopGameIcon, topGameList[0]);
            // 检测当前APK状态
            checkApkStatus(mTopGameAbstract.packageName);

        }

        // With an empty hot list the grid gets no adapter, so the item listener from initEvent has
        // no items to respond to.
        if (hotGameList.length > 0) {

            mAdapter.setList(Arrays.asList(hotGameList));

            mHotGridView.setAdapter(mAdapter);
        }

        // An empty list hides the whole new-game row.
        if (newGameList.length == 0) {

            mNewGameListContainer.setVisibility(View.GONE);

        } else if (newGameList.length == 2) {

            mNewGameListContainer.setVisibility(View.VISIBLE);

            // With two games, icons three to five are hidden and only the first two get images and
            // click listeners.
            mNewGameIconThree.setVisibility(View.GONE);

            mNewGameIconFour.setVisibility(View.GONE);

            mNewGameIconFive.setVisibility(View.GONE);

            fillImageBigIcon(newGameList[0].bigIcon, mNewGameIconOne);

            fillImageBigIcon(newGameList[1].bigIcon, mNewGameIconTwo);

            setIconOnclickListener(mNewGameIconOne, newGameList[0]);

            setIconOnclickListener(mNewGameIconTwo, newGameList[1]);

        } else if (newGameList.length == 5) {

            // Icons three to five are made visible again in case an earlier two-game fill hid
            // them.
            mNewGameListContainer.setVisibility(View.VISIBLE);

            mNewGameIconThree.setVisibility(View.VISIBLE);

            mNewGameIconFour.setVisibility(View.VISIBLE);

            mNewGameIconFive.setVisibility(View.VISIBLE);

            fillImageBigIcon(newGameList[0].bigIcon, mNewGameIconOne);

            fillImageBigIcon(newGameList[1].bigIcon, mNewGameIconTwo);

            fillImageBigIcon(newGameList[2].bigIcon, mNewGameIconThree);

            fillImageBigIcon(newGameList[3].bigIcon, mNewGameIconFour);

            fillImageBigIcon(newGameList[4].bigIcon, mNewGameIconFive);

            setIconOnclickListener(mNewGameIconOne, newGameList[0]);

            setIconOnclickListener(mNewGameIconTwo, newGameList[1]);

            setIconOnclickListener(mNewGameIconThree, newGameList[2]);

            setIconOnclickListener(mNewGameIconFour, newGameList[3]);

            setIconOnclickListener(mNewGameIconFive, newGameList[4]);
        }

        // fillData reads allGameList indexes 0 through 5. Entries 1 to 4 fill the four category
        // tiles, and entries 0 and 5 fill the two big icons. With fewer than six entries this
        // section is skipped. Entries past index 5 are ignored.
        if (allGameList.length < 6) {
            // Returns from fillData only after the top, hot and new sections are already filled.
            return;
        }

        mAllGameCateOne.setText(allGameList[1].category);

        mAllGameCateTwo.setText(allGameList[2].category);

        mAllGameCateThree.setText(allGameList[3].category);

        mAllGameCateFour.setText(allGameList[4].category);

        // Small category icons use the default game icon while loading and on error.
        fillImageIcon(allGameList[1].icon, mAllGameIconOne);

        fillImageIcon(allGameList[2].icon, mAllGameIconTwo);

        fillImageIcon(allGameList[3].icon, mAllGameIconThree);

        fillImageIcon(allGameList[4].icon, mAllGameIconFour);

        // 添加四个分类监听，进入分类游戏界面
        setCateOnclickListener(mAllGameCateOneContainer, allGameList[1]);

        setCateOnclickListener(mAllGameCateTwoContainer, allGameList[2]);

        setCateOnclickListener(mAllGameCateThreeContainer, allGameList[3]);

        setCateOnclickListener(mAllGameCateFourContainer, allGameList[4]);

        // Debug logging of the titles behind the four category tiles.
        Logger.e(TAG, " allGameList[1].name = " + allGameList[1].title);

        Logger.e(TAG, " allGameList[2].name = " + allGameList[2].title);

        Logger.e(TAG, " allGameList[3].name = " + allGameList[3].title);

        Logger.e(TAG, " allGameList[4].name = " + allGameList[4].title);

        Logger.e(TAG, " allGameList[0].bigIcon = " + allGameList[0].bigIcon);

        fillImageBigIcon(allGameList[0].bigIcon, mAllGameBigOne);

        fillImageBigIcon(allGameList[5].bigIcon, mAllGameBigTwo);

        // 添加监听，可以进入详情页面
        setIconOnclickListener(mAllGameBigOne, allGameList[0]);

        setIconOnclickListener(mAllGameBigTwo, allGameList[5]);

    }

    /**
     * Sets the top card's button and progress views for one package from the download manager's
     * state. The callers are fillData and the receiver when a download completes. Each branch
     * replaces the button's background and click listener, so calling it again after a state
     * change rebinds the button.
     */
    private void checkApkStatus(final String mPackageName) {
        // Branch order matters. A downloaded but uninstalled file wins over an active download,
        // which wins over an installed copy. So a finished file that is not installed yet shows
        // the install button.
        if (GamecombApp.getInstance().getDownloadManager().isApplicationAlreadyDownload(mPackageName)) {
            // 已下载未安装,图标显示：安装

            mTopGameDownloadIcon.setVisibility(View.VISIBLE);

            // The install branch leaves the progress views untouched.
            mTopGameDownloadIcon.setBackgroundResource(R.drawable.game_list_item_install_selector);

            mTopGameDownloadIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 安装
                    gotoInstallAPP(mPackageName);

                }
            });

        } else if (GamecombApp.getInstance().getDownloadManager().isDownloadingGame(mPackageName)) {
            // 下载中,显示进度

            mProgressBar.setVisibility(View.VISIBLE);

            // The stored row is found by package name. Its size and progress set the bar's range
            // and position.
            DownloadDBData downloadDBData = mDownloadDBService.getUserByPackageName(mPackageName);

            // 当前APK的最大值

            int gameMaxSize =
                    (int)(Float.parseFloat(DownloadUtil.getByteGameSize(downloadDBData.getGameSize())) * (1024 * 1024));

            // 当前APK进度大小
            int progressSize = (int) Math.min(Long.parseLong(downloadDBData.getDownloadSize()), Integer.MAX_VALUE);

            // The maximum is the string from DownloadUtil.getByteGameSize, parsed as a float and
            // scaled by 1024*1024. For example "12.5" gives 13107200. The progress value is
            // clamped to Integer.MAX_VALUE because ProgressBar takes int values.
            mProgressBar.setMax(gameMaxSize);

            mProgressBar.setProgress(progressSize);

            mTopGameDownloadIcon.setVisibility(View.GONE);

            mProgressContainer.setVisibility(View.VISIBLE);

            // Status 1 is paused and shows "continue" with the play icon. Status 0 is waiting and
            // shows "wait" with no icon. Any other status leaves the text and icon as they were.
            if (downloadDBData.getStatus() == 1) {

                mDownLoadIcon.setVisibility(View.VISIBLE);

                mDownLoadText.setText("继续");

                mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);

            } else if (downloadDBData.getStatus() == 0) {

                mDownLoadIcon.setVisibility(View.GONE);

                mDownLoadText.setText("等待");
            }

        } else if (GamecombApp.getInstance().getDownloadManager().isApplicationInstalled(mPackageName)) {

            // 已安装
            mTopGameDownloadIcon.setVisibility(View.VISIBLE);

            // The update check uses mTopGameAbstract's package name and version, not the
            // mPackageName parameter.
            if (GamecombApp.getInstance().getDownloadManager()
                    .isHasUpdate(mTopGameAbstract.packageName, mTopGameAbstract.version)) {

                // 有更新，图标显示：更新
                mTopGameDownloadIcon.setBackgroundResource(R.drawable.update_btn_update);

                mTopGameDownloadIcon.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Passes the button, the progress views and the host activity so the
                        // download manager can switch the card to its progress display. The same
                        // call is used for a fresh download.
                        GamecombApp.getInstance()
                                .getDownloadManager()
                                .scheduleDownload(getActivity(), mTopGameAbstract.id,
                                        mTopGameAbstract.gid, mTopGameAbstract.cid, mTopGameAbstract.title,
                                        mTopGameAbstract.downloadUrl, mTopGameAbstract.packageName,
                                        mTopGameAbstract.icon, mTopGameAbstract.version, mTopGameAbstract.size,
                                        mTopGameDownloadIcon, mProgressContainer, mDownLoadIcon, mDownLoadText,
                                        true, mActivity);
                    }
                });

            } else {
                // 无更新，图标显示：启动
                mTopGameDownloadIcon.setBackgroundResource(R.drawable.game_list_item_open_selector);

                mTopGameDownloadIcon.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        gotoOpenAPP(mPackageName);
                    }
                });

            }

        } else {
            // 未下载,图标显示：下载

            mTopGameDownloadIcon.setVisibility(View.VISIBLE);

            // This is the same view as mProgressContainer, so the progress area hides while the
            // download button shows.
            mTopGameDownloadContainer.setVisibility(View.GONE);

            mTopGameDownloadIcon.setBackgroundResource(R.drawable.game_list_item_download_selector);

            // 开始下载
            mTopGameDownloadIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Clears any progress left over from an earlier download before scheduling.
                    mProgressBar.setProgress(0);

                    GamecombApp.getInstance()
                            .getDownloadManager()
                            .scheduleDownload(getActivity(), mTopGameAbstract.id, mTopGameAbstract.gid,
                                    mTopGameAbstract.cid, mTopGameAbstract.title, mTopGameAbstract.downloadUrl,
                                    mTopGameAbstract.packageName, mTopGameAbstract.icon, mTopGameAbstract.version,
                                    mTopGameAbstract.size, mTopGameDownloadIcon, mProgressContainer, mDownLoadIcon,
                                    mDownLoadText, true, mActivity);

                }
            });
        }
    }

    /**
     * Installation and launch are handed to the app-wide download manager by package name.
     */
    private void gotoInstallAPP(String packageName) {
        GamecombApp.getInstance().getDownloadManager().startInstall(packageName);
    }

    private void gotoOpenAPP(String packageName) {
        GamecombApp.getInstance().getDownloadManager().startGame(packageName);
    }

    /**
     * Every category tile opens the list screen filtered by the category of the entry it was bound
     * to.
     */
    private void setCateOnclickListener(RelativeLayout allGameCateViewContainer, final GameAbstract gameAbstract) {
        allGameCateViewContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转并传参

                Intent intent = new Intent(getActivity(), GameListActivity.class);

                // "type" 0 matches allType, and "cate" carries the entry's category string.
                intent.putExtra("type", 0);

                intent.putExtra("cate", gameAbstract.category);

                startActivity(intent);

            }
        });
    }

    /**
     * Same as fillImageBigIcon, except the loading and error image is the small default game icon.
     */
    private void fillImageIcon(String url, ImageView icon) {

        icon.setTag(url);

        MyVolley.getImageLoader().get(url,
                ImageListenerFactory.getImageListener(icon, R.drawable.game_default_icon, R.drawable.game_default_icon));
    }

    private void fillImageBigIcon(String url, ImageView icon) {

        // The URL is stored as the view's tag before Volley's ImageLoader request starts. The
        // listener from ImageListenerFactory receives the view and both drawables.
        icon.setTag(url);

        MyVolley.getImageLoader().get(
                url,
                ImageListenerFactory.getImageListener(icon, R.drawable.special_topic_smtall,
                        R.drawable.special_topic_smtall));
    }

    /**
     * Binds the hot-grid item clicks and the progress-container clicks. The progress clicks pause,
     * resume or start the top game's download.
     */
    @Override
    public void initEvent() {

        mHotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid's adapter is mAdapter, filled with GameAbstract entries in fillData, so
                // the cast matches the listed items.
                GameAbstract gameAbstract = (GameAbstract)parent.getItemAtPosition(position);

                gotoGameDetailActivity(gameAbstract);
            }
        });

        mProgressContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Logger.e(TAG, "mProgressContainer被点击了、、、");

                // The row is found by the top game's title, while checkApkStatus finds it by
                // package name.
                DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(mTopGameTitle);

                // An empty finalHttps collection starts this row's download at once, whatever its
                // stored status.
                if (GamecombApp.getInstance().getDownloadManager().finalHttps.size() == 0) {

                    // 界面上没有正在下载中的游戏,点击直接下载

                    GamecombApp.getInstance().getDownloadManager().startFinalHttpDownload(downloadDBData);

                } else {
                    // 其他情况

                    if (downloadDBData.getStatus() == 0) {

                        // 当前游戏处于等待状态，点击后暂停

                        mDownLoadIcon.setVisibility(View.VISIBLE);

                        // Waiting to paused: the icon and text change before the status is written
                        // through the download manager.
                        mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);

                        mDownLoadText.setText("继续");

                        GamecombApp.getInstance().getDownloadManager().changeToPauseStatus(downloadDBData);

                    } else if (downloadDBData.getStatus() == 1) {

                        // 当前游戏处于暂停状态，点击后转为等待

                        mDownLoadIcon.setVisibility(View.GONE);

                        // Paused to waiting: the game goes back into the queue rather than
                        // starting immediately.
                        mDownLoadText.setText("等待");

                        GamecombApp.getInstance().getDownloadManager().changeToWaitStatus(downloadDBData);

                    } else {
                        // 当前游戏正在下载

                        // 暂停当前游戏下载
                        GamecombApp.getInstance().getDownloadManager().pauseAfinalHttp(downloadDBData);

                        // 开启下一个游戏的下载
                        GamecombApp.getInstance().getDownloadManager().startDownloadNextGame();

                        // Any other status counts as actively downloading. It is paused, the next
                        // queued game is started, and this one is marked paused.
                        mDownLoadIcon.setVisibility(View.VISIBLE);

                        mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);

                        mDownLoadText.setText("继续");

                        GamecombApp.getInstance().getDownloadManager().changeToPauseStatus(downloadDBData);

                    }
                }

            }
        });

    }

    /**
     * @功能描述 : 监听器
     */
    private void setIconOnclickListener(ImageView icon, final GameAbstract gameAbstract) {

        // Replaces any earlier listener on the view, so repeated fillData calls rebind icons to
        // the newest entries.
        icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoGameDetailActivity(gameAbstract);
            }

        });
    }

    /**
     * @功能描述 : 执行跳转
     */
    private void gotoGameDetailActivity(GameAbstract gameAbstract) {
        // The detail screen receives ten fields of the entry under these extra keys. Keys and
        // values must match what GameDetailActivity reads.
        Intent intent = new Intent(getActivity(), GameDetailActivity.class);

        intent.putExtra("gameId", gameAbstract.id);

        intent.putExtra("downLoadGameId", gameAbstract.gid);

        intent.putExtra("channelId", gameAbstract.cid);

        intent.putExtra("gameName", gameAbstract.title);

        intent.putExtra("icon", gameAbstract.icon);

        intent.putExtra("avgStar", gameAbstract.avgStar);

        intent.putExtra("size", gameAbstract.size);

        intent.putExtra("packageName", gameAbstract.packageName);

        intent.putExtra("downloadUrl", gameAbstract.downloadUrl);

        intent.putExtra("version", gameAbstract.version);

        // Started through the host activity rather than the fragment's own startActivity, unlike
        // the category click.
        getActivity().startActivity(intent);
    }

    /**
     * An inner class, so it reads and updates the fragment's views and fields directly. With
     * registerReceiver and no handler, onReceive runs on the main thread.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Progress broadcasts fall through with no action. All view updates come from the
            // complete action.
            if (intent.getAction().equals("action_show_download_progress")) {

                // 进度广播在此不处理
            } else if (intent.getAction().equals("action_show_download_complete")) {
                String gameName = intent.getStringExtra("gameName");

                // Missing "max" or "progress" extras default to 0.
                long max = intent.getLongExtra("max", 0);

                long progress = intent.getLongExtra("progress", 0);

                Logger.e(TAG, "max=" + max + "   progress= " + progress);

                // Broadcasts for other games are ignored by title, so only the top card's bar and
                // text change.
                if (mTopGameTitle != null && mTopGameTitle.equals(gameName)) {

                    // The long values are cast to int for the ProgressBar.
                    mProgressBar.setMax((int)max);

                    mProgressBar.setProgress((int)progress);

                    // The percentage is computed in long arithmetic before the cast. For example,
                    // progress 512 of max 2048 gives 51200 / 2048 = 25, shown as "25%".
                    int precent = (int)(progress * 100 / max);

                    mDownLoadText.setText(precent + "%");

                    mDownLoadIcon.setVisibility(View.VISIBLE);

                    mDownLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
                }

                // Once the top game's own download completes, its progress container hides and
                // its button is checked again.
                if (max == progress && mTopGameTitle != null && mTopGameTitle.equals(gameName)) {

                    // INVISIBLE keeps the container's space in the layout, while the GONE used
                    // elsewhere removes it.
                    mProgressContainer.setVisibility(View.INVISIBLE);

                    DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameName);

                    // Rechecks using the package name stored for this title, so the button moves
                    // to the state that now applies, such as install.
                    checkApkStatus(downloadDBData.getPackageName());
                }

            }

        }
    }

    /**
     * Undoes the registration made in initData, using the same receiver instance.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (myBroadcastReciver != null) {
            getActivity().unregisterReceiver(myBroadcastReciver);
        }

    }

}
