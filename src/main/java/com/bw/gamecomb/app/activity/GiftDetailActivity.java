/*
 * Shows one gift pack for a game and lets the user claim or buy its code, and download, install,
 * update or open the game. initData reads the gift and game fields from the launching intent, lays
 * out the panel by gift type and purchase flag, loads the saved download row for the package and
 * registers a receiver for download broadcasts. checkApkStatus, run on each resume, chooses the
 * game button. Type 1 codes come from the Qh gift manager, possibly after a confirm dialog, an SDK
 * payment and a posted order id; type 2 codes come from the Th gift manager. The intent fields and
 * the cached downloadDBData row are shared by the click handlers, the receiver and checkApkStatus,
 * and the receiver is unregistered in onDestroy.
 */
package com.bw.gamecomb.app.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.ClipboardManagerUtil;
import com.bw.gamecomb.app.utils.DownloadUtil;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.StringUtils;
import com.bw.gamecomb.app.utils.VersionUtil;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailActivity extends BaseActivity {

	private final static String TAG = "GiftDetailActivity";
	@InjectView(R.id.gift_detail_edit)
	TextView mGiftCodeText;
	@InjectView(R.id.game_download_icon)
	ImageView mDownLoadIcon;
	@InjectView(R.id.game_download)
	ImageView mButton;
	@InjectView(R.id.game_detail_progressbar)
	ProgressBar mProgressBar;
	@InjectView(R.id.gift_detail_name)
	TextView mGiftDetailName;
	@InjectView(R.id.giftcode_container)
	LinearLayout mGiftCodeContainer;
	@InjectView(R.id.gift_detail_continue_icon)
	ImageView mGiftDetailType;
	@InjectView(R.id.gift_detail_des)
	TextView mGiftDetailDes;
	@InjectView(R.id.gift_buy_coin_container)
	LinearLayout mCoinContainer;
	@InjectView(R.id.game_download_text)
	TextView mDownLoadText;
	@InjectView(R.id.game_name)
	TextView mGameName;
	@InjectView(R.id.gift_detail_gray_line)
	ImageView mGrayLine;
	@InjectView(R.id.gift_detail_type_img)
	ImageView mGiftCopyIcon;
	@InjectView(R.id.gift_detail_type_des)
	TextView mGiftDetailTypeDes;
	@InjectView(R.id.gift_buy_money)
	TextView mGiftBuyMoney;
	@InjectView(R.id.game_detail_progressbar_container)
	RelativeLayout mProgressBarContainer;
	@InjectView(R.id.game_icon)
	ImageView mIcon;

	/**
	 * Server replies: each is written in a task's doInBackground and read in its onPostExecute, so
	 * the result travels through these fields rather than through the task's return value.
	 */
	private HomeServiceProtos.GiftPackRsp mGiftPackRsp;
	private HomeServiceProtos.PostOrderIdRsp mPostOrderIdRsp;
	/**
	 * Last gift code obtained, which copyCode copies; it stays null until a code request sets it.
	 */
	private String mCode = null;
	private UserManager mUserManager;
	private String mGiftPackId;
	private String mGameId;
	private String mDownLoadGameId;
	private String mChannelId;
	private String mDownLoadUrl;
	private String mVersion;
	private String mSize;
	private String mIconUrl;
	private String mAvgStar;
	private String mPackageName;
	/**
	 * Game name from the last completion broadcast. It starts empty and is compared with
	 * mGameNameStr to tell whether a broadcast or a container click concerns this game.
	 */
	private String mDownloadGameName = "";
	private String mCombCoin;
	/**
	 * Gift type from the intent, 0 when the extra is missing. Values 1 and 2 select the Qh and Th
	 * paths in getGiftCode, and initData lays out every value other than 1 the way it lays out
	 * type 2.
	 */
	private int mType;
	// 游戏详情界面下载状态更新广播
	private MyBroadcastReciver myBroadcastReciver;
	/**
	 * Saved download row for mPackageName; it may be null when no row exists, so the click handler
	 * and checkApkStatus reload it while it is null.
	 */
	private DownloadDBData downloadDBData;
	/**
	 * The value "1" marks a type 1 gift that must be bought with coins; it is read with equals, so
	 * it must be non-null for type 1 gifts.
	 */
	private String mNeedBuy;
	/**
	 * bwOrderId parsed from the payment callback data; it keeps its earlier value when the data is
	 * empty or the parse fails.
	 */
	private String mOrderId = "";
	private String mGameNameStr;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_gift_detail);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

		// Fetched first because the log line here and the later login, payment and order steps all
		// read the user abstract.
		mUserManager = GamecombApp.getInstance().getUserManager();
		Logger.e(TAG, "userId =  " + mUserManager.getUserAbstract().id);
		Intent intent = getIntent();
		mGiftPackId = intent.getStringExtra("giftPackId");
		mGameId = intent.getStringExtra("gameId");
		mDownLoadGameId = intent.getStringExtra("downLoadGameId");
		mGameNameStr = intent.getStringExtra("gameName");
		mChannelId = intent.getStringExtra("channelId");
		mIconUrl = intent.getStringExtra("icon");
		mAvgStar = intent.getStringExtra("avgStar");
		mDownLoadUrl = intent.getStringExtra("downloadUrl");
		mVersion = intent.getStringExtra("version");
		mSize = intent.getStringExtra("size");
		mCombCoin = intent.getStringExtra("combCoin");
		mNeedBuy = intent.getStringExtra("needBuy");
		mGameName.setText(mGameNameStr);
		mGiftDetailName.setText(intent.getStringExtra("giftName"));
		BitmapLoader.scheduleBitmapLoading(mIconUrl, mIcon);
		Logger.e(TAG, "giftDes=" + intent.getStringExtra("giftDes"));
		mGiftDetailDes.setText(intent.getStringExtra("giftDes"));
		// A missing type extra gives 0, which takes the else branch below together with type 2.
		mType = intent.getIntExtra("type", 0);
		mPackageName = intent.getStringExtra("packageName");
		// For type 1 with needBuy "1", the price is shown (combCoin "20" becomes "20" followed by
		// the coin unit), the code box is hidden and an orange hint says a bought code is sent to
		// the user's gift list. For type 1 without purchase, the code box is shown and the hint
		// and line are hidden.
		if (mType == 1) {
			mGiftDetailType.setImageResource(R.drawable.qh_gift_icon);
			if (mNeedBuy.equals("1")) {
				mCoinContainer.setVisibility(View.VISIBLE);
				mGiftBuyMoney
						.setText(new StringBuilder(String.valueOf(mCombCoin))
								.append("蜂巢币").toString());
				mGiftCodeContainer.setVisibility(View.GONE);
				mGiftDetailTypeDes.setVisibility(View.VISIBLE);
				mGrayLine.setVisibility(View.VISIBLE);
				mGiftDetailTypeDes
						.setText("提示：购买后的礼包兑换码，将会发送到我的礼包中");
				mGiftDetailTypeDes.setTextColor(getResources().getColor(
						R.color.orange));
			} else {
				mCoinContainer.setVisibility(View.GONE);
				mGiftCodeContainer.setVisibility(View.VISIBLE);
				mGiftDetailTypeDes.setVisibility(View.GONE);
				mGrayLine.setVisibility(View.GONE);
			}
		} else {
			// For any other type, the price is hidden and the hint line shows the paged
			// description from the Th gift manager.
			mCoinContainer.setVisibility(View.GONE);
			mGiftDetailType.setImageResource(R.drawable.th_gift_icon);
			mGiftDetailTypeDes.setVisibility(View.VISIBLE);
			mGrayLine.setVisibility(View.VISIBLE);
			String description = GamecombApp.getInstance()
					.getThGiftPackManager().getPagedGiftDescription();
			mGiftDetailTypeDes.setText(description);
		}
		DownloadDBService dbService = new DownloadDBService(this);
		// Loaded once here; later readers reload the row only while it is still null.
		downloadDBData = dbService.getUserByPackageName(mPackageName);
		
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_show_download_progress");
		intentFilter.addAction("action_show_download_complete");
		// Registered here and unregistered in onDestroy; only the completion action changes the
		// screen in onReceive.
		registerReceiver(myBroadcastReciver, intentFilter);
	}

	@Override
	protected void initEvent() {
		// The container acts as a start and pause toggle for this game's download, based on the
		// manager's active downloads and the row's status.
		mProgressBarContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.e(TAG, "mProgressBarContainer被点击了downloadDBData="
						+ String.valueOf(downloadDBData));
				if (downloadDBData == null) {
					DownloadDBService dbService = new DownloadDBService(
							GiftDetailActivity.this);
					downloadDBData = dbService
							.getUserByPackageName(mPackageName);
				}
				// With no active HTTP download in the manager, the click starts one from the saved
				// row and returns without changing the labels.
				if (GamecombApp.getInstance().getDownloadManager()
						.finalHttps.size() == 0) {
					// 从数据库中取出数据启动下载
					GamecombApp.getInstance().getDownloadManager()
							.startFinalHttpDownload(downloadDBData);
					return;
				} else if (mDownloadGameName.equals(mGameNameStr)) {
					GamecombApp.getInstance().getDownloadManager()
							.pauseAfinalHttp(downloadDBData);
					if (downloadDBData.getStatus() == 1) {
						mDownLoadIcon.setVisibility(View.VISIBLE);
						mDownLoadText.setText("继续");
						mDownLoadIcon
								.setBackgroundResource(R.drawable.download_play_icon);
						GamecombApp.getInstance().getDownloadManager()
								.changeToPauseStatus(downloadDBData);
					} else {
						mDownLoadIcon.setVisibility(View.GONE);
						mDownLoadText.setText("等待");
						GamecombApp.getInstance().getDownloadManager()
								.changeToWaitStatus(downloadDBData);
					}
				} else {
					// For another game's broadcast, or none yet, there is no pause call: status 1
					// moves to wait, and any other status moves to paused with continue shown.
					if (downloadDBData.getStatus() == 1) {
						mDownLoadIcon.setVisibility(View.GONE);
						mDownLoadText.setText("等待");
						GamecombApp.getInstance().getDownloadManager()
								.changeToWaitStatus(downloadDBData);
					} else {
						mDownLoadIcon.setVisibility(View.VISIBLE);
						mDownLoadText.setText("继续");
						mDownLoadIcon
								.setBackgroundResource(R.drawable.download_play_icon);
						GamecombApp.getInstance().getDownloadManager()
								.changeToPauseStatus(downloadDBData);
					}
				}
			}
		});
	}

	public void reback(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume so the button reflects downloads or installs that changed
		// while the activity was not in front.
		checkApkStatus();
	}

	/**
	 * 检查app的当前状态
	 */
	public void checkApkStatus() {

		// The checks run in a fixed order: a downloaded file wins over an active download, which
		// wins over an installed package. An installed game that also has a downloaded file
		// therefore shows install, not open, and the download button appears only when no check
		// applies.
		if (GamecombApp.getInstance().getDownloadManager()
				.isApplicationAlreadyDownload(mPackageName)) {
			/* 已下载 */
			mButton.setVisibility(View.VISIBLE);
			mButton.setBackgroundResource(R.drawable.game_detail_install);
			mButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoInstallAPP(mPackageName);
				}
			});
		} else if (GamecombApp.getInstance().getDownloadManager()
				.isDownloadingGame(mPackageName)) {
			/* 游戏是否正在下载 */
			if (downloadDBData == null) {
				DownloadDBService dbService = new DownloadDBService(this);
				downloadDBData = dbService.getUserByPackageName(mPackageName);
				Logger.e(TAG, "mDownLoadUrl=" + mDownLoadUrl);
			}
			mProgressBar.setVisibility(View.VISIBLE);
			// The size string from getByteGameSize is scaled by 1024*1024 to give the bar's
			// maximum, so "12.5" gives 13,107,200.
			int max = (int) (Float.parseFloat(DownloadUtil
					.getByteGameSize(downloadDBData.getGameSize()))
					* 1024.0F * 1024.0F);
			// The downloaded byte count is capped before the int cast, so 3,000,000,000 becomes
			// 2,147,483,647 instead of wrapping to a negative value.
			int progress = (int) Math.min(Long.parseLong(downloadDBData.getDownloadSize()), Integer.MAX_VALUE);
			mProgressBar.setMax(max);
			mProgressBar.setProgress(progress);
			mButton.setVisibility(View.GONE);
			mProgressBarContainer.setVisibility(View.VISIBLE);
			Logger.e(TAG, "downloadDBData.getStatus()="
					+ downloadDBData.getStatus());
			// Status 1 shows continue with the play icon and status 0 shows wait; any other status
			// leaves the labels as they were.
			if (downloadDBData.getStatus() == 1) {
				mDownLoadIcon.setVisibility(View.VISIBLE);
				mDownLoadText.setText("继续");
				mDownLoadIcon
						.setBackgroundResource(R.drawable.download_play_icon);
			} else if (downloadDBData.getStatus() == 0) {
				mDownLoadIcon.setVisibility(View.GONE);
				mDownLoadText.setText("等待");
			}
		} else if (GamecombApp.getInstance().getDownloadManager()
				.isApplicationInstalled(mPackageName)) {
			/* 该包已安装 */
			mButton.setVisibility(View.VISIBLE);
			// An installed package with an update for mVersion gets the update button, which
			// schedules a download exactly as a fresh download does; otherwise it gets the open
			// button.
			if (GamecombApp
					.getInstance()
					.getDownloadManager()
					.isHasUpdate(GiftDetailActivity.this.mPackageName,
							mVersion)) {
				mButton.setBackgroundResource(R.drawable.update_btn_update);
				mButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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
					public void onClick(View v) {
						gotoOpenAPP(mPackageName);
					}
				});
			}

		} else {
			// Not downloaded, not downloading and not installed: the button schedules a fresh
			// download with the intent fields and the views used for progress display.
			mButton.setVisibility(View.VISIBLE);
			mButton.setBackgroundResource(R.drawable.game_detail_download);
			mButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoDownloadAPP(mGameId, mDownLoadGameId, mChannelId,
							mGameNameStr, mDownLoadUrl, mPackageName, mIconUrl,
							mVersion, mSize, mButton, mProgressBarContainer,
							mDownLoadIcon, mDownLoadText, null);
				}
			});
		}
	}

	public void getGiftCode(View view) {
		// Type 2 codes come from the Th gift manager with no login check. A null code still
		// replaces the text, but the copy icon is then hidden.
		if (mType == 2) {
			AppBaseTask<String, String, String> task = new AppBaseTask<String, String, String>(
					this, true) {

				@Override
				protected String doInBackground(String... params) {
					mCode = GamecombApp.getInstance().getThGiftPackManager()
							.getGiftCode(mGiftPackId);
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					Logger.e(TAG, "code=" + mCode);
					Logger.e(TAG, "id="
							+ mUserManager.getUserAbstract().id);
					mGiftDetailType.setVisibility(View.VISIBLE);
					mGiftDetailType
							.setImageResource(R.drawable.gift_continue_th);
					mGiftCodeText.setText(mCode);
					if (mCode != null) {
						mGiftCopyIcon.setVisibility(View.VISIBLE);
					} else {
						mGiftCopyIcon.setVisibility(View.GONE);
					}

				}

			};
			task.execute();
		}
		// Type 1 needs a logged in user: a paying gift first asks for confirmation, and a free one
		// requests the code directly. When not logged in, login starts and success only shows a
		// toast, so the user must tap again to get the code.
		if (mType == 1) {
			// 如果已经登录
			if (mUserManager.isAlreadyLogin()) {
				if (mNeedBuy.equals("1")) {
					showConfirmDialog(mContext);
				} else {
					getGiftCode(false);
				}
			} else {
				mUserManager.startLogin(this, new UserManager.LoginResult() {

					@Override
					public void notifyLoginResult(int code, String reason) {
						if (code == 10023) {
							Toast.makeText(GiftDetailActivity.this, "登录成功", 0)
									.show();
						}
					}
				});

			}
		}
	}

	/**
	 * Asks the Qh gift manager for the code. On status 0, a paying request goes on to payment and
	 * a free one shows the code with the copy icon; any other status shows the server message. A
	 * paying request never displays the code here.
	 */
	private void getGiftCode(final boolean isNeedBuy) {
		AppBaseTask<String, String, String> task = new AppBaseTask<String, String, String>(
				this, true) {

			@Override
			protected String doInBackground(String... params) {
				mGiftPackRsp = GamecombApp.getInstance()
						.getQhGiftPackManager().getGiftCode(mGiftPackId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				if (mGiftPackRsp.status.status == 0) {
					if (isNeedBuy) {
						gotoPayMent();
					} else {
						mCode = mGiftPackRsp.giftCode;
						mGiftDetailType.setVisibility(View.GONE);
						mGiftCodeText.setText(mGiftPackRsp.giftCode);
						mGiftCopyIcon.setVisibility(View.VISIBLE);
					}

				} else {
					Toast.makeText(GiftDetailActivity.this,
							mGiftPackRsp.status.message, Toast.LENGTH_SHORT)
							.show();
					mGiftCopyIcon.setVisibility(View.GONE);
				}
			}
		};
		task.execute();

	}

	/**
	 * Shows the dialog, then sets its window content to the custom layout whose two buttons are
	 * wired below. Confirm starts the paying code request, and both buttons close the dialog.
	 */
	private void showConfirmDialog(Context context) {

		Logger.i(TAG, "showHasNoCoinDialog context = " + context);
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_no_enough_coin);

		TextView ok = (TextView) window.findViewById(R.id.no_coin_to_buy);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getGiftCode(true);
				dlg.dismiss();
				dlg.cancel();
			}
		});

		TextView cancel = (TextView) window.findViewById(R.id.no_coin_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				dlg.cancel();
			}
		});
	}

	/**
	 * 跳转到购买礼包的购买页面的方法
	 */
	protected void gotoPayMent() {
		// The amount comes from Integer.valueOf, so mCombCoin must be a decimal integer string.
		// The extra data joins the user id and gift pack id with ###, so user 42 and pack 7 give
		// 42###7.
		GameCombSDK.getInstance().startPayment(this,
				Integer.valueOf(mCombCoin).intValue(), "gift", "",
				new StringBuilder(String.valueOf(mUserManager.getUserAbstract().id)).append("###")
								.append(mGiftPackId).toString(), new Callback() {
							@Override
							public void onFinished(int status, String message,
									String data) {
								Logger.e(TAG,"status = " + status
										+ " message = " + message + "  data = "
										+ data + " userId = "
										+ mUserManager.getUserAbstract().id);

								// Status 3 starts a login that retries payment on success. Status
								// 0 parses bwOrderId from non-empty JSON data and then posts the
								// order even if parsing failed; other statuses only log.
								if (status == 3) {
									loginSDK();
								} else if (status == 0) {
									try {
										if (!StringUtils.isEmpty(data)) {
											JSONObject jo = new JSONObject(data);

											mOrderId = jo.getString("bwOrderId");

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									postOrderId();
								}

							}
						});
	}

	/**
	 * 登录SDK服务器
	 */
	private void loginSDK() {
		// Only code 10023 calls gotoPayMent again, which keeps the user in the purchase flow; any
		// other code is only logged.
		mUserManager.startLogin(this, new UserManager.LoginResult() {

			@Override
			public void notifyLoginResult(int code, String reason) {
				if (code == 10023) {
					Logger.e(TAG,"登录成功");
					/*
					 * 在登录成功后，因为是进入购买界面的，所以登录成功后需要回调购买界面，使其去进行购买操作
					 */
					gotoPayMent();
				} else {
					Logger.e(TAG,"登录失败");
				}
			}
		});
	}

	/**
	 * 将获取到的bwOrderId提交到服务器
	 */
	protected void postOrderId() {
		AppBaseTask<String, String, String> task = new AppBaseTask<String, String, String>(
				mContext, true) {

			@Override
			protected String doInBackground(String... params) {
				// The payload joins order id, user id and gift pack id with ###, so A1###42###7 is
				// an example. With no parsed order id the first field is empty, as in ###42###7.
				mPostOrderIdRsp = HomeService.getInstance()
						.postBwOrderIdNotify(new StringBuilder(String.valueOf(mOrderId)).append("###")
								.append(mUserManager.getUserAbstract().id)
								.append("###").append(mGiftPackId).toString());
				Logger.e(TAG, "提交订单 mOrderId =" + mOrderId
						+ " userid = " + mUserManager.getUserAbstract().id+" giftPackId =  "+mGiftPackId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Logger.e("onPostExecute", "mPostOrderIdRsp.status ="
						+ mPostOrderIdRsp.status.status);
				// Status 0 broadcasts the my-gift message action for listeners to refresh; any
				// other status is only logged.
				if (mPostOrderIdRsp.status.status == 0) {
					Intent msgIntent = new Intent(
							"message_received_mygift_action");
					mContext.sendBroadcast(msgIntent);
				} else {
					Logger.e("onPostExecute", "提交订单失败");
				}
			}

		};
		task.execute();
	}

	public void copyCode(View view) {
		// Copies only when VersionUtil reports a newer platform; otherwise a toast says the
		// feature is unsupported below Android 3.0.
		if (VersionUtil.isVersionUp11()) {
			ClipboardManagerUtil.copy(mCode, this);
			Toast.makeText(this, "复制成功", 0).show();
		} else {
			Toast.makeText(this, "安卓3.0以下版本系统不支持此功能", 0).show();
		}
	}

	public void gotoGameDetail(View view) {
		// Forwards the game fields this activity received, so the detail screen opens on the same
		// game and download source.
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("gameId", mGameId);
		intent.putExtra("downLoadGameId", mDownLoadGameId);
		intent.putExtra("channelId", mChannelId);
		intent.putExtra("gameName", mGameNameStr);
		intent.putExtra("icon", mIconUrl);
		intent.putExtra("avgStar", mAvgStar);
		intent.putExtra("downloadUrl", mDownLoadUrl);
		intent.putExtra("packageName", mPackageName);
		intent.putExtra("version", mVersion);
		intent.putExtra("size", mSize);
		startActivity(intent);
	}

	/**
	 * 下载游戏方法
	 * 
	 * @param appGameId
	 *            游戏id
	 * @param channelId
	 *            所属渠道id
	 * @param gameName
	 *            游戏名字
	 * @param downloadUrl
	 *            下载url
	 * @param packageName
	 *            包名
	 * @param icon
	 *            游戏图标
	 * @param version
	 *            游戏版本
	 * @param size
	 *            游戏大小
	 */
	private void gotoDownloadAPP(String appGameId, String gameId,
			String channelId, String gameName, String downloadUrl,
			String packageName, String icon, String version, String size,
			ImageView bt, RelativeLayout mProgressBarContainer,
			ImageView mDownLoadIcon, TextView mDownLoadText, MainActivity activity) {
		// Callers pass mGameId as appGameId and mDownLoadGameId as gameId. The manager receives
		// them in that order, together with the views it updates during the download and the false
		// flag.
		GamecombApp
				.getInstance()
				.getDownloadManager()
				.scheduleDownload(this, appGameId, gameId, channelId, gameName,
						downloadUrl, packageName, icon, version, size, bt,
						mProgressBarContainer, mDownLoadIcon, mDownLoadText,
						false, activity);
	}

	/**
	 * 安装下载并且完成的app安装
	 */
	private void gotoInstallAPP(String packageName) {
		GamecombApp.getInstance().getDownloadManager()
				.startInstall(packageName);
	}

	/**
	 * 打开已经安装的app
	 */
	private void gotoOpenAPP(String packageName) {
		GamecombApp.getInstance().getDownloadManager().startGame(packageName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData.
		unregisterReceiver(myBroadcastReciver);
	}

	/**
	 * Listens for both download actions. The progress action changes nothing; the completion
	 * action updates this screen only when its gameName extra matches this game.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e(
					TAG,
					"GameDetailActivity:MyBroadcastReciver");
			String action = intent.getAction();
			if (action.equals("action_show_download_progress")) {

			} else if (action.equals("action_show_download_complete")) {
				// Missing extras default to 0 for both max and progress.
				long max = intent.getLongExtra("max", 0);
				long progress = intent.getLongExtra("progress", 0);
				// Stored for the container click handler, which pauses the download only when this
				// name matches the current game.
				mDownloadGameName = intent.getStringExtra("gameName");
				Logger.e(TAG, "max=" + max
						+ "   progress= " + progress);
				if (mDownloadGameName.equals(mGameNameStr)) {
					mProgressBarContainer.setVisibility(View.VISIBLE);

					mProgressBar.setMax((int) max);
					mProgressBar.setProgress((int) progress);
					// The percent uses long arithmetic, progress*100/max, so 512 of 2048 gives 25.
					// When progress equals max the container is hidden and checkApkStatus rebuilds
					// the button from the manager's state.
					int precent = (int) (progress * 100 / max);
					mDownLoadText.setText("下载中，已下载" + precent + "%");
					mDownLoadIcon
							.setBackgroundResource(R.drawable.download_pause_icon);
					if (max == progress) {
						mProgressBarContainer.setVisibility(View.INVISIBLE);
						checkApkStatus();
					}

				}
			}

		}
	}

}
