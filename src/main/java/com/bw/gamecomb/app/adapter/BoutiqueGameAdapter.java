/*
 * Binds each game summary row of a list: it fills the title, size, icon and rating, then shows or
 * hides fields by the display mode set through setGameType. It then picks the row's action control
 * from the download record stored under the game title and from the app-wide download manager. The
 * order is downloaded but not installed (install), downloading (progress with pause, continue or
 * wait), installed (update or open), and otherwise a fresh download. setDownloadGameName marks
 * which record shows a live percentage, and setActivity supplies the activity handed to scheduled
 * downloads. A row click opens the game detail screen.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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

public class BoutiqueGameAdapter extends KBaseAdapter<CommonProtos.GameAbstract>
{
	public int mProgress = 0;
	
	private DownloadDBService mDownloadDBService;
	
	/**
	 * Holds one of the four mode constants below; the default 0 matches none of them, so
	 * itemBehavior then changes no mode-specific visibility.
	 */
	private int mShowGameType; //显示模式
	
	private MainActivity mActivity;
	/**
	 * Compared with a download record's game name while binding; only the matching row shows a
	 * live percentage and pause icon while a transfer is active.
	 */
	private String mDownloadGameName = "";
	
	/**
	 * Display modes for itemBehavior. In SHOWINGGAMEONSEARCH, row 0 is a full game row and later
	 * rows are reduced to text.
	 */
	public static final int SHOWGAMETYPE = 1;
	public static final int DONOTSHOWGAMETYPE = 2;
	public static final int SHOWGAMEONSEARCH = 3;
	public static final int SHOWINGGAMEONSEARCH = 4;
	public BoutiqueGameAdapter(Context context, int layout)
	{
		super(context, layout);
		// Used on every bind to look up the download record for the row's game title.
		mDownloadDBService = new DownloadDBService(context);
	}

	public void setGameType(int showGameType){
		mShowGameType = showGameType;
	}
	
	public void setActivity(MainActivity activity){
		mActivity = activity;
	}
	
	@Override
	public void itemBehavior(int position, View convertView)
	{ 
		final RelativeLayout mProgressContainer = ViewHolder.get(convertView, R.id.game_item_progressbar_container);
		LinearLayout mContainer = ViewHolder.get(convertView, R.id.list_item_container);
		ImageView mGameIcon = ViewHolder.get(convertView, R.id.game_icon);
		ImageView mGameLine  = ViewHolder.get(convertView, R.id.game_line);
		TextView mGameName = ViewHolder.get(convertView, R.id.game_name);
		TextView mGameDescription = ViewHolder.get(convertView, R.id.game_description);
		final ImageView mDownLoadButton = ViewHolder.get(convertView, R.id.game_download_button);
		LinearLayout mGameTypeAndSizeContainer = ViewHolder.get(convertView, R.id.game_type_and_size_container);
		TextView mGameType = ViewHolder.get(convertView, R.id.game_type);
		TextView mGameSize = ViewHolder.get(convertView, R.id.game_size);
		TextView mGameSize1 = ViewHolder.get(convertView, R.id.game_size1);
		RatingBar mRantingBar = ViewHolder.get(convertView, R.id.ratingbar_Small);
		final ProgressBar mProgressBar = ViewHolder.get(convertView, R.id.game_item_progressbar);
		final TextView mDownLoadText = ViewHolder.get(convertView, R.id.game_download_text);
		final ImageView mDownLoadIcon = ViewHolder.get(convertView, R.id.game_download_icon);
		
		final CommonProtos.GameAbstract gameAbstract = (CommonProtos.GameAbstract) getItem(position);
		mGameName.setText(gameAbstract.title);
		mGameSize.setText(gameAbstract.size);
		mGameSize1.setText(gameAbstract.size);
		String url = gameAbstract.icon;
		String avgStar = gameAbstract.avgStar;
		// A null or empty rating shows zero stars; any other value must parse as a float or
		// parseFloat throws.
		if(avgStar  != null &&  ! avgStar.equals("")){
			mRantingBar.setRating(Float.parseFloat(avgStar));
		}else{
			mRantingBar.setRating(0);
		}
		mGameIcon.setTag(url);
		MyVolley.getImageLoader().get(url, ImageListenerFactory.getImageListener(mGameIcon, R.drawable.game_default_icon, R.drawable.game_default_icon));
		Logger.e("BoutiqueGameAdapter", "gameAbstract.size=" + gameAbstract.size);
		
		if(mShowGameType == BoutiqueGameAdapter.SHOWGAMETYPE){
			mGameType.setVisibility(View.VISIBLE);
			mGameLine.setVisibility(View.VISIBLE);
			mGameSize1.setVisibility(View.GONE);
			mGameType.setText(gameAbstract.category);
		}else if(mShowGameType == BoutiqueGameAdapter.DONOTSHOWGAMETYPE){
			mGameTypeAndSizeContainer.setVisibility(View.GONE);
			mGameSize1.setVisibility(View.VISIBLE);
			mGameDescription.setVisibility(View.VISIBLE);
			mGameDescription.setText(gameAbstract.summary);
		}else if(mShowGameType == BoutiqueGameAdapter.SHOWGAMEONSEARCH){
			mGameType.setVisibility(View.GONE);
			mGameLine.setVisibility(View.GONE);
		}
		else if(mShowGameType == BoutiqueGameAdapter.SHOWINGGAMEONSEARCH && (position != 0)){
			mGameTypeAndSizeContainer.setVisibility(View.GONE);
			mRantingBar.setVisibility(View.GONE);
			mDownLoadButton.setVisibility(View.GONE);
			mProgressContainer.setVisibility(View.GONE);
			mGameIcon.setVisibility(View.GONE);
		}
		else if(mShowGameType == BoutiqueGameAdapter.SHOWINGGAMEONSEARCH){
			// Restores the views the branch above hides, for the case where this row view was
			// earlier bound to a later position.
			mGameTypeAndSizeContainer.setVisibility(View.VISIBLE);
			mRantingBar.setVisibility(View.VISIBLE);
			mGameIcon.setVisibility(View.VISIBLE);
		}
		
		
		// A record with type 0 switches the row to the progress display before the
		// download-manager checks below run.
		final DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameAbstract.title);
		if( downloadDBData != null && downloadDBData.getType() == 0)
		{
			goneDownloadButton(mDownLoadButton, position);
			showProgressContainer(mProgressContainer, position);
			Logger.e("BoutiqueGameAdapter", "mProgressContainer.visible="+mProgressContainer.getVisibility() +"position="+ position);
			Logger.e("BoutiqueGameAdapter", "mDownLoadButton.visible="+mDownLoadButton.getVisibility() +"position="+ position);
			// The stored size string is converted through DownloadUtil and scaled by 1024 * 1024,
			// so "12.5" becomes 13,107,200. The float-to-int cast saturates, so sizes above about
			// 2047 MB cap at Integer.MAX_VALUE.
			int max = (int)(Float.parseFloat(DownloadUtil.getByteGameSize(downloadDBData.getGameSize())) * 1024 * 1024);
			// The downloaded byte count is clamped so it fits the int range that ProgressBar
			// accepts.
			int progress = (int) Math.min(Long.parseLong(downloadDBData.getDownloadSize()), Integer.MAX_VALUE);
			// progress * 100 is long arithmetic. At 6,553,600 of 13,107,200 bytes it gives 50.
			int precent = (int)(((long)progress * 100 /max));
			mProgressBar.setMax(max);
			mProgressBar.setProgress(progress);
			// A percentage and pause icon appear only while some transfer is running and this
			// record is the one named by setDownloadGameName; any other record shows the play icon
			// with the continue label.
			if(GamecombApp.getInstance().getDownloadManager().finalHttps.size() != 0 && mDownloadGameName.equals(downloadDBData.getGameName()))
			{
				mDownLoadIcon.setVisibility(View.VISIBLE);
				mDownLoadText.setText(precent + "%");
				mDownLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
			}
			else
			{
				mDownLoadIcon.setVisibility(View.VISIBLE);
				mDownLoadText.setText("继续");
				mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
			}
		}
		else
		{
			// INVISIBLE rather than GONE keeps the container's space in the row layout.
			goneProgressContainer(mProgressContainer, position);
		}
		
		// A game that is downloaded but not yet installed takes priority, so its button installs
		// the package instead of downloading again.
		if(GamecombApp.getInstance().getDownloadManager().isApplicationAlreadyDownload(gameAbstract.packageName))
		{
			showDownloadButton(mDownLoadButton, position);
			mDownLoadButton.setBackgroundResource(R.drawable.game_list_item_install_selector);
			
			mDownLoadButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					gotoInstallAPP(gameAbstract.packageName);
				}
			});
		}
		else
		{
			// While the manager reports this package as downloading, status 0 overrides the
			// earlier label with a wait label and no icon. Status 1 shows continue with the play
			// icon, and any other status keeps the text set above.
			if(GamecombApp.getInstance().getDownloadManager().isDownloadingGame(gameAbstract.packageName))
			{
				goneDownloadButton(mDownLoadButton, position);
				showProgressContainer(mProgressContainer, position);
				if(downloadDBData.getStatus() == 0)
				{
					mDownLoadIcon.setVisibility(View.GONE);
					mDownLoadText.setText("等待");
				}
				else if(downloadDBData.getStatus() == 1)
				{
					mDownLoadIcon.setVisibility(View.VISIBLE);
					mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
					mDownLoadText.setText("继续");
				}
				
				// The click first sends the notify broadcast. If no transfer is running, it starts
				// this record. Otherwise it flips the record between waiting (status 0, which
				// becomes paused) and paused (status 1, which becomes waiting), updating the icon
				// and label at once.
				mProgressContainer.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						Intent intent = new Intent();
						intent.setAction("action_notify_RankAdapter");
						mContext.sendBroadcast(intent);
						if(GamecombApp.getInstance().getDownloadManager().finalHttps.size() == 0)
						{
							GamecombApp.getInstance().getDownloadManager().startFinalHttpDownload(downloadDBData);
						}
						else
						{
							Logger.e("mProgressContainer", "点击了没在下载的item~~~~~~~~~~~");
							if(downloadDBData.getStatus() == 0)
							{
								mDownLoadIcon.setVisibility(View.VISIBLE);
								mDownLoadIcon.setBackgroundResource(R.drawable.download_play_icon);
								mDownLoadText.setText("继续");
								GamecombApp.getInstance().getDownloadManager().changeToPauseStatus(downloadDBData);
							}
							else if(downloadDBData.getStatus() == 1)
							{
									mDownLoadIcon.setVisibility(View.GONE);
									mDownLoadText.setText("等待");
									GamecombApp.getInstance().getDownloadManager().changeToWaitStatus(downloadDBData);
							}
						}
					}
				});
			}
			else if(GamecombApp.getInstance().getDownloadManager().isApplicationInstalled(gameAbstract.packageName))
			{
				showDownloadButton(mDownLoadButton, position);
				// The listed version is compared with the installed package; a newer one turns the
				// button into an update that goes through the same download path as a fresh
				// download.
				if(GamecombApp.getInstance().getDownloadManager().isHasUpdate(gameAbstract.packageName, gameAbstract.version))
				{
					mDownLoadButton.setBackgroundResource(R.drawable.update_btn_update);
					mDownLoadButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							Intent intent = new Intent();
							intent.setAction("action_notify_RankAdapter");
							mContext.sendBroadcast(intent);
							gotoDownloadAPP(gameAbstract.id, gameAbstract.gid, gameAbstract.cid, gameAbstract.title, gameAbstract.downloadUrl, gameAbstract.packageName, gameAbstract.icon, gameAbstract.version, gameAbstract.size, mDownLoadButton, mProgressContainer, mDownLoadIcon, mDownLoadText, mActivity);
						}
					});
				}
				else
				{
					mDownLoadButton.setBackgroundResource(R.drawable.game_list_item_open_selector);
					mDownLoadButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							gotoOpenAPP(gameAbstract.packageName);
						}
					});
				}
			}
			else
			{
				showDownloadButton(mDownLoadButton, position);
				mDownLoadButton.setBackgroundResource(R.drawable.game_list_item_download_selector);
				mDownLoadButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						Intent intent = new Intent();
						intent.setAction("action_notify_RankAdapter");
						mContext.sendBroadcast(intent);
						gotoDownloadAPP(gameAbstract.id, gameAbstract.gid, gameAbstract.cid, gameAbstract.title, gameAbstract.downloadUrl, gameAbstract.packageName, gameAbstract.icon, gameAbstract.version, gameAbstract.size, mDownLoadButton, mProgressContainer, mDownLoadIcon, mDownLoadText, mActivity);
					}
				});
			}
		}

		// The detail screen receives the game's fields as string extras under these keys, so key
		// names must match what GameDetailActivity reads.
		mContainer.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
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
	 * The row's views are passed to scheduleDownload along with the game fields, so the download
	 * manager can switch this row between button and progress display.
	 */
	private void gotoDownloadAPP(String appGameId, String gameId, String channelId, String gameName, String downloadUrl, String packageName, String icon, String version, final String gameSize, final ImageView mDownLoadButton, final RelativeLayout mProgressBarContainer, final ImageView mDownLoadIcon, final TextView mDownLoadText, MainActivity mainActivity)
	{
		GamecombApp.getInstance().getDownloadManager().scheduleDownload(mContext, appGameId, gameId, channelId, gameName, downloadUrl, packageName, icon, version, gameSize, mDownLoadButton, mProgressBarContainer, mDownLoadIcon, mDownLoadText, true, mainActivity);
	}
	
	private void gotoInstallAPP(String  packageName)
	{
		GamecombApp.getInstance().getDownloadManager().startInstall(packageName);
	}

	private void gotoOpenAPP(String packageName)
	{
		GamecombApp.getInstance().getDownloadManager().startGame(packageName);
	}
	
	/**
	 * Set by the caller so the next bind can tell which row's record is the active transfer.
	 */
	public void setDownloadGameName(String downloadGameName)
	{
		mDownloadGameName = downloadGameName;
	}
	
	// In SHOWINGGAMEONSEARCH mode only the first item's download controls change visibility
	private void showDownloadButton(ImageView downloadButton, int position)
	{
		if(mShowGameType != BoutiqueGameAdapter.SHOWINGGAMEONSEARCH ||
				(mShowGameType == BoutiqueGameAdapter.SHOWINGGAMEONSEARCH && position ==0))
			downloadButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Like showDownloadButton, this changes visibility only outside SHOWINGGAMEONSEARCH mode or
	 * for row 0 in that mode.
	 */
	private void goneDownloadButton(ImageView downloadButton, int position)
	{
		if(mShowGameType != BoutiqueGameAdapter.SHOWINGGAMEONSEARCH || 
				(mShowGameType == BoutiqueGameAdapter.SHOWINGGAMEONSEARCH && position ==0))
			downloadButton.setVisibility(View.GONE);
	}
	
	private void showProgressContainer(RelativeLayout progressContainer, int position)
	{
		if(mShowGameType != BoutiqueGameAdapter.SHOWINGGAMEONSEARCH || 
				(mShowGameType == BoutiqueGameAdapter.SHOWINGGAMEONSEARCH && position ==0))
			progressContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides with INVISIBLE, matching the non-download branch of itemBehavior, so rows keep the
	 * same height whether or not a progress bar shows.
	 */
	private void goneProgressContainer(RelativeLayout progressContainer, int position)
	{
		if(mShowGameType != BoutiqueGameAdapter.SHOWINGGAMEONSEARCH || 
				(mShowGameType == BoutiqueGameAdapter.SHOWINGGAMEONSEARCH && position ==0))
			progressContainer.setVisibility(View.INVISIBLE);
	}
}
