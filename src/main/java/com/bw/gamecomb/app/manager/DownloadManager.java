/*
 * Queues, downloads, tracks and installs game APKs, keeping each game's record in
 * DownloadDBService and mirroring it in in-memory lists for the download fragments.
 * scheduleDownload saves a WAITING record and calls startFinalHttpDownload, which runs one
 * FinalHttp transfer at a time and uses finalHttps as the busy marker; any other request is left
 * waiting. The completion, failure and pause callbacks write the status back to the database and
 * broadcast intents for the UI. Completion and pause then start the next WAITING record through
 * startDownloadNextGame. Each APK is stored under SDCardKit's download path with a name hashed
 * from its catalog URL, so install and delete find it from the URL alone. A separate static ranged
 * downloader reports progress through a Handler to a DownloadSchedule listener.
 */
package com.bw.gamecomb.app.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.SettingActivity;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.fragment.DownloadFragment;
import com.bw.gamecomb.app.fragment.UpdateFragment;
import com.bw.gamecomb.app.net.Connectivity2;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.task.UpdataTask;
import com.bw.gamecomb.app.utils.DownloadUtil;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MD5Kit;
import com.bw.gamecomb.app.utils.NetWorkConnectedUtil;
import com.bw.gamecomb.app.utils.SDCardKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Records carry two integer scales, both persisted per record: a type (DOWNLOAD_NEED,
 * DOWNLOAD_ALREADY, DOWNLOAD_INSTALLED) saying which list the game belongs to, and a status
 * (STATUS_*) describing the transfer itself.
 */
public class DownloadManager {

    // 下载等待
    public static final int DOWNLOAD_NEED = 0;
    // 已下载完成
    public static final int DOWNLOAD_ALREADY = 1;
    // 已下载并安装
    public static final int DOWNLOAD_INSTALLED = 2;

    // 等待
    public static final int STATUS_DOWNLOAD_WAITING = 0;
    // 暂停
    public static final int STATUS_DOWNLOAD_PAUSE = 1;
    // 正在下载
    public static final int STATUS_DOWNLOADING = 2;
    // 下载完成
    public static final int STATUS_DOWNLOAD_COMPLETE = 3;

    private static final String TAG = "DownloadManager";
    private static final int MSG_DOWNLOAD_SCHEDULE = 0;
    private static Context mContext;
    /**
     * Delivers schedule messages posted by the static download method to the current
     * mDownloadSchedule listener; messages that arrive while UpdataTask.mIsDownload is false are
     * dropped.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DOWNLOAD_SCHEDULE && UpdataTask.mIsDownload) {
                Bundle bundle = msg.getData();
                long fl = bundle.getLong("fl");
                long contentLength = bundle.getLong("contentLength");
                String result = bundle.getString("result");
                mDownloadSchedule.onScheduleResult(fl, contentLength, result);
            }
        }
    };

    public static int mPos = -1;

    /**
     * Either flag forces isApplicationInstalled to reload its package cache, and that reload
     * clears both; initList also clears them.
     */
    public static boolean appInstalled = false;
    public static boolean appDelete = false;

    /**
     * True only while one request of the static download loop is in flight; it is reset after
     * every attempt.
     */
    public static boolean isDownloading = false;
    /**
     * Keyed by catalog download URL. startFinalHttpDownload only adds an entry when the map is
     * empty, so a non-empty map means a transfer holds the slot and new requests are left waiting.
     */
    public Map<String, FinalHttp> finalHttps = new HashMap<String, FinalHttp>();

    /**
     * Per URL: true for the game that took the download slot, false for one that was left waiting;
     * entries are removed on pause and completion.
     */
    public Map<String, Boolean> whichDownloading = new HashMap<String, Boolean>();
    /**
     * Byte count at the previous onLoading callback, used to compute the per-callback speed; reset
     * to 0 at each start and pause.
     */
    private long tempSize = 0;
    private HttpResponse httpResponse;
    /**
     * Handle of the most recent FinalHttp download; pauseAfinalHttp stops it and sets it back to
     * null.
     */
    private HttpHandler<File> handler;
    /**
     * In-memory mirrors of the database. mDownloadList holds games queued in this session,
     * mDownloadAlreadyList holds finished and installed ones, mNeedInstallList holds finished but
     * not installed ones, mUpdateList holds records with a pending newVersion, and mInstalledList
     * holds installed ones.
     */
    private ArrayList<DownloadDBData> mDownloadList = new ArrayList<DownloadDBData>();
    private ArrayList<DownloadDBData> mDownloadAlreadyList = new ArrayList<DownloadDBData>();
    private ArrayList<DownloadDBData> mNeedInstallList = new ArrayList<DownloadDBData>();
    private ArrayList<DownloadDBData> mUpdateList = new ArrayList<DownloadDBData>();
    private ArrayList<DownloadDBData> mInstalledList = new ArrayList<DownloadDBData>();
    private DownloadDBService mDownloadDBService;
    /**
     * Package names of installed non-system apps other than this app, filled lazily by
     * isApplicationInstalled; mInstalledMap maps the same names to their versionName.
     */
    private List<String> mListInstalledMap = new ArrayList<String>(10);
    private Map<String, String> mInstalledMap = new HashMap<String, String>();
    /**
     * Holds the body of the last redirect lookup, which is the real APK URL. onLoading only
     * derives the game size from the response while this is empty, and pauseAfinalHttp resets it.
     */
    private String strResult = "";
    /**
     * One intent is reused for every progress broadcast. Its extras are overwritten on each
     * onLoading call, so the final broadcast in onSuccess carries the last progress values.
     */
    private Intent progressIntent;

    /**
     * mContext is static, so each new instance replaces the context used by every instance and by
     * the callbacks.
     */
    public DownloadManager(Context context) {
        mContext = context;
        initList();
        progressIntent = new Intent();
        progressIntent.setAction("action_show_download_num");
        progressIntent.setAction("action_show_download_progress");
        progressIntent.setAction("action_show_download_complete");
    }

    /**
     * Returns whether packageName, compared case-insensitively, is among the cached non-system
     * apps. The cache is rebuilt from PackageManager when it is empty or when appInstalled or
     * appDelete is set. A rebuild also refreshes mInstalledMap, which isHasUpdate reads.
     */
    public boolean isApplicationInstalled(String packageName) {
        if (mListInstalledMap.size() == 0 || appInstalled
                || appDelete) {
            appInstalled = false;
            appDelete = false;
            mListInstalledMap.clear();
            Logger.i(TAG, "isApplicationInstalled reload packages");
            List<PackageInfo> packages = mContext.getPackageManager()
                    .getInstalledPackages(0);
            for (int j = 0; j < packages.size(); j++) {
                PackageInfo packageInfo = packages.get(j);
                // Only display the non-system app info
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !packageInfo.packageName
                                .equalsIgnoreCase("com.bw.gamecomb.app")) {
                    Logger.e(TAG, "packageName=" + packageInfo.packageName
                            + "  versionName=" + packageInfo.versionName);
                    mListInstalledMap.add(packageInfo.packageName);
                    mInstalledMap.put(packageInfo.packageName,
                            packageInfo.versionName);
                }
            }
        }

        for (int i = 0; i < mListInstalledMap.size(); i++) {
            if (mListInstalledMap.get(i).equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares the installed versionName by exact string equality and needs mInstalledMap filled
     * by an earlier isApplicationInstalled call. Installed 1.0 against version 1.1 gives true;
     * equal strings give false; a package missing from the map gives false.
     */
    public boolean isHasUpdate(String packageName, String version) {
        if (mInstalledMap.get(packageName) != null && !mInstalledMap.get(packageName).equals(version)) {
            Logger.e(TAG, "packageName=" + packageName + "  version=" + version
                    + "  mInstalledMap.get(packageName)="
                    + mInstalledMap.get(packageName));
            return true;
        }

        return false;
    }

    /**
     * Reads the database on each call. A game counts while its record has type DOWNLOAD_NEED,
     * whatever its status: waiting, paused or active.
     */
    public boolean isDownloadingGame(String packageName) {
        DownloadDBService mDownloadDBService = new DownloadDBService(
                mContext);
        DownloadDBData mDownloadDBData = mDownloadDBService
                .getUserByPackageName(packageName);
        // 下载完成、已安装的游戏不算下载中
        if (mDownloadDBData != null && mDownloadDBData.getType() == DOWNLOAD_NEED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the persisted STATUS_* value of the record with this exact URL, or -1 when no record
     * exists.
     */
    public int getDownloadGameStatus(String downloadUrl) {
        DownloadDBService mDownloadDBService = new DownloadDBService(
                mContext);
        DownloadDBData mDownloadDBData = mDownloadDBService
                .getDownloadDBDataByUrl(downloadUrl);
        if (mDownloadDBData != null) {
            return mDownloadDBData.getStatus();
        } else {
            return -1;
        }
    }

    /**
     * appInstalled is still set when refreshAlreadyDownloadList runs, so its first
     * isApplicationInstalled call reloads the package cache before the entries are re-sorted.
     */
    public boolean isApplicationAlreadyDownload(String packageName) {
        if (appInstalled) {
            refreshAlreadyDownloadList();
            appInstalled = false;
        }

        // 已安装的游戏不算(initList 和 moveToInstalledList 把它们留在这个列表里)
        for (int i = 0; i < mDownloadAlreadyList.size(); i++) {
            if (mDownloadAlreadyList.get(i).getType() == DOWNLOAD_ALREADY
                    && mDownloadAlreadyList.get(i).getPackageName()
                    .equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    public void scheduleDownload(Context context, String appGameId,
            String gameId, String channelId, String gameName,
            String downloadUrl, String packageName, String icon,
            String version, String size, ImageView mDownLoadBt,
            RelativeLayout mProgressBarContainer, ImageView mDownLoadIcon,
            TextView mDownLoadText, boolean isAdapter, MainActivity mActivity) {
        if (!NetWorkConnectedUtil.isNetworkConnected(context)) {
            Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        DownloadDBData dbDataAlready = downloadDBService
                .getUserByPackageName(packageName);
        // A record with the same package and the same version means the game is already queued or
        // done. A different version drops the old record so the new one replaces it.
        if (dbDataAlready != null) {
            if (dbDataAlready.getVersion().equals(version)) {
                Toast.makeText(mContext, "已经在下载列表中", Toast.LENGTH_SHORT).show();
                return;
            } else {
                downloadDBService.deleteByPackageName(packageName);
            }
        }

        // Every string argument must be non-null because each one is trimmed. New records start as
        // DOWNLOAD_NEED and WAITING, and startFinalHttpDownload moves them on.
        DownloadDBData downloadDBData = new DownloadDBData();
        downloadDBData.setAppGameId(appGameId.trim());
        downloadDBData.setGameId(gameId.trim());
        downloadDBData.setChannelId(channelId.trim());
        downloadDBData.setGameName(gameName.trim());
        downloadDBData.setDownloadUrl(downloadUrl.trim());
        downloadDBData.setPackageName(packageName.trim());
        downloadDBData.setIcon(icon.trim());
        downloadDBData.setVersion(version.trim());
        downloadDBData.setGameSize(size.trim());
        downloadDBData.setType(DOWNLOAD_NEED);
        downloadDBData.setStatus(STATUS_DOWNLOAD_WAITING);

        // The record is saved at once when not on 2G, when the data limit setting is -1, or when
        // on 2G the limit exceeds the converted size; otherwise showAlertDialog asks first. With a
        // limit of 10 on 2G and a converted size of 25, the test 10 > 25 fails and the dialog is
        // shown. The limit must parse as an integer.
        String gameSizefloat = DownloadUtil.getByteGameSize(size.trim());
        // 2G 网络下超过流量限制时先弹窗确认
        if ((NetWorkConnectedUtil.is2GNet(mContext) && Integer
                .valueOf(SettingActivity.getDataLimitValue(mContext)) > Float
                .valueOf(gameSizefloat))
                || SettingActivity.getDataLimitValue(mContext).equals("-1")
                || !NetWorkConnectedUtil.is2GNet(mContext)) {
            // Persisting first means getDownloadList below already includes this record, so its
            // size check passes.
            downloadDBService.saveDownloadDBData(downloadDBData);
            Toast.makeText(mContext, "已添加到下载队列", Toast.LENGTH_SHORT).show();
            mDownloadList.add(downloadDBData);

            DownloadFragment.getInstance().refreshDataList();

            // The row widgets are optional, but when mDownLoadBt is given the other three views
            // must be too. An empty finalHttps means this game is about to take the free slot, so
            // it shows 0% and a pause icon; otherwise it is labelled as waiting.
            if (mDownLoadBt != null) {
                mDownLoadBt.setVisibility(View.GONE);
                mProgressBarContainer.setVisibility(View.VISIBLE);

                if (finalHttps.size() == 0) {
                    mDownLoadIcon.setVisibility(View.VISIBLE);
                    if (isAdapter) {
                        mDownLoadText.setText("0%");
                    } else {
                        mDownLoadText.setText("下载中,已下载0%");
                    }
                    mDownLoadIcon
                            .setBackgroundResource(R.drawable.download_pause_icon);
                } else {
                    mDownLoadIcon.setVisibility(View.GONE);
                    mDownLoadText.setText("等待");
                }
            }

            if (getDownloadList().size() > 0) {
                startFinalHttpDownload(downloadDBData);
            }

            if (mActivity != null) {
                mActivity.notifyDownloadBadgeView();
            }
        } else {
            showAlertDialog(context, downloadDBData, mDownLoadBt,
                    mProgressBarContainer, mDownLoadIcon, mDownLoadText,
                    isAdapter, mActivity);
        }
    }

    /**
     * Starts downloadDBData if no transfer holds the slot. Otherwise it persists the record as
     * WAITING and broadcasts notify_game_waiting, so the game runs later from
     * startDownloadNextGame. URLs ending in .apk are fetched directly; any other URL first gets
     * the real APK address from the server by appending &getRedirectUrl=yes.
     */
    public void startFinalHttpDownload(final DownloadDBData downloadDBData) {
        if (!NetWorkConnectedUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (finalHttps.size() == 0) {
            final FinalHttp finalHttp = new FinalHttp();
            // The slot is taken before the redirect lookup, so a second request that arrives
            // during the lookup is queued rather than started alongside it.
            finalHttps.put(downloadDBData.getDownloadUrl(), finalHttp);
            whichDownloading.put(downloadDBData.getDownloadUrl(), true);
            Logger.e(TAG, "getDownloadUrl="
                    + downloadDBData.getDownloadUrl() + "&getRedirectUrl=yes");

            if (downloadDBData.getDownloadUrl().endsWith(".apk")) {
                gotoStartDownload(downloadDBData, downloadDBData.getDownloadUrl(), finalHttp);
            } else {
                // 先向服务端请求真实的下载地址
                strResult = "";
                // The blocking HTTP call is made in doInBackground. The body reaches onPostExecute
                // through the strResult field, because the task itself passes null.
                final HttpClient httpClient = new DefaultHttpClient();
                final HttpGet httpRequest = new HttpGet(
                        downloadDBData.getDownloadUrl() + "&getRedirectUrl=yes");

                new AppBaseTask<String, String, String>(mContext, false) {

                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            httpResponse = httpClient.execute(httpRequest);
                            // Only a 200 response sets strResult. Any other status or an exception
                            // leaves it empty, and onPostExecute treats that as a failure.
                            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                                strResult = EntityUtils.toString(httpResponse
                                        .getEntity());
                                Logger.e("DownloadUtil", "strResult="
                                        + strResult);
                            }
                            httpRequest.abort();
                            return null;
                        } catch (Exception e) {
                            Logger.e("DownloadUtil", "Exception=" + e.getMessage());
                            return null;
                        } finally {
                            // The client serves this one request, so its connection manager is
                            // shut down whether or not the call succeeded.
                            httpClient.getConnectionManager().shutdown();
                        }
                    }

                    @Override
                    protected void onPostExecute(String value) {
                        super.onPostExecute(value);
                        // On failure the record is paused and the slot freed, and no next game is
                        // started here.
                        if (strResult.equals("")) {
                            downloadDBData.setStatus(STATUS_DOWNLOAD_PAUSE);
                            mDownloadDBService = new DownloadDBService(mContext);
                            mDownloadDBService.updateUserByUrl(downloadDBData);
                            finalHttps.remove(downloadDBData.getDownloadUrl());
                            Toast.makeText(mContext, "下载出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // strResult is passed as the URL, so the APK is fetched from the resolved
                        // address while its file name still comes from the catalog URL.
                        gotoStartDownload(downloadDBData, strResult, finalHttp);
                    }
                }.execute();
            }
        } else {
            // Busy slot: the record stays in the queue as WAITING.
            whichDownloading.put(downloadDBData.getDownloadUrl(), false);
            mDownloadDBService = new DownloadDBService(mContext);
            downloadDBData.setStatus(STATUS_DOWNLOAD_WAITING);
            mDownloadDBService.updateUserByUrl(downloadDBData);

            Intent startIntent = new Intent();
            startIntent.setAction("notify_game_waiting");
            mContext.sendBroadcast(startIntent);
        }
    }

    /**
     * Starts the FinalHttp transfer from downloadUrl into a file named by hashing the record's
     * catalog URL, not downloadUrl, so startInstall and deletePackages find it from the stored
     * URL. The callbacks keep the record's status, size and speed in the database and broadcast
     * each change.
     */
    private void gotoStartDownload(final DownloadDBData downloadDBData, String downloadUrl, FinalHttp finalHttp) {
        // The true argument is FinalHttp's resume flag, which lets an existing partial file be
        // continued.
        handler = finalHttp.download(
                downloadUrl,
                new AjaxParams(),
                getInstallPath(resolveUrl(downloadDBData.getDownloadUrl())),
                true, new AjaxCallBack<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Logger.e("FinalHttp", "onStart");
                        // Resetting tempSize makes the first speed value count from zero bytes.
                        tempSize = 0;
                        mDownloadDBService = new DownloadDBService(
                                mContext);
                        downloadDBData
                                .setStatus(STATUS_DOWNLOADING);
                        mDownloadDBService.updateUserByUrl(downloadDBData);

                        Intent startIntent = new Intent();
                        startIntent.setAction("notify_game_downloading");
                        mContext.sendBroadcast(startIntent);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {
                        super.onFailure(t, errorNo, strMsg);

                        Logger.e("FinalHttp", "onFailure:strMsg=" + strMsg);
                        Logger.e("FinalHttp", "onFailure:t=" + t.getMessage());

                        // Relies on mDownloadDBService having been assigned earlier, as onStart
                        // does. The slot is freed, but the queue is not advanced.
                        downloadDBData
                                .setStatus(STATUS_DOWNLOAD_PAUSE);
                        mDownloadDBService.updateUserByUrl(downloadDBData);
                        finalHttps.remove(downloadDBData.getDownloadUrl());

                        Toast.makeText(mContext, "下载出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        super.onLoading(count, current);

                        Logger.e("FinalHttp", "count=" + count + "   current=   "
                                + current);
                        // Speed is the number of kilobytes received since the previous callback,
                        // not a rate per second: tempSize 204800 and current 307200 give (307200 -
                        // 204800) / 1024 = 100.
                        String speed = String.valueOf((current - tempSize)
                                / 1024);
                        Logger.e("FinalHttp", "speed=" + speed);
                        Logger.e("FinalHttp", "strResult=" + strResult);
                        tempSize = current;

                        mDownloadDBService = new DownloadDBService(
                                mContext);

                        // Only while strResult is empty is the size replaced by the server's
                        // total, in megabytes truncated to one decimal. For count 5500000, integer
                        // division by 1024 gives 5371, then 5371 / 1024.0 = 5.245, (int) 52.45 =
                        // 52 and 52 / 10 = 5.2, stored as 5.2M.
                        if (strResult.equals("")) {
                            float countF = count / 1024 / 1024.0f;
                            countF = (int) (countF * 10.0f) / 10.0f;
                            downloadDBData.setGameSize(countF + "M");
                        }

                        downloadDBData.setDownloadSize(String.valueOf(current));
                        downloadDBData.setSpeed(speed);
                        mDownloadDBService.updateUserByUrl(downloadDBData);
                        Logger.e("FinalHttp", "update:speed=" + downloadDBData.getSpeed());

                        // Both extras are in bytes: progress is the amount received so far and max
                        // is the total that FinalHttp reports.
                        progressIntent.putExtra("progress", current);
                        progressIntent.putExtra("max", count);
                        progressIntent.putExtra("gameName",
                                downloadDBData.getGameName());
                        progressIntent.putExtra("speed", speed);
                        mContext.sendBroadcast(progressIntent);
                    }

                    @Override
                    public void onSuccess(File t) {
                        super.onSuccess(t);

                        // The instanceof test only rejects a null file.
                        if (t instanceof File) {
                            File f = (File) t;
                            Logger.e("FinalHttp", "onSuccess="
                                    + f.getAbsoluteFile().toString());

                            // CompleteGame updates the lists and may start the next game before
                            // the final progress broadcast is sent.
                            CompleteGame(downloadDBData);
                            mContext.sendBroadcast(progressIntent);
                        }
                    }
                });
    }

    /**
     * Does nothing when no transfer handle exists. Otherwise it stops the latest transfer,
     * whichever record is passed in, saves the given record as paused with speed 0, and broadcasts
     * notify_game_pause. It then clears all download state and starts the next WAITING record; the
     * paused record is no longer WAITING, so it is not picked again.
     */
    public void pauseAfinalHttp(DownloadDBData downloadDBData) {
        if (handler != null) {
            handler.stop();
            handler.cancel(true);

            downloadDBData
                    .setStatus(STATUS_DOWNLOAD_PAUSE);
            downloadDBData.setSpeed("0");
            mDownloadDBService.updateUserByUrl(downloadDBData);

            Intent startIntent = new Intent();
            startIntent.setAction("notify_game_pause");
            mContext.sendBroadcast(startIntent);

            Logger.e(TAG, "downloadDBData.tostring=" + downloadDBData.toString());

            finalHttps.remove(downloadDBData.getDownloadUrl());
            // The whole map is cleared, so the slot is free even if the paused record's URL was
            // not the key in use.
            finalHttps.clear();
            Logger.e(TAG, "finalHttps.size()=" + finalHttps.size());
            tempSize = 0;
            handler = null;
            strResult = "";
            whichDownloading.remove(downloadDBData.getDownloadUrl());
            startDownloadNextGame();
        }
    }

    /**
     * Ends a successful transfer. It frees the slot first so that startDownloadNextGame below can
     * claim it, then rewrites the record as DOWNLOAD_ALREADY and COMPLETE by deleting it and
     * saving it again by package name.
     */
    private void CompleteGame(final DownloadDBData downloadDBData) {
        whichDownloading.remove(downloadDBData.getDownloadUrl());
        finalHttps.remove(downloadDBData.getDownloadUrl());
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);

        downloadDBData.setType(DOWNLOAD_ALREADY);
        downloadDBData.setStatus(STATUS_DOWNLOAD_COMPLETE);
        // The record is added to mDownloadAlreadyList before startInstall runs, because
        // startInstall looks the package up in that list.
        mDownloadAlreadyList.add(downloadDBData);
        mDownloadList.remove(downloadDBData);
        downloadDBService.deleteByPackageName(downloadDBData.getPackageName());
        downloadDBService.saveDownloadDBData(downloadDBData);
        downloadDBService.updateUserById(downloadDBData);

        DownloadFragment.getInstance().refreshDataList();

        // When auto-setup is enabled, the installer is launched right away.
        if (SettingActivity.getIsAutoSetup(GamecombApp.getInstance()
                .getApplicationContext())) {
            startInstall(downloadDBData.getPackageName());
        }

        // getDownloadList reads the database, so it also counts paused DOWNLOAD_NEED records, but
        // startDownloadNextGame only starts a WAITING one.
        if (getDownloadList().size() > 0) {
            startDownloadNextGame();
        }

        // The server is told about the finished download on a separate thread, outside the
        // download callback.
        new Thread(new Runnable() {

            @Override
            public void run() {
                UserService.getInstance().notifyDownloadFinished(
                        downloadDBData.getAppGameId());
                Logger.e(TAG, "下载完成通知服务端统计");
            }
        }).start();

    }

    /**
     * Starts the first record whose status is WAITING, in the order the database returns them, and
     * does nothing when none wait. If a transfer still holds the slot, startFinalHttpDownload only
     * marks that record as waiting again.
     */
    public void startDownloadNextGame() {
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);

        List<DownloadDBData> downloadList = downloadDBService
                .getDownloadDBByStatus(STATUS_DOWNLOAD_WAITING);
        for (DownloadDBData data : downloadList) {
            Logger.e(TAG, "data.name = " + data.getGameName());
        }
        Logger.e(TAG, "downloadList.size = " + downloadList.size());
        if (downloadList.size() > 0) {
            startFinalHttpDownload(downloadList.get(0));
        }
    }

    /**
     * These three setters persist only the status, keyed by URL; they neither start nor stop a
     * transfer.
     */
    public void changeToDownloadingStatus(DownloadDBData downloadDBData) {
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        downloadDBData.setStatus(STATUS_DOWNLOADING);
        downloadDBService.updateUserByUrl(downloadDBData);
    }

    public void changeToPauseStatus(DownloadDBData downloadDBData) {
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        downloadDBData.setStatus(STATUS_DOWNLOAD_PAUSE);
        downloadDBService.updateUserByUrl(downloadDBData);
    }

    public void changeToWaitStatus(DownloadDBData downloadDBData) {
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        downloadDBData.setStatus(STATUS_DOWNLOAD_WAITING);
        downloadDBService.updateUserByUrl(downloadDBData);
    }

    /**
     * Reads the DOWNLOAD_NEED records from the database on every call, independently of
     * mDownloadList.
     */
    public List<DownloadDBData> getDownloadList() {
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        List<DownloadDBData> downloadDBDatas = downloadDBService
                .getDownloadDBDatas(DOWNLOAD_NEED);
        return downloadDBDatas;
    }

    /**
     * Builds a new list on each call, with finished records first and installed ones after them.
     */
    public List<DownloadDBData> getDownloadAlreadyList() {
        List<DownloadDBData> downLoadedAndInstalledDatas = new ArrayList<DownloadDBData>();
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        List<DownloadDBData> downloadDBDatas = downloadDBService
                .getDownloadDBDatas(DOWNLOAD_ALREADY);
        List<DownloadDBData> InstalledDBDatas = downloadDBService
                .getDownloadDBDatas(DOWNLOAD_INSTALLED);
        for (DownloadDBData data : downloadDBDatas) {
            downLoadedAndInstalledDatas.add(data);
        }
        for (DownloadDBData data : InstalledDBDatas) {
            downLoadedAndInstalledDatas.add(data);
        }
        return downLoadedAndInstalledDatas;
    }


    /**
     * Returns the live in-memory list, filled by initList and moveToInstalledList, so callers see
     * later changes to it.
     */
    public List<DownloadDBData> getDownloadInstallList() {
        return mInstalledList;
    }

    /**
     * Rebuilds the lists from the database, then redraws the download fragment.
     */
    public void refreshList() {
        initList();
        DownloadFragment.getInstance().refreshDataList();
    }

    /**
     * Re-sorts finished entries into installed or need-install after a package change. Only
     * entries still typed DOWNLOAD_ALREADY are checked, and those found installed are promoted and
     * persisted by moveToInstalledList.
     */
    private void refreshAlreadyDownloadList() {
        mNeedInstallList.clear();
        for (int i = 0; i < mDownloadAlreadyList.size(); i++) {
            if (mDownloadAlreadyList.get(i).getType() == DOWNLOAD_ALREADY) {
                if (isApplicationInstalled(mDownloadAlreadyList.get(i)
                        .getPackageName())) {
                    moveToInstalledList(i);
                } else {
                    mNeedInstallList.add(mDownloadAlreadyList.get(i));
                }
            }
        }
    }

    /**
     * Returns the live list of records that have a pending newVersion.
     */
    public List<DownloadDBData> getUpdateList() {
        return mUpdateList;
    }

    /**
     * Rebuilds every in-memory list from all database records. mDownloadList is only cleared here;
     * entries reach it from scheduleDownload, the 2G dialog and moveToDownloadList.
     */
    private void initList() {
        mDownloadList.clear();
        mDownloadAlreadyList.clear();
        mNeedInstallList.clear();
        mUpdateList.clear();
        mInstalledList.clear();
        // Clearing the flags means the isApplicationInstalled calls below reuse a non-empty
        // package cache instead of reloading it.
        appInstalled = false;
        appDelete = false;

        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        List<DownloadDBData> downloadDBDatas = downloadDBService.getAllUser();

        if (downloadDBDatas == null) {
            return;
        }

        if (downloadDBDatas.size() == 0) {
            return;
        }

        for (DownloadDBData downloadDBData : downloadDBDatas) {
            switch (downloadDBData.getType()) {
                case DOWNLOAD_ALREADY: // 已经下载完成的游戏
                case DOWNLOAD_INSTALLED: // 已经安装的游戏
                    mDownloadAlreadyList.add(downloadDBData);
                    break;
            }

            Logger.i(TAG, "name = " + downloadDBData.getGameName() + "\nnewversion = "
                    + downloadDBData.getNewVersion() + "\nnewversionlen = "
                    + (downloadDBData.getNewVersion() == null ? 0
                            : downloadDBData.getNewVersion().length()));
            // Any record with a non-empty newVersion is offered as an update, whatever its type.
            if (downloadDBData.getNewVersion() != null && downloadDBData.getNewVersion().length() != 0) {
                mUpdateList.add(downloadDBData);
            }
        }

        // DOWNLOAD_ALREADY records that are now installed are promoted to DOWNLOAD_INSTALLED in
        // the database. Records already typed DOWNLOAD_INSTALLED go straight to mInstalledList
        // without a check.
        for (int i = 0; i < mDownloadAlreadyList.size(); i++) {
            if (mDownloadAlreadyList.get(i).getType() == DOWNLOAD_ALREADY) {
                if (isApplicationInstalled(mDownloadAlreadyList.get(i)
                        .getPackageName())) {
                    moveToInstalledList(i);
                } else {
                    mNeedInstallList.add(mDownloadAlreadyList.get(i));
                }
            } else {
                mInstalledList.add(mDownloadAlreadyList.get(i));
            }
        }
    }

    /**
     * Moves the queue entry at pos to the end of mDownloadList and redraws the fragment: [A, B, C]
     * with pos 0 becomes [B, C, A]. The transfer and the database are left as they are.
     */
    public void pauseDownload(int pos) {
        DownloadDBData dbData = mDownloadList.get(pos);
        mDownloadList.remove(pos);
        mDownloadList.add(dbData);
        DownloadFragment.getInstance().refreshDataList();
    }

    /**
     * Static ranged downloader. It deletes any existing apkFile, then repeatedly requests the next
     * byte range and appends it until the file reaches the server's length or a request fails.
     * Each successful chunk posts fl, contentLength and a rate string to mHandler for
     * downloadSchedule. It returns true when the last status was 200, 206 or 416 and the file
     * exists.
     */
    public static boolean download(String apkFile, String url, int rangeSize,
            DownloadSchedule downloadSchedule) {
        // The listener is stored in a static field, so a later call replaces it for any download
        // still running.
        mDownloadSchedule = downloadSchedule;
        FileOutputStream fos = null;
        File file = new File(apkFile);
        if (file != null && file.exists()) {
            file.delete();
        }
        int status = 0;
        int TRIED_MAX = 99999999;
        boolean done = true;
        int tried = 0;
        long contentLength = -1;
        while (done && tried <= TRIED_MAX) {
            isDownloading = true;
            long len = getFileLength(apkFile);
            Logger.d(TAG, "downloadAndInstall, tried=" + tried
                    + ", download-bytes=" + len);
            Hashtable<String, String> hdrs = new Hashtable<String, String>();
            HashMap<String, String> rspHdrs = new HashMap<String, String>();
            
            hdrs.put("Accept-Encoding", "gzip");

            // The range runs from the current file length to rangeSize bytes beyond it, inclusive:
            // with 204800 bytes on disk and rangeSize 102400 the header is bytes=204800-307200.
            hdrs.put("Range", "bytes=" + String.valueOf(len) + "-"
                    + String.valueOf(rangeSize + len));
            
            Date beginTime = new Date();
            try {
                // The file is opened in append mode so that each chunk extends the partial file.
                fos = new FileOutputStream(apkFile, true);
                status = Connectivity2.httpGet(url, hdrs, fos, rspHdrs);
            } catch (Exception e) {
                Logger.e(TAG, "download ranged file failed.", e);
                // An exception gives status -1. done stays true here, but the status check below
                // then sets it false, which ends the loop.
                status = -1;
                done = true;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
            Logger.d(TAG, "***status: " + status);

            if (done) {
                // 200, 206 and 416 all count as received data; 416 then ends the loop, because
                // only 200 and 206 keep done true.
                if (status == 200 || status == 206 || status == 416) {
                    // 判断是否远程数据已全部接收了
                    long fl = getFileLength(apkFile);
                    // contentLength is parsed from the first successful response only. A result of
                    // 0 is kept, because only a negative value triggers parsing.
                    if (contentLength < 0)
                        contentLength = parseContentLength(rspHdrs);
                    Logger.d(TAG, "***parseContentLength, cl=" + contentLength
                            + ", fl=" + fl);

                    long downloaded = fl;
                    // Percentage for the log: 512000 of 1024000 bytes gives 50.
                    long count = contentLength > 0 ? downloaded * 100 / contentLength : 0;
                    long diff = new Date().getTime() - beginTime.getTime();
                    // a chunk from a fast (local) server can arrive within the same millisecond
                    String result = String.valueOf(rangeSize / Math.max(diff, 1));

                    Message msg = new Message();
                    msg.what = MSG_DOWNLOAD_SCHEDULE;
                    Bundle bundle = new Bundle();
                    bundle.putLong("fl", fl);
                    bundle.putLong("contentLength", contentLength);
                    bundle.putString("result", result);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                    Logger.d(TAG, "下载进度=" + downloaded + "===" + "     百分比="
                            + count + "%");

                    // The loop goes on while the length is unknown or the file is short. A
                    // contentLength of 0 ends it after the first chunk, since fl < 0 is never
                    // true.
                    if (contentLength < 0 || fl < contentLength) {
                        Logger.d(TAG, "more data to receive, continue...[cl="
                                + contentLength + ",fl=" + fl + "]");
                        done = true;
                    } else {
                        Logger.d(TAG,
                                "maybe all data received, continue next step.");
                        done = false;
                    }
                }
                if (status != 200 && status != 206) {
                    done = false;
                }
            }// of if (done)
            tried++;
            isDownloading = false;
        }

        // Status 416 also counts as success here, which covers a range request that starts at or
        // past the end of the file.
        if (200 == status || status == 206 || status == 416) {
            if (new File(apkFile).exists()) {
                Logger.d(TAG, "start installation of <" + apkFile + ">.");
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the total size from the text after the slash in content-range, so bytes 0-99/1000
     * gives 1000; otherwise it returns content-length as a number. Keys are looked up in lower
     * case, and a missing header or an unparsable value gives 0.
     */
    static long parseContentLength(Map<String, String> rspHdr) {
        try {
            if (rspHdr.containsKey("content-range")) {
                String val = rspHdr.get("content-range");
                int pos = val.indexOf("/");
                if (pos > 0) {
                    return Long.valueOf(val.substring(pos + 1));
                }
            } else if (rspHdr.containsKey("content-length")) {
                String val = rspHdr.get("content-length");
                return Long.valueOf(val);
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return 0;
    }

    /**
     * Returns 0 for a missing file or when the length cannot be read.
     */
    static long getFileLength(String file) {
        long fl = 0;
        try {
            File f = new File(file);
            if (f.exists()) {
                fl = f.length();
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return fl;
    }

    /**
     * Promotes the entry at pos to DOWNLOAD_INSTALLED, persists it by id and appends it to
     * mInstalledList.
     */
    private void moveToInstalledList(int pos) {
        DownloadDBData downloadDBData = mDownloadAlreadyList.get(pos);
        downloadDBData.setType(DOWNLOAD_INSTALLED);
        mInstalledList.add(downloadDBData);
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        downloadDBService.updateUserById(downloadDBData);
    }

    /**
     * pos indexes mUpdateList. The old APK is deleted while the record still holds its old URL,
     * because the file name is derived from that URL. Only then are the new URL and version copied
     * in and the new fields emptied. The record is saved again as a WAITING DOWNLOAD_NEED entry
     * and its download is started.
     */
    public void moveToDownloadList(int pos) {
        DownloadDBData downloadDBData = mUpdateList.get(pos);
        mUpdateList.remove(pos);
        mDownloadAlreadyList.remove(downloadDBData);
        deletePackages(downloadDBData.getDownloadUrl());
        downloadDBData.setType(DOWNLOAD_NEED);
        downloadDBData.setStatus(STATUS_DOWNLOAD_WAITING);
        downloadDBData.setDownloadUrl(downloadDBData.getNewDownloadUrl());
        downloadDBData.setVersion(downloadDBData.getNewVersion());
        downloadDBData.setNewDownloadUrl("");
        downloadDBData.setNewVersion("");
        mDownloadList.add(downloadDBData);
        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        downloadDBService.deleteByPackageName(downloadDBData.getPackageName());
        downloadDBService.saveDownloadDBData(downloadDBData);

        UpdateFragment.getInstance().refreshList();
        Logger.i(TAG, "needGameSize = " + getDownloadList().size());
        Logger.i(TAG, "startDownload 2");
        DownloadFragment.getInstance().refreshDownloadList();
        startFinalHttpDownload(downloadDBData);
    }

    /**
     * Runs the shell chmod command with the given mode and path. The process is started without
     * waiting for it to finish, and an IOException is only printed.
     */
    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the game's main activity through the launch intent that PackageManager returns for
     * packageName.
     */
    public void startGame(String packageName) {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        mContext.startActivity(intent);
    }

    public void startInstall(String packageName) {
        Logger.i(TAG, "startInstall packageName = " + packageName);
        for (int i = 0; i < mDownloadAlreadyList.size(); i++) {
            if (mDownloadAlreadyList.get(i).getPackageName()
                    .equalsIgnoreCase(packageName)) {
                String filename = resolveUrl(mDownloadAlreadyList.get(i)
                        .getDownloadUrl());
                String apkFile = getInstallPath(filename);
                File file = new File(apkFile);
                if (!file.exists()) {
                    Toast.makeText(mContext, "安装包已删除，请删除任务重新下载.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Mode 644 lets the installer, a separate process, read the file.
                chmod("644", getInstallPath(filename));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://"
                        + getInstallPath(filename)),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
                
                // When the APK is this app's own package, the first-launch pager flag is set and
                // the app exits.
                if(packageName.equalsIgnoreCase(GamecombApp.getInstance().getPackageNames())){
                    resetData();
                    GamecombApp.getInstance().exit();
                }
                
            }
        }
    }

    /**
     * Sets needShowFirstViewpage in the UserInfo preferences. commit writes it synchronously,
     * before the caller exits the app.
     */
    private void resetData() {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences("UserInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("needShowFirstViewpage", true);
        editor.commit();
    }
 
    /**
     * Launches the installer on the file named from downloadUrl without looking up a record or
     * checking that the file exists, so the URL must be the one the download was stored under.
     */
    public void startInstallByUrl(String downloadUrl) {
        String filename = resolveUrl(downloadUrl);

        chmod("644", getInstallPath(filename));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://"
                + getInstallPath(filename)),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Deletes the APK named from downloadUrl and returns true only when the file existed and was
     * deleted.
     */
    public boolean deletePackages(String downloadUrl) {
        String filename = resolveUrl(downloadUrl);
        Logger.d(TAG, "filename=" + filename);
        String apkFile = getInstallPath(filename);
        File file = new File(apkFile);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes the APK files of installed games; their records and list entries remain.
     */
    public void clearInstalledPackages() {
        for (int i = 0; i < mInstalledList.size(); i++) {
            deletePackages(mInstalledList.get(i).getDownloadUrl());
        }
    }

    /**
     * The loop ends only because each deleteDBPackages call removes the head entry from
     * mDownloadAlreadyList by package name. delete controls whether APK files are removed as well
     * as records.
     */
    public void clearAlreadyPackages(boolean delete) {
        while (mDownloadAlreadyList.size() > 0) {
            if (delete) {
                deletePackages(mDownloadAlreadyList.get(0).getDownloadUrl());
            }
            deleteDBPackages(mDownloadAlreadyList.get(0).getPackageName(),
                    delete);
        }
    }

    /**
     * The record is read before it is deleted, so its URL is still available for finding the file.
     * Matching in the three in-memory lists uses the exact, case-sensitive package name.
     */
    public void deleteDBPackages(String packageName, boolean delete) {
        Logger.i(TAG, "deletePackages packageName = " + packageName
                + " delete = " + delete);

        DownloadDBService downloadDBService = new DownloadDBService(
                mContext);
        DownloadDBData dbData = downloadDBService
                .getUserByPackageName(packageName);
        downloadDBService.deleteByPackageName(packageName);
        if (delete) {
            if (dbData != null)
                deletePackages(dbData.getDownloadUrl());
        }
        for (int i = 0; i < mDownloadList.size(); i++) {
            if (mDownloadList.get(i).getPackageName().equals(packageName)) {
                mDownloadList.remove(i);
            }
        }
        for (int i = 0; i < mDownloadAlreadyList.size(); i++) {
            if (mDownloadAlreadyList.get(i).getPackageName()
                    .equals(packageName)) {
                mDownloadAlreadyList.remove(i);
            }
        }
        for (int i = 0; i < mInstalledList.size(); i++) {
            if (mInstalledList.get(i).getPackageName().equals(packageName)) {
                mInstalledList.remove(i);
            }
        }
        DownloadFragment.getInstance().refreshDataList();
    }

    /**
     * Joins SDCardKit's download directory with apkName; the external storage path is only logged.
     */
    public static String getInstallPath(String apkName) {
        Logger.i(TAG,
                "Environment.getExternalStorageDirectory() = "
                        + Environment.getExternalStorageDirectory());
        return SDCardKit.getDownloadFilePath() + apkName;
    }

    /**
     * Deletes everything inside folderPath and then the folder itself; any exception is printed
     * and swallowed.
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively empties path. It returns false when path is missing or is not a directory, and
     * true only if at least one subdirectory was found; deleting plain files alone does not set
     * the flag.
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Subfolders are emptied first because File.delete only removes empty directories.
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Removes the app's cache directory together with its contents.
     */
    public void clearCache() {
        Logger.i(TAG, "clearCache mContext.getCacheDir() = "
                + mContext.getCacheDir().getPath());
        delFolder(mContext.getCacheDir().getPath());
    }

    /**
     * Confirmation dialog for a download over the 2G data limit. OK saves the record, queues it
     * and starts whatever WAITING record the database returns first, which may be an earlier one.
     * Cancel only closes the dialog, so the record is never saved.
     */
    private void showAlertDialog(final Context context,
            final DownloadDBData dbData, final ImageView mDownLoadBt,
            final RelativeLayout mProgressBarContainer,
            final ImageView mDownLoadIcon, final TextView mDownLoadText,
            final boolean isAdapter, final MainActivity mActivity) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_download_alert);
        ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadDBService downloadDBService = new DownloadDBService(
                        context);
                downloadDBService.saveDownloadDBData(dbData);
                mDownloadList.add(dbData);

                DownloadFragment.getInstance().refreshDataList();

                Logger.i(TAG, "startDownload 4");

                if (mDownLoadBt != null) {
                    mDownLoadBt.setVisibility(View.GONE);
                    mProgressBarContainer.setVisibility(View.VISIBLE);

                    if (finalHttps.size() == 0) {
                        mDownLoadIcon.setVisibility(View.VISIBLE);
                        if (isAdapter) {
                            mDownLoadText.setText("0%");
                        } else {
                            mDownLoadText.setText("下载中,已下载0%");
                        }
                        mDownLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
                    } else {
                        mDownLoadIcon.setVisibility(View.GONE);
                        mDownLoadText.setText("等待");
                    }
                }

                if (getDownloadList().size() > 0) {
                    startDownloadNextGame();
                }

                dlg.dismiss();
                Toast.makeText(mContext, "已添加到下载队列", Toast.LENGTH_SHORT).show();
                if (mActivity != null) {
                    mActivity.notifyDownloadBadgeView();
                }
            }
        });
        ImageButton cancel = (ImageButton) window
                .findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Derives the APK file name from the MD5 of the full URL, so the same URL always maps to the
     * same file and a new URL for the same game gives a new file.
     */
    public static String resolveUrl(String url) {
        String filename = MD5Kit.md5(url) + ".apk";
        return filename;
    }

    /**
     * Set by download and read by mHandler; it is null until download is first called.
     */
    public static DownloadSchedule mDownloadSchedule;

    /**
     * Receives, for each successful chunk, the bytes on disk, the total length (0 when the server
     * sent no length) and the rate string.
     */
    public interface DownloadSchedule {
        void onScheduleResult(long downloaded, long total, String result);
    }  
}
