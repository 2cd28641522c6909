/*
 * Binds ranked game summaries to list rows and decides what each row's action button and progress
 * area show. It combines the game's fields with its local download record and the shared download
 * manager's state. itemBehavior runs for each row: it fills text and icon, builds a progress bar
 * from the stored record, then applies the first matching state in this order: downloaded awaiting
 * install, downloading, installed (update or open), or not present. Clicks forward to the download
 * manager, broadcast a refresh action, or open the game detail screen. Rank type, activity and
 * current download name are read at bind time, so changes show on the next redraw.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.utils.DownloadUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;

/**
 * 排行的adapter
 * 
 */
public class RankAdapter extends KBaseAdapter<CommonProtos.GameAbstract> {
    private Context mContext;
    /**
     * Local database of download records, queried by game title for every bound row.
     */
    private DownloadDBService mDownloadDBService;
    /**
     * Title of the game whose transfer is live; it stays empty until setDownloadGameName, so no
     * row shows a running percentage before then.
     */
    private String mDownloadGameName = "";
    private MainActivity mActivity;
    /**
     * Only values 1 and 2 show the download count and its divider line.
     */
    private int mRankType;

    /**
     * Hands the row's game data and its progress widgets to the download manager, so the manager
     * can start the download and update this row's views.
     */
    private void gotoDownloadAPP(String id, String gid, String cid, String title, String downloadUrl,
            String packageName, String icon, String version, String size, ImageView bt,
            RelativeLayout mProgressBarContainer, final ImageView mDownLoadIcon,
            final TextView mDownLoadText, MainActivity mActivity) {
        GamecombApp.getInstance()
                .getDownloadManager()
                .scheduleDownload(mContext, id, gid, cid, title, downloadUrl, packageName, icon,
                        version, size, bt, mProgressBarContainer, mDownLoadIcon, mDownLoadText,
                        true, mActivity);
    }

    private void gotoInstallAPP(String packageName) {
        GamecombApp.getInstance().getDownloadManager().startInstall(packageName);
    }

    private void gotoOpenAPP(String packageName) {
        GamecombApp.getInstance().getDownloadManager().startGame(packageName);
    }

    /**
     * The database service is created from the same context that is later used for broadcasts and
     * starting activities.
     */
    public RankAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        mDownloadDBService = new DownloadDBService(mContext);
    }

    public void setRankType(int type) {
        this.mRankType = type;
    }

    public void setActivity(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void itemBehavior(int position, View convertView) {
        // Each child view of the recycled row is looked up by id through ViewHolder.get.
        final RelativeLayout mProgressContainer = ViewHolder.get(convertView,
                R.id.game_item_progressbar_container);
        TextView mGameName = ViewHolder.get(convertView, R.id.game_name);
        TextView mGameSize = ViewHolder.get(convertView, R.id.game_size);
        TextView mDownLoadNum = ViewHolder.get(convertView, R.id.game_download_num);
        ImageView mGameLine = ViewHolder.get(convertView, R.id.game_line);
        ImageView mGameIcon = ViewHolder.get(convertView, R.id.game_icon);
        TextView mGameType = ViewHolder.get(convertView, R.id.game_type);
        final TextView mGameTopNum = ViewHolder.get(convertView, R.id.game_top_num);
        final ImageView mDownLoadButton = ViewHolder.get(convertView, R.id.game_download_button);
        final RelativeLayout mContainer = ViewHolder.get(convertView, R.id.list_item_container);
        final ProgressBar mProgressBar = ViewHolder.get(convertView,
                R.id.game_item_progressbar);
        final TextView mDownLoadText = ViewHolder.get(convertView, R.id.game_download_text);
        final ImageView mDownLoadIcon = ViewHolder.get(convertView, R.id.game_download_icon);
        // Listeners set below capture this item and these views as finals, so each rebind replaces
        // the handlers for the previously shown game.
        final CommonProtos.GameAbstract gameAbstract = getItem(position);
        mGameName.setText(gameAbstract.title);
        mGameSize.setText(gameAbstract.size);
        if(mRankType == 1 || mRankType == 2){
            mDownLoadNum.setVisibility(View.VISIBLE);
            mGameLine.setVisibility(View.VISIBLE);
            Logger.e("gameAbstract","gameAbstract.downloadCount="+gameAbstract.downloadCount);
            // Counts below 10000 are shown as they are, for example 9999 gives "9999人下载".
            if (gameAbstract.downloadCount / 10000 < 1) {
                mDownLoadNum.setText(gameAbstract.downloadCount + "人下载");
            } else {
                // Larger counts are shown in units of 10000, truncated to one decimal rather than
                // rounded: 17750 gives 1.775, then 17.75 truncates to 17, then 1.7.
                float num = gameAbstract.downloadCount / 10000f;
                float downLoadNum = (((int) (num * 10)) / 10f);
                Logger.e("gameAbstract","1.775=1.7");
                // A whole result drops its decimal: 20000 gives 2.0, and 200 % 100 is 0, so the
                // text is "2万人下载"; 1.7 keeps its decimal.
                if((downLoadNum * 100) % 100 ==0){
                    mDownLoadNum.setText((int)downLoadNum + "万人下载");
                }else{
                    mDownLoadNum.setText(downLoadNum + "万人下载");
                }
                
            }
        }else{
            mDownLoadNum.setVisibility(View.GONE);
            mGameLine.setVisibility(View.GONE);
        }
        
        mGameType.setText(gameAbstract.category);
        // The shown rank is offset by four from the adapter position, so position 0 reads 4.
        mGameTopNum.setText(position + 4 + "");
        String url = gameAbstract.icon;
        // The icon URL is stored as the view's tag before the asynchronous load, and the default
        // icon serves as both placeholder and error image.
        mGameIcon.setTag(url);
        MyVolley.getImageLoader().get(
                url,
                ImageListenerFactory.getImageListener(mGameIcon, R.drawable.game_default_icon,
                        R.drawable.game_default_icon));
        final DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameAbstract.title);
        // Only a record of type 0 shows the progress area here; any other case hides it while
        // keeping its space in the layout.
        if (downloadDBData != null && downloadDBData.getType() == 0) {
            mProgressContainer.setVisibility(View.VISIBLE);
            // 服务器返回的size为m
            float f = Float.parseFloat(DownloadUtil.getByteGameSize(downloadDBData.getGameSize()));
            int max = (int) (f * 1024 * 1024);
            // Downloaded bytes are clamped to int range to fit the ProgressBar, and the percentage
            // is computed in long: 6553600 of 13107200 gives 50.
            int progress = (int) Math.min(Long.parseLong(downloadDBData.getDownloadSize()), Integer.MAX_VALUE);
            int precent = (int) (progress * 100L / max);
            mProgressBar.setMax(max);
            mProgressBar.setProgress(progress);

            // Only the record whose name matches mDownloadGameName, while the manager has active
            // transfers, shows the live percentage with a pause icon; any other partial record
            // shows continue with a play icon.
            if (GamecombApp.getInstance().getDownloadManager().finalHttps.size() != 0
                    && mDownloadGameName.equals(downloadDBData.getGameName())) {
                mDownLoadIcon.setVisibility(View.VISIBLE);
                mDownLoadText.setText(precent + "%");
                mDownLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
            } else {
                mDownLoadIcon.setVisibility(View.VISIBLE);
                mDownLoadText.setText("继续");
                mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
            }
        } else {
            mProgressContainer.setVisibility(View.INVISIBLE);
        }
        if (GamecombApp.getInstance().getDownloadManager()
                .isApplicationAlreadyDownload(gameAbstract.packageName)) {
            mDownLoadButton.setVisibility(View.VISIBLE);
            mDownLoadButton.setBackgroundResource(R.drawable.game_list_item_install_selector);
            mDownLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoInstallAPP(gameAbstract.packageName);
                }
            });
        } else if (GamecombApp.getInstance().getDownloadManager()
                .isDownloadingGame(gameAbstract.packageName)) {
            // An active download hides the button and shows the progress area; status 0 shows a
            // waiting label with no icon, and status 1 shows a play icon with continue.
            mDownLoadButton.setVisibility(View.GONE);
            mProgressContainer.setVisibility(View.VISIBLE);
            if (downloadDBData.getStatus() == 0) {
                mDownLoadIcon.setVisibility(View.GONE);
                mDownLoadText.setText("等待");
            } else if (downloadDBData.getStatus() == 1) {
                mDownLoadIcon.setVisibility(View.VISIBLE);
                mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
                mDownLoadText.setText("继续");
            }
            // Each tap broadcasts the refresh action first. With no transfer running, this record
            // starts downloading; otherwise the tap moves it between waiting (0) and paused (1) in
            // the manager and updates the label to match.
            mProgressContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("action_notify_WellProAdapter");
                    mContext.sendBroadcast(intent);

                    if (GamecombApp.getInstance().getDownloadManager().finalHttps.size() == 0) {
                        GamecombApp.getInstance().getDownloadManager()
                                .startFinalHttpDownload(downloadDBData);
                    } else {
                        Logger.e("mProgressContainer", "点击了没在下载的item~~~~~~~~~~~");
                        if (downloadDBData.getStatus() == 0) {
                            mDownLoadIcon.setVisibility(View.VISIBLE);
                            mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
                            mDownLoadText.setText("继续");
                            GamecombApp.getInstance().getDownloadManager()
                                            .changeToPauseStatus(downloadDBData);
                        } else if (downloadDBData.getStatus() == 1) {
                            mDownLoadIcon.setVisibility(View.GONE);
                            mDownLoadText.setText("等待");
                            GamecombApp.getInstance().getDownloadManager()
                                    .changeToWaitStatus(downloadDBData);
                           
                        }
                    }
                }
            });
            
        } else if (GamecombApp.getInstance().getDownloadManager()
                .isApplicationInstalled(gameAbstract.packageName)) {
            mDownLoadButton.setVisibility(View.VISIBLE);
            // An installed package for which isHasUpdate returns true gets an update button that
            // schedules a download just like a fresh one; otherwise it gets an open button.
            if (GamecombApp.getInstance().getDownloadManager()
                    .isHasUpdate(gameAbstract.packageName, gameAbstract.version)) {
                mDownLoadButton.setBackgroundResource(R.drawable.update_btn_update);
                mDownLoadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("action_notify_WellProAdapter");
                        mContext.sendBroadcast(intent);
                        gotoDownloadAPP(gameAbstract.id, gameAbstract.gid, gameAbstract.cid, gameAbstract.title,
                                gameAbstract.downloadUrl, gameAbstract.packageName, gameAbstract.icon,
                                gameAbstract.version, gameAbstract.size, mDownLoadButton, mProgressContainer,
                                mDownLoadIcon, mDownLoadText, mActivity);
                    }
                });
            } else {
                mDownLoadButton.setBackgroundResource(R.drawable.game_list_item_open_selector);
                mDownLoadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoOpenAPP(gameAbstract.packageName);
                    }
                });

            }
        } else {
            // A package that is not downloaded, not downloading and not installed gets a download
            // button, which broadcasts the refresh action before scheduling.
            mDownLoadButton.setVisibility(View.VISIBLE);
            mDownLoadButton.setBackgroundResource(R.drawable.game_list_item_download_selector);
            mDownLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("action_notify_WellProAdapter");
                    mContext.sendBroadcast(intent);

                    gotoDownloadAPP(gameAbstract.id, gameAbstract.gid, gameAbstract.cid, gameAbstract.title,
                            gameAbstract.downloadUrl, gameAbstract.packageName, gameAbstract.icon,
                            gameAbstract.version, gameAbstract.size, mDownLoadButton, mProgressContainer,
                            mDownLoadIcon, mDownLoadText, mActivity);

                }
            });
        }
        // Tapping the row opens the detail screen and passes the game's fields as extras under
        // these keys.
        mContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GameDetailActivity.class);
                intent.putExtra("gameId", gameAbstract.id);
                intent.putExtra("downLoadGameId",gameAbstract.gid);
                intent.putExtra("channelId", gameAbstract.cid);
                intent.putExtra("gameName", gameAbstract.title);
                intent.putExtra("icon", gameAbstract.icon);
                intent.putExtra("avgStar", gameAbstract.avgStar);
                intent.putExtra("size", gameAbstract.size);
                intent.putExtra("packageName", gameAbstract.packageName);
                intent.putExtra("downloadUrl",gameAbstract.downloadUrl);
                intent.putExtra("version",gameAbstract.version);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Sets the title compared with each row's record name to choose the row that shows the live
     * percentage; rows already drawn change only when they are bound again.
     */
    public void setDownloadGameName(String gameName) {
        mDownloadGameName = gameName;
    }
}
