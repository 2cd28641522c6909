/*
 * Binds each game in a ranking grid to its cell: the name and size, an icon loaded through the
 * shared Volley image loader, a rank badge for the first three positions, and one of several
 * download-button states. The button state comes from asking the app-wide download manager, in
 * this order, whether the package is downloaded, downloading, or installed (with or without an
 * update), falling back to a plain download button. A local download table, looked up by game
 * title, supplies the progress and pause/wait status. Clicks go to the download manager to
 * schedule, install, open, pause or resume, and several of them first broadcast
 * "action_notify_WellProAdapter". The caller must keep setDownloadGameName current, because it
 * decides which in-progress row shows a percentage.
 */
package com.bw.gamecomb.app.adapter;

import android.annotation.SuppressLint;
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
 * 榜单界面的adapter
 *
 */
@SuppressLint("NewApi")
public class RankGridAdapter extends KBaseAdapter<CommonProtos.GameAbstract> {
	private Context mContext;
	/**
	 * Local download table, queried by game title each time a cell is bound.
	 */
	private DownloadDBService mDownloadDBService;
	/**
	 * Set only through setActivity, so it stays null until that is called; it is passed on
	 * unchanged to the download manager when scheduling.
	 */
	private MainActivity mActivity;
	/**
	 * Extra top padding in pixels for the cells at positions 0 and 2.
	 */
	private int mMarginTopOne = 0;
	private int mMarginTopTwo = 0;

	public RankGridAdapter(Context context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		mDownloadDBService = new DownloadDBService(context);
		// getDimension returns pixels as a float, and the cast truncates it, so 12.75 becomes 12.
		mMarginTopOne = (int) context.getResources().getDimension(
				R.dimen.rank_margin_height_one);
		mMarginTopTwo = (int) context.getResources().getDimension(
				R.dimen.rank_margin_height_two);
	}

	public void setActivity(MainActivity activity) {
		mActivity = activity;
	}

	/**
	 * 安排下载app
	 */
	private void gotoDownloadAPP(String appGameId, String gameId,
			String channelId, String gameName, String downloadUrl,
			String packageName, String icon, String version, String size,
			ImageView bt, RelativeLayout mProgressBarContainer,
			ImageView mDownLoadIcon, TextView mDownLoadText,
			MainActivity mActivity) {
		// Delegates to the shared download manager, passing the game fields together with this
		// row's button, progress container, icon and text, plus the true flag and the activity.
		GamecombApp.getInstance().getDownloadManager()
				.scheduleDownload(mContext, appGameId, gameId, channelId, gameName,
						downloadUrl, packageName, icon, version, size, bt,
						mProgressBarContainer, mDownLoadIcon, mDownLoadText,
						true, mActivity);
	}

	/**
	 * 下载app成功后点击安装
	 */
	private void gotoInstallAPP(String packageName) {
		GamecombApp.getInstance().getDownloadManager()
				.startInstall(packageName);
	}

	/**
	 * 安装成功后点击打开
	 */
	private void gotoOpenAPP(String packageName) {
		GamecombApp.getInstance().getDownloadManager().startGame(packageName);
	}

	@Override
	public void itemBehavior(int position, View convertView) {
		// Views are looked up again on every bind because the cell may be recycled from another
		// position.
		final RelativeLayout mProgressContainer = (RelativeLayout) ViewHolder.get(convertView,
				R.id.game_item_progressbar_container);
		final TextView mGameName = (TextView) ViewHolder.get(convertView,
				R.id.game_name);
		TextView mGameSize = (TextView) ViewHolder.get(convertView,
				R.id.game_size);
		ImageView mGameIcon = (ImageView) ViewHolder.get(convertView,
				R.id.game_icon);
		ImageView mTopGameIcon = (ImageView) ViewHolder.get(convertView,
				R.id.top_game_icon);
		final ImageView mDownLoadButton = (ImageView) ViewHolder.get(
				convertView, R.id.game_download_button);
		RelativeLayout mContainer = (RelativeLayout) ViewHolder.get(
				convertView, R.id.list_item_container);
		final ProgressBar mProgressBar = (ProgressBar) ViewHolder.get(
				convertView, R.id.game_item_progressbar);
		final TextView mDownLoadText = (TextView) ViewHolder.get(convertView,
				R.id.game_download_text);
		final ImageView mDownLoadIcon = (ImageView) ViewHolder.get(convertView,
				R.id.game_download_icon);

		final CommonProtos.GameAbstract gameAbstract = (CommonProtos.GameAbstract) getItem(position);
		mGameName.setText(gameAbstract.title);
		mGameSize.setText(gameAbstract.size);
		String url = gameAbstract.icon; // 后台返回的imgUrl

		mGameIcon.setTag(url);

		MyVolley.getImageLoader().get(
				url,
				ImageListenerFactory.getRankImageListener(mGameIcon,
						R.drawable.game_default_icon,
						R.drawable.game_default_icon, position, mContext));
		// Positions 0 to 2 get badge images: position 0 shows rank_two_icon and position 1 shows
		// rank_one_icon. Positions 0 and 2 also push both the icon and the badge down by their
		// margin, while position 1 keeps the padding the cell already has.
		if (position == 0 ) {
			mTopGameIcon.setImageResource(R.drawable.rank_two_icon);
			mGameIcon.setPadding(0, mMarginTopOne, 0, 0);
			mTopGameIcon.setPadding(0, mMarginTopOne, 0, 0);

		}
		if (position == 1) {
			mTopGameIcon.setImageResource(R.drawable.rank_one_icon);
		}
		if (position == 2) {
			mTopGameIcon.setImageResource(R.drawable.rank_three_icon);
			mGameIcon.setPadding(0, mMarginTopTwo, 0, 0);
			mTopGameIcon.setPadding(0, mMarginTopTwo, 0, 0);

		}
		// 有数据的为下载中的app，更改底部按钮状态和progress信息
		final DownloadDBData downloadDBData = mDownloadDBService
				.getUserByGameName(gameAbstract.title);
		// A row counts as in progress only when the table has an entry for this title with type 0.
		// Its progress bar range is then the stored game size scaled to bytes.
		if (downloadDBData != null && downloadDBData.getType() == 0) {
			mProgressContainer.setVisibility(View.VISIBLE);
			// 先得到byte倍数
			String sizeStr = DownloadUtil.getByteGameSize(downloadDBData
					.getGameSize());
			// The size string from getByteGameSize is multiplied by 1024*1024. For example, "12.5"
			// gives a max of 12.5*1024*1024 = 13107200.
			int max = (int) (Float.parseFloat(sizeStr) * 1024 * 1024);

			// The stored downloaded size is parsed as a long and clamped to Integer.MAX_VALUE so
			// that it fits the ProgressBar's int API.
			int progress = (int) Math.min(Long.parseLong(downloadDBData.getDownloadSize()), Integer.MAX_VALUE);
			// Multiplying by 100L does the math in long, so progress*100 cannot overflow int. With
			// progress 6553600 and max 13107200, the text shows 50%.
			int precent = (int) ((progress * 100L) / max);
			mProgressBar.setMax(max);
			mProgressBar.setProgress(progress);
			// Only the row whose stored game name equals mDownloadGameName, and only while
			// finalHttps is non-empty, shows a percentage with the pause icon. Every other
			// in-progress row shows the resume text with the play icon.
			if (GamecombApp.getInstance().getDownloadManager().finalHttps
					.size() != 0
					&& mDownloadGameName.equals(downloadDBData.getGameName())) {
				mDownLoadIcon.setVisibility(View.VISIBLE);
				mDownLoadText.setText(precent + "%");
				mDownLoadIcon
						.setBackgroundResource(R.drawable.download_pause_icon);
			} else {
				mDownLoadIcon.setVisibility(View.VISIBLE);
				mDownLoadText.setText("继续");
				mDownLoadIcon
						.setBackgroundResource(R.drawable.download_play_icon);
			}
		} else {
			mProgressContainer.setVisibility(View.GONE);
		}

		// Branch order decides ties: a completed download wins over an active one, and both win
		// over an installed app, so an installed game whose package has finished downloading shows
		// install.
		if (GamecombApp.getInstance().getDownloadManager()
				.isApplicationAlreadyDownload(gameAbstract.packageName)) {
			// 下载完成可点安装按钮
			mDownLoadButton.setVisibility(View.VISIBLE);
			mDownLoadButton
					.setBackgroundResource(R.drawable.game_list_item_install_selector);
			mDownLoadButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoInstallAPP(gameAbstract.packageName);
				}
			});
		} else if (GamecombApp.getInstance().getDownloadManager()
				.isDownloadingGame(gameAbstract.packageName)) {
			// 下载中按钮隐藏，处理progress的显示
			mDownLoadButton.setVisibility(View.GONE);
			mProgressContainer.setVisibility(View.VISIBLE);

			// Status 0 shows the wait text with no icon, and status 1 shows the resume text with
			// the play icon. Any other status keeps the text set in the block above.
			if (downloadDBData.getStatus() == 0) {
				mDownLoadIcon.setVisibility(View.GONE);
				mDownLoadText.setText("等待");

			} else if (downloadDBData.getStatus() == 1) {

				mDownLoadIcon.setVisibility(View.VISIBLE);
				mDownLoadIcon
						.setBackgroundResource(R.drawable.download_play_icon);
				mDownLoadText.setText("继续");
			}

			// A click starts this download when finalHttps is empty. Otherwise it flips the entry
			// between status 0 and 1 through the manager and updates the icon and text at once,
			// without waiting for a rebind.
			mProgressContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
                    intent.setAction("action_notify_WellProAdapter");
                    mContext.sendBroadcast(intent);
					if (GamecombApp.getInstance().getDownloadManager().finalHttps
							.size() == 0 ) {
						GamecombApp.getInstance().getDownloadManager()
								.startFinalHttpDownload(downloadDBData);
					} else {
						Logger.e("mProgressContainer",
								"点击了没在下载的item~~~~~~~~~~~");
						if (downloadDBData.getStatus() == 0) {
							mDownLoadIcon.setVisibility(View.VISIBLE);
							mDownLoadIcon
									.setBackgroundResource(R.drawable.download_play_icon);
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
			// 有更新可点更新，否则点打开
			mDownLoadButton.setVisibility(View.VISIBLE);
			// When isHasUpdate reports a newer listed version, the button re-schedules a full
			// download through the same path as a fresh download.
			if (GamecombApp.getInstance().getDownloadManager()
					.isHasUpdate(gameAbstract.packageName, gameAbstract.version)) {
				mDownLoadButton
						.setBackgroundResource(R.drawable.update_btn_update);
				mDownLoadButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
	                    intent.setAction("action_notify_WellProAdapter");
	                    mContext.sendBroadcast(intent);
						gotoDownloadAPP(gameAbstract.id, gameAbstract.gid,
								gameAbstract.cid, gameAbstract.title,
								gameAbstract.downloadUrl,
								gameAbstract.packageName, gameAbstract.icon,
								gameAbstract.version, gameAbstract.size,
								mDownLoadButton, mProgressContainer,
								mDownLoadIcon, mDownLoadText, mActivity);
					}
				});
			} else {
				mDownLoadButton
						.setBackgroundResource(R.drawable.game_list_item_open_selector);

				mDownLoadButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoOpenAPP(gameAbstract.packageName);
					}
				});
			}
		} else {
			// 其余情况都是下载未被执行，点下载
			mDownLoadButton.setVisibility(View.VISIBLE);
			mDownLoadButton
					.setBackgroundResource(R.drawable.game_list_item_download_selector);
			mDownLoadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
                    intent.setAction("action_notify_WellProAdapter");
                    mContext.sendBroadcast(intent);
					gotoDownloadAPP(gameAbstract.id, gameAbstract.gid,
							gameAbstract.cid, gameAbstract.title,
							gameAbstract.downloadUrl, gameAbstract.packageName,
							gameAbstract.icon, gameAbstract.version,
							gameAbstract.size, mDownLoadButton,
							mProgressContainer, mDownLoadIcon, mDownLoadText,
							mActivity);

				}
			});
		}

		// Tapping anywhere in the item container opens the detail screen, passing the game fields
		// as extras under fixed keys.
		mContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GameDetailActivity.class);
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
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Title of the game the caller reports as actively downloading, compared with the table
	 * entry's stored game name. It starts empty until setDownloadGameName is called.
	 */
	private String mDownloadGameName = "";

	public void setDownloadGameName(String name) {
		mDownloadGameName = name;
	}
}
