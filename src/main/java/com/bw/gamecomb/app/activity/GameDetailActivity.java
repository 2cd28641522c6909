/*
 * Shows one game's detail screen with three tabs (details, comments, related games) and drives the
 * game's download, install, update or open button. onResume calls initData, which reloads the game
 * fields from the launching intent and looks up the game's download record by package name.
 * initData then re-registers the download broadcast receiver and runs checkApkStatus, which picks
 * the button's state from the download manager. initEvent fills the header views and wires the
 * progress area to pause, resume or queue the download. The receiver updates the progress bar for
 * broadcasts naming this game and re-runs checkApkStatus when progress reaches max; onDestroy
 * unregisters it.
 */
package com.bw.gamecomb.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.fragment.GameCommentFragment;
import com.bw.gamecomb.app.fragment.GameDetailFragment;
import com.bw.gamecomb.app.fragment.GameRelativeFragment;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.GameService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.DownloadUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GameDetailActivity extends IndicatorFragmentActivity implements
        GameDetailFragment.getGameDetailShareTextCallBack {

    private static final String TAG = "GameDetailActivity";

    private MyBroadcastReciver mMyBroadcastReciver;// 下载进度更新广播
    /**
     * Game name carried by the last download-complete broadcast, set only by the receiver. The
     * progress-area click handler compares it with mGameNameStr to decide whether this game is the
     * one whose transfer it should pause.
     */
    private String mDownloadGameName = "";

    /**
     * Tab identifiers handed to TabInfo in supplyTabs, in the order the tabs are added.
     */
    public static final int GAME_DETAIL_OBJECT = 0;
    public static final int GAME_COMMENT_OBJECT = 1;
    public static final int GAME_RELATIVE_OBJECT = 2;

    private UserManager mUserManager;

    private String mGameId;
    private String mGameNameStr;
    private String mIconUrl;
    private String mPackageName;
    private String mDownLoadUrl;
    private String mVersion;
    private String mSize;
    private String mChannelId;
    private String mDownLoadGameId;
    private String mAvgStar;
    /**
     * Download record for mPackageName, read again on each initData. It may be null when the game
     * has no record; the click handler retries the lookup in that case.
     */
    private DownloadDBData mDownloadDBData;
    /**
     * Filled only through getGameDetailShareTextCall, so it stays null until GameDetailFragment
     * delivers its text. startShareGame shares whatever is here at that moment.
     */
    private String mShareText;
    @InjectView(R.id.game_size)
    TextView mGameSize;
    @InjectView(R.id.game_download_icon)
    ImageView mDownLoadIcon;
    @InjectView(R.id.game_detail_ratingbar_avgstar)
    RatingBar mAvgStarRating;
    @InjectView(R.id.game_detail_progressbar)
    ProgressBar mProgressBar;
    @InjectView(R.id.game_name)
    TextView mGameName;
    @InjectView(R.id.game_icon)
    ImageView mIcon;
    @InjectView(R.id.game_download_text)
    TextView mDownLoadText;
    @InjectView(R.id.game_download)
    ImageView mButton;
    @InjectView(R.id.game_detail_name)
    TextView mGameDetailName;
    @InjectView(R.id.game_detail_progressbar_container)
    RelativeLayout mProgressBarContainer;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Because onResume calls initData each time, this registration repeats on every resume.
        GamecombApp.getInstance().addActivity(this);
        mUserManager = GamecombApp.getInstance().getUserManager();
        // Every extra is read as a string, so a missing key leaves its field null. mPackageName
        // feeds the database lookup and every download-manager check below.
        Intent intent = getIntent();
        mGameId = intent.getStringExtra("gameId");
        mDownLoadGameId = intent.getStringExtra("downLoadGameId");
        mChannelId = intent.getStringExtra("channelId");
        mGameNameStr = intent.getStringExtra("gameName");
        mIconUrl = intent.getStringExtra("icon");
        mPackageName = intent.getStringExtra("packageName");
        mDownLoadUrl = intent.getStringExtra("downloadUrl");
        mVersion = intent.getStringExtra("version");
        mSize = intent.getStringExtra("size");
        mAvgStar = intent.getStringExtra("avgStar");

        // The rating bar is shown only when the rating value contains a dot.
        if (mAvgStar != null && mAvgStar.contains(".")) {

            mAvgStarRating.setVisibility(View.VISIBLE);
            mAvgStarRating.setRating(Float.parseFloat(mAvgStar));
        } else {

            mAvgStarRating.setVisibility(View.INVISIBLE);
        }
        // The record is fetched again on each resume so checkApkStatus sees the latest status and
        // downloaded size.
        DownloadDBService mDB = new DownloadDBService(this);
        mDownloadDBData = mDB.getUserByPackageName(mPackageName);

        // 每次 onResume 都会重新注册，先注销上一次注册的广播
        if (mMyBroadcastReciver != null) {
            unregisterReceiver(mMyBroadcastReciver);
        }
        mMyBroadcastReciver = new MyBroadcastReciver();
        IntentFilter mIntentFilter = new IntentFilter();
        // These two action strings must match what the download side broadcasts; otherwise the
        // receiver never fires.
        mIntentFilter.addAction("action_show_download_progress");
        mIntentFilter.addAction("action_show_download_complete");
        registerReceiver(mMyBroadcastReciver, mIntentFilter);

        // Runs last because its downloading branch reads mDownloadDBData, fetched above.
        checkApkStatus();
    }

    @Override
    protected void initEvent() {
        // The icon URL is stored as the view's tag before the Volley request. game_default_icon is
        // passed as both drawable arguments to the listener factory.
        mGameName.setText(mGameNameStr);
        mGameSize.setText(mSize);
        mGameDetailName.setText(mGameNameStr);
        mIcon.setTag(mIconUrl);
        MyVolley.getImageLoader().get(
                mIconUrl,
                ImageListenerFactory.getImageListener(mIcon,
                        R.drawable.game_default_icon,
                        R.drawable.game_default_icon));

        // 继续下载和暂停下载
        mProgressBarContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Logger.e(TAG, "mProgressBarContainer被点击了downloadDBData="
                        + mDownloadDBData);
                // The record may not have existed at the last initData, for example when the
                // download started later, so it is looked up again on tap.
                if (mDownloadDBData == null) {
                    DownloadDBService mDB = new DownloadDBService(
                            GameDetailActivity.this);
                    mDownloadDBData = mDB.getUserByPackageName(mPackageName);
                }
                // When the manager's finalHttps collection is empty, the tap starts this record's
                // download instead of switching its state.
                if (GamecombApp.getInstance().getDownloadManager().finalHttps
                        .size() == 0) {
                    GamecombApp.getInstance().getDownloadManager()
                            .startFinalHttpDownload(mDownloadDBData);
                } else {

                    // A match means the last complete broadcast named this game, so the transfer
                    // is paused first. The label then follows the record's status: status 1 gives
                    // the play icon with 继续, and any other status gives 等待.
                    if (mDownloadGameName.equals(mGameNameStr)) {

                        GamecombApp.getInstance().getDownloadManager()
                                .pauseAfinalHttp(mDownloadDBData);
                        Logger.e(TAG, "downloadDBData.getStatus()="
                                + mDownloadDBData.getStatus());
                        if (mDownloadDBData.getStatus() == 1) {
                            mDownLoadIcon.setVisibility(View.VISIBLE);
                            mDownLoadText.setText("继续");
                            mDownLoadIcon
                                    .setBackgroundResource(R.drawable.download_play_icon);
                            GamecombApp.getInstance().getDownloadManager()
                                    .changeToPauseStatus(mDownloadDBData);

                        } else {
                            mDownLoadIcon.setVisibility(View.GONE);
                            mDownLoadText.setText("等待");
                            GamecombApp.getInstance().getDownloadManager()
                                    .changeToWaitStatus(mDownloadDBData);
                        }
                    } else {

                        // The last broadcast named another game, so this record only switches
                        // state. Status 1 moves it to waiting; any other status moves it to paused
                        // with the play icon.
                        if (mDownloadDBData.getStatus() == 1) {
                            mDownLoadIcon.setVisibility(View.GONE);
                            mDownLoadText.setText("等待");
                            GamecombApp.getInstance().getDownloadManager()
                                    .changeToWaitStatus(mDownloadDBData);

                        } else {
                            mDownLoadIcon.setVisibility(View.VISIBLE);
                            mDownLoadText.setText("继续");
                            mDownLoadIcon
                                    .setBackgroundResource(R.drawable.download_play_icon);
                            GamecombApp.getInstance().getDownloadManager()
                                    .changeToPauseStatus(mDownloadDBData);
                        }
                    }
                }
            }
        });

    }

    /**
     * Chooses the button's role in a fixed order of download-manager checks. A downloaded package
     * offers install. A package still downloading hides the button and shows the progress area. An
     * installed package offers update when isHasUpdate reports one for mVersion, and open
     * otherwise. Anything else offers download. Each branch sets a new click listener, so repeated
     * calls leave only the latest one.
     */
    private void checkApkStatus() {
        mButton.setVisibility(View.VISIBLE);
        if (GamecombApp.getInstance().getDownloadManager()
                .isApplicationAlreadyDownload(mPackageName)) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setBackgroundResource(R.drawable.game_detail_install);
            mButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    gotoInstallAPP(mPackageName);
                }
            });
        } else if (GamecombApp.getInstance().getDownloadManager()
                .isDownloadingGame(mPackageName)) {
            mProgressBar.setVisibility(View.VISIBLE);
            // The record's game size passes through DownloadUtil.getByteGameSize, is parsed as a
            // float and multiplied by 1024 twice. A value of "12.5" therefore gives a bar maximum
            // of 13,107,200.
            int max = (int) (Float.parseFloat(DownloadUtil
                    .getByteGameSize(mDownloadDBData.getGameSize())) * 1024f * 1024f);
            // The stored downloaded size is parsed as a long and capped at Integer.MAX_VALUE
            // because ProgressBar takes an int. Anything above 2,147,483,647 shows as that cap.
            int progress = (int) Math.min(Long.parseLong(mDownloadDBData.getDownloadSize()), Integer.MAX_VALUE);

            mProgressBar.setMax(max);
            mProgressBar.setProgress(progress);
            mButton.setVisibility(View.GONE);
            mProgressBarContainer.setVisibility(View.VISIBLE);

            // Status 1 shows the play icon with 继续. Status 0 hides the icon and shows 等待. Any
            // other status leaves the icon and label as they were.
            if (mDownloadDBData.getStatus() == 1) {
                mDownLoadIcon.setVisibility(View.VISIBLE);
                mDownLoadText.setText("继续");
                mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
            } else {
                if (mDownloadDBData.getStatus() == 0) {
                    mDownLoadIcon.setVisibility(View.GONE);
                    mDownLoadText.setText("等待");
                }
            }
        } else if (GamecombApp.getInstance().getDownloadManager()
                .isApplicationInstalled(mPackageName)) {
            mButton.setVisibility(View.VISIBLE);
            if (GamecombApp.getInstance().getDownloadManager()
                    .isHasUpdate(mPackageName, mVersion)) {
                mButton.setBackgroundResource(R.drawable.update_btn_update);
                mButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Updating uses the same scheduleDownload path as a fresh download. The
                        // button and progress widgets are handed over so the manager can change
                        // them.
                        gotoDownloadAPP(mGameId, mDownLoadGameId, mChannelId,
                                mGameNameStr, mDownLoadUrl, mPackageName,
                                mIconUrl, mVersion, mSize, mButton,
                                mProgressBarContainer, mDownLoadIcon,
                                mDownLoadText, null);
                    }
                });
            } else {
                mButton.setBackgroundResource(R.drawable.game_detail_open);
                mButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        gotoOpenAPP(mPackageName);
                    }
                });
            }
        } else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setBackgroundResource(R.drawable.game_detail_download);
            mButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    gotoDownloadAPP(mGameId, mDownLoadGameId, mChannelId,
                            mGameNameStr, mDownLoadUrl, mPackageName, mIconUrl,
                            mVersion, mSize, mButton, mProgressBarContainer,
                            mDownLoadIcon, mDownLoadText, null);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // initData runs on every resume rather than once, so the button reflects downloads,
        // installs or removals that happened while the screen was hidden.
        super.onResume();
        initData();
        // 统计
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
    }

    public void reback(View view) {
        finish();
    }

    public void commentGame(View view) {
        // A logged-in user goes straight to GameCommentActivity with the game id and name.
        // Otherwise login starts, and only result code 10023 continues to the same screen; any
        // other code does nothing.
        if (mUserManager.isAlreadyLogin()) {
            Intent intent = new Intent(this, GameCommentActivity.class);
            intent.putExtra("gameId", mGameId);
            intent.putExtra("gameName", mGameNameStr);
            startActivity(intent);
        } else {
            mUserManager.startLogin(this, new UserManager.LoginResult() {

                @Override
                public void notifyLoginResult(int code, String result) {
                    if (code == 10023) {
                        Toast.makeText(GameDetailActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(GameDetailActivity.this,GameCommentActivity.class);
                        intent.putExtra("gameId", mGameId);
                        intent.putExtra("gameName", mGameNameStr);
                        startActivity(intent);
                    }
                }
            });
        }


    }

    public void shareGame(View view) {
        // The click is recorded before the login check, so it is counted even when login is
        // abandoned.
        GamecombApp.getInstance().mobClick(this, 20);
        if (mUserManager.isAlreadyLogin()) {
            startShareGame();
        } else {
            mUserManager.startLogin(this, new UserManager.LoginResult() {

                @Override
                public void notifyLoginResult(int code, String result) {
                    if (code == 10023) {
                        Toast.makeText(GameDetailActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        startShareGame();
                    }
                }
            });
        }
    }

    private void startShareGame() {
        // The share notification runs in doInBackground, and the share sheet opens afterwards in
        // onPostExecute. The result is unused, since doInBackground always returns null.
        AppBaseTask<String, String, String> appBaseTask = new AppBaseTask<String, String, String>(
                this, true) {

            @Override
            protected String doInBackground(String... params) {
                GameService.getInstance().postShareNotify(mGameId);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                ShareHelper.share(GameDetailActivity.this,
                        GameDetailActivity.this.mShareText);
            }
        };
        appBaseTask.execute();
    }

    /**
     * Every call here passes null for mainActivity and false for the fixed flag. The view
     * parameters shadow the fields of the same name, so the manager receives exactly the views
     * passed in.
     */
    private void gotoDownloadAPP(String gameId, String downLoadGameId,
            String channelId, String gameName, String downloadUrl,
            String packageName, String icon, String version, String size,
            ImageView mButton, RelativeLayout mProgressBarContainer,
            ImageView mDownLoadIcon, TextView mDownLoadText,
            MainActivity mainActivity) {
        GamecombApp.getInstance()
                .getDownloadManager()
                .scheduleDownload(this, gameId, downLoadGameId, channelId,
                        gameName, downloadUrl, packageName, icon, version,
                        size, mButton, mProgressBarContainer, mDownLoadIcon,
                        mDownLoadText, false, mainActivity);
    }

    private void gotoInstallAPP(String packageName) {
        GamecombApp.getInstance().getDownloadManager().startInstall(packageName);
    }

    private void gotoOpenAPP(String packageName) {
        GamecombApp.getInstance().getDownloadManager().startGame(packageName);
    }

    /**
     * Only stores the text; startShareGame reads it later.
     */
    @Override
    public void getGameDetailShareTextCall(String text) {
        mShareText = text;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e("TIME",
                "GameDetailActivity:onPause-" + System.currentTimeMillis());
        // 统计
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        Logger.e("TIME",
                "GameDetailActivity:onStop-" + System.currentTimeMillis());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Since initData swaps in a new receiver on each
        // resume, only the latest one remains to be removed here.
        unregisterReceiver(mMyBroadcastReciver);
        Logger.e("TIME",
                "GameDetailActivity:onDestroy-" + System.currentTimeMillis());
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabList) {
        // Each TabInfo pairs a GAME_*_OBJECT id and a title with the fragment class that fills the
        // tab.
        tabList.add(new TabInfo(GAME_DETAIL_OBJECT, "游戏详情",
                GameDetailFragment.class));
        tabList.add(new TabInfo(GAME_COMMENT_OBJECT, "评论",
                GameCommentFragment.class));
        tabList.add(new TabInfo(GAME_RELATIVE_OBJECT, "相关推荐",
                GameRelativeFragment.class));
        return 0;
    }

    @Override
    protected int setType() {
        return 1;
    }

    /**
     * Handles the two actions registered in initData. The progress action is accepted but does
     * nothing; only the complete action updates the view.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG, "GameDetailActivity:MyBroadcastReciver");
            String action = intent.getAction();
            if (action.equals("action_show_download_progress")) {

            } else if (action.equals("action_show_download_complete")) {
                // Missing numeric extras default to 0. The game name identifies which game the
                // broadcast belongs to and is kept for the click handler.
                long max = intent.getLongExtra("max", 0L);
                long progress = intent.getLongExtra("progress", 0l);
                mDownloadGameName = intent.getStringExtra("gameName");
                Logger.e(TAG, "max=" + max + "   progress= " + progress);

                if (mDownloadGameName.equals(mGameNameStr)) {
                    mProgressBarContainer.setVisibility(View.VISIBLE);
                    mProgressBar.setMax((int) max);
                    mProgressBar.setProgress((int) progress);
                    // The multiplication happens in long arithmetic before the int cast. For
                    // example, progress 512 of max 2048 gives 51200 / 2048 = 25.
                    int precent = (int) (progress * 100 / max);
                    mDownLoadText.setText("下载中，已下载" + precent + "%");
                    mDownLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
                    // When progress equals max, the progress area is hidden and checkApkStatus
                    // re-runs, which turns the button into install once the package counts as
                    // downloaded.
                    if (max == progress) {
                        mProgressBarContainer.setVisibility(View.INVISIBLE);
                        checkApkStatus();
                    }
                }
            }
        }

    }
}
