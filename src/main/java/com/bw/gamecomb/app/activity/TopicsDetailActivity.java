/*
 * Shows one topic's web detail page and connects its buttons and in-page scripts to native
 * actions. initData sets up the WebView, reads the topic and message ids from the launching intent
 * and calls loadData. loadData's background task fetches the topic abstract, then either loads the
 * page through initPage or, when there is no page URL, deletes the notification and closes. The
 * comment, share and mark buttons and the page's JavaScript bridge each ask for login first.
 * Several of them read mTopicAbstract, so they need that load to have finished.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MediaPlayerUtil;
import com.bw.gamecomb.app.utils.ShareHelper;
import com.umeng.analytics.MobclickAgent;

public class TopicsDetailActivity extends BaseActivity {
	private static final String TAG = "TopicsDetailActivity";

	/**
	 * Set in initData; every button handler and the reply bridge use it to check login or start
	 * it.
	 */
	private UserManager mUserManager;

	/**
	 * These three views are filled in by TopicsDetailActivity$$ViewInjector, so the field names
	 * must match it.
	 */
	@InjectView(R.id.topics_webview)
	WebView mWebView;

	@InjectView(R.id.topics_mark_well_icon_on)
	ImageView mMarkIconOn;

	@InjectView(R.id.topics_mark_well_icon_off)
	ImageView mMarkIconOff;

	private String mTopicId;

	/**
	 * Null until loadData's background task returns. initPage, checkMarkIcon and playVideo all
	 * read it.
	 */
	private CommonProtos.TopicAbstract mTopicAbstract;

	/**
	 * Written by markTopic on the background thread and read in onPostExecute on the main thread.
	 */
	private boolean mIsSucc = false;

	/**
	 * Created while the activity is constructed, so posted runnables run on that thread's looper,
	 * which for an activity is the main thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Null until the first playAudio. stopMediaPlayer drops it again after stopping a clip that
	 * was playing.
	 */
	private MediaPlayerUtil mMediaPlayerUtil;

	/**
	 * URL of the clip last started, or "" once stopMediaPlayer has stopped it; playAudio compares
	 * it with the tapped URL.
	 */
	private String mAduioUrl = "";

	/**
	 * Set by each PlayMediaPlayer and cleared on the next playAudio that finds the clip still
	 * playing. Testing it first keeps isPlaying from being called before any player exists.
	 */
	private boolean mIsTheOne = false;

	/**
	 * Set only in initPage; until then isDetailPageHost returns false and every link opens
	 * externally.
	 */
	private String mDetailUrl;

	private String mMessageId;

	public TopicsDetailActivity() {
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_topics_detail);
	}

	@Override
	protected void initViews() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		mUserManager = GamecombApp.getInstance().getUserManager();

		// The page is always fetched from the network: no app cache, no saved passwords or form
		// data, no zoom.
		WebSettings settings = mWebView.getSettings();
		// 是否应该保存加载的密码
		settings.setSavePassword(false);
		// 是否保存表单数据
		settings.setSaveFormData(false);
		// 设置是否支持变焦
		settings.setSupportZoom(false);
		// 禁用应用程序缓存
		settings.setAppCacheEnabled(false);
		// 不使用缓存，只从网络加载
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new MyWebChromeClient());
		// Page scripts reach DemoJavaScriptInterface through the global name gcapp. JavaScript is
		// switched on only after the client and bridge are attached.
		mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "gcapp");
		settings.setJavaScriptEnabled(true);

		final Intent intent = getIntent();
		mTopicId = intent.getStringExtra("topicId");
		mMessageId = intent.getStringExtra("messageId");
		Logger.e(TAG, "mTopicId=" + mTopicId + " mMessageId = " + mMessageId);
		// The page appears only after this asynchronous load completes.
		loadData();
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e(TAG, "onResume=");
		MobclickAgent.onPageStart("TopicsDetailActivity");
		MobclickAgent.onResume(this);
		// initData runs again on every resume, so the settings, the bridge, the intent extras and
		// the topic fetch are repeated each time the screen returns.
		initData();
	}

	private void loadData() {
		new AppBaseTask<String, String, String>(this, true) {
			@Override
			protected String doInBackground(String... params) {
				mTopicAbstract = GamecombApp.getInstance().getTopicManager()
						.getTopicAbstractById(mTopicId);
				return null;
			}

			@Override
			protected void onPostExecute(String status) {
				super.onPostExecute(status);
				Logger.i(TAG, "topicAbstract.detailUrl.trim().length() = "
						+ (null == mTopicAbstract.detailUrl ? 0 : mTopicAbstract.detailUrl.trim().length()));
				// A URL of only spaces trims to length 0 and counts as missing. With no URL and no
				// message id, neither branch runs and the screen stays open with an empty page.
				if (null != mTopicAbstract.detailUrl && mTopicAbstract.detailUrl.trim().length()>0) {
					initPage();
				} else if (null != mMessageId && mMessageId.length() > 0) {
					GamecombApp
							.getInstance()
							.getNotificationManager()
							.deleteNotification(mMessageId);
					TopicsDetailActivity.this.finish();
				}
			}
		}.execute();
	}

	/**
	 * Copies the share text and URL from the fetched abstract and loads the page. A tag of 1 shows
	 * the "on" mark icon; any other value shows the "off" icon.
	 */
	private void initPage() {
		mShareText = mTopicAbstract.shareText;
		mDetailUrl = mTopicAbstract.detailUrl;
		Logger.e(TAG, "mDetailUrl=" + mDetailUrl);

		Logger.e(TAG, "topicAbstract.tag0000000000="+mTopicAbstract.tag);
		mWebView.loadUrl(mDetailUrl);
		if (mTopicAbstract.tag == 1) {
			mMarkIconOn.setVisibility(View.VISIBLE);
			mMarkIconOff.setVisibility(View.GONE);
		} else {
			mMarkIconOn.setVisibility(View.GONE);
			mMarkIconOff.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only while a clip is playing. A clip that has already ended keeps its player object and
	 * URL.
	 */
	private void stopMediaPlayer() {
		if (mMediaPlayerUtil.isPlaying()) {
			mMediaPlayerUtil.stop();
			mMediaPlayerUtil = null;
			mAduioUrl = "";
		}
	}

	/**
	 * Builds a fresh MediaPlayerUtil for each clip and records its URL for the same-URL check in
	 * playAudio.
	 */
	private void PlayMediaPlayer(String audioUrl) {
		mAduioUrl = audioUrl;
		mIsTheOne = true;
		mMediaPlayerUtil = new MediaPlayerUtil(null, false);
		mMediaPlayerUtil.playUrl(audioUrl);
	}

	/**
	 * The comment button passes empty strings for the user id and name; the page's replyComment
	 * passes values from the page.
	 */
	private void gotoTopicsCommentActivity(String topicId,
			String commentUserId, String userName) {
		Intent intent = new Intent(this, TopicsCommentActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("commentUserId", commentUserId);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}

	public void reback(View view) {
		finish();
	}

	/**
	 * Goes straight to the comment screen when logged in. Otherwise it opens the comment screen
	 * only when login reports result 10023; any other result does nothing.
	 */
	public void commentTopics(View view) {
		if (mUserManager.isAlreadyLogin()) {
			gotoTopicsCommentActivity(mTopicId, "", "");
		} else {
			mUserManager.startLogin(this, new UserManager.LoginResult() {
				@Override
				public void notifyLoginResult(int result, String username) {
					if (result == 10023) {
						Toast.makeText(TopicsDetailActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						gotoTopicsCommentActivity(mTopicId, "", "");
					}
				}
			});
		}
	}

	private String mShareText;

	public void shareTopics(View view) {
		// The mobClick event is sent before the login check, so it is recorded even when login is
		// abandoned.
		GamecombApp.getInstance().mobClick(this, 21);
		if (mUserManager.isAlreadyLogin()) {
			startShareTopics();
		} else {
			mUserManager.startLogin(this, new UserManager.LoginResult() {
				@Override
				public void notifyLoginResult(int result, String username) {
					if (result == 10023) {
						Toast.makeText(TopicsDetailActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						startShareTopics();
					}
				}
			});
		}
	}

	/**
	 * Sends the share notice for the topic in the background, then opens the share sheet with
	 * mShareText. The notice's result is not checked.
	 */
	private void startShareTopics() {
		new AppBaseTask<String, String, String>(this, true) {
			@Override
			protected String doInBackground(String... params) {
				HomeService.getInstance().postShareNotify(mTopicId);
				return null;
			}

			@Override
			protected void onPostExecute(String status) {
				super.onPostExecute(status);
				ShareHelper.share(TopicsDetailActivity.this, mShareText);
			}
		}.execute();
	}

	/**
	 * After a login with result 10023 this does not toggle the mark. It reloads the topic, and
	 * checkMarkIcon runs at once on the abstract already held; when the reload finishes, initPage
	 * sets the icons again from the fresh data.
	 */
	public void markWell(View view) {
		if (mUserManager.isAlreadyLogin()) {
			operatorMark();
		} else {
			mUserManager.startLogin(this, new UserManager.LoginResult() {
				@Override
				public void notifyLoginResult(int result, String username) {
					if (result == 10023) {
						Toast.makeText(TopicsDetailActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						loadData();
						checkMarkIcon();
					}
				}
			});
		}
	}

	private void checkMarkIcon() {
		if (mTopicAbstract.tag == 1) {
			mMarkIconOn.setVisibility(View.VISIBLE);
			mMarkIconOff.setVisibility(View.GONE);
		} else {
			mMarkIconOn.setVisibility(View.GONE);
			mMarkIconOff.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both branches make the same markTopic call. The currently visible icon only decides which
	 * way the icons flip on success. For example, "on" visible plus success shows "off"; a failure
	 * leaves the icons as they are.
	 */
	private void operatorMark() {
		if (mMarkIconOn.getVisibility() == View.VISIBLE) {
			new AppBaseTask<String, String, String>(this, true) {
				@Override
				protected String doInBackground(String... params) {
					mIsSucc = GamecombApp.getInstance().getTopicManager()
							.markTopic(mTopicId);
					return null;
				}

				@Override
				protected void onPostExecute(String status) {
					super.onPostExecute(status);
					if (mIsSucc) {
						mMarkIconOn.setVisibility(View.GONE);
						mMarkIconOff.setVisibility(View.VISIBLE);
					}
				}
			}.execute();
		} else {
			new AppBaseTask<String, String, String>(this, true) {
				@Override
				protected String doInBackground(String... params) {
					mIsSucc = GamecombApp.getInstance().getTopicManager()
							.markTopic(mTopicId);
					return null;
				}

				@Override
				protected void onPostExecute(String status) {
					super.onPostExecute(status);
					if (mIsSucc) {
						mMarkIconOn.setVisibility(View.VISIBLE);
						mMarkIconOff.setVisibility(View.GONE);
					}
				}
			}.execute();
		}
	}

	/**
	 * Always returns true, so the WebView never follows a link by itself. Same-host links are
	 * reloaded here explicitly; all others go to an external ACTION_VIEW handler. If no app can
	 * take the link, it is only logged.
	 */
	final class MyWebChromeClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			if (isDetailPageHost(url)) {
				mWebView.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					Logger.e(TAG, "no activity for url=" + url);
				}
			}
			return true;
		}
	}

	/**
	 * Accepts only http or https links whose host matches the detail URL's host, ignoring case. An
	 * HTTPS link to the same host written in capitals counts as internal; a tel: link or another
	 * host does not.
	 */
	private boolean isDetailPageHost(String url) {
		if (url == null || mDetailUrl == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String detailHost = Uri.parse(mDetailUrl.trim()).getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(detailHost);
	}

	/**
	 * Bridge methods are called on a WebView thread rather than the main thread. That is why
	 * replyComment and playAudio post their work to mHandler; playVideo starts its activity
	 * directly.
	 */
	final class DemoJavaScriptInterface {

		@JavascriptInterface
		public void replyComment(final String topicId,
				final String commentUserId, final String userName) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mUserManager.isAlreadyLogin()) {
						gotoTopicsCommentActivity(topicId, commentUserId,
								userName);
					} else {
						mUserManager.startLogin(TopicsDetailActivity.this,
								new UserManager.LoginResult() {
									@Override
									public void notifyLoginResult(int result,
											String username) {
										if (result == 10023) {
											Toast.makeText(
													TopicsDetailActivity.this,
													"登录成功",
													Toast.LENGTH_SHORT).show();
											gotoTopicsCommentActivity(topicId,
													commentUserId, userName);
										}
									}
								});
					}
				}
			});
		}

		@JavascriptInterface
		public void playAudio(final String audioUrl) {
			Logger.e(TAG, "audioUrl=" + audioUrl);
			// Tapping the URL that is already playing stops it. A different URL stops the current
			// one and starts the new one. For example: play A, then A again, stops it; A a third
			// time plays it again. A clip that played to its end counts as stopped.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mIsTheOne && mMediaPlayerUtil.isPlaying()) {
						mIsTheOne = false;
						if (mAduioUrl.equals(audioUrl)) {
							stopMediaPlayer();
						} else {
							stopMediaPlayer();
							PlayMediaPlayer(audioUrl);
						}
					} else {
						PlayMediaPlayer(audioUrl);
					}
				}
			});
		}

		@JavascriptInterface
		public void playVideo(String videoUrl) {
			Logger.e(TAG, "videoUrl=" + videoUrl);
			// An empty URL is ignored. Otherwise the video screen is opened with the topic title
			// and video icon from mTopicAbstract.
			if (!videoUrl.equals("")) {
				Intent videoActivity = new Intent(mContext, VideoActivity.class);
				videoActivity.putExtra("videoUrl", videoUrl);
				videoActivity.putExtra("videoName", mTopicAbstract.title);
				videoActivity.putExtra("videoImage", mTopicAbstract.videoIcon);
				mContext.startActivity(videoActivity);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With false, only the in-memory cache is cleared; files on disk stay.
		mWebView.clearCache(false);
		// Stops any existing player but leaves mMediaPlayerUtil, mIsTheOne and mAduioUrl
		// unchanged.
		if (mMediaPlayerUtil != null) {
			mMediaPlayerUtil.stop();
		}
		MobclickAgent.onPageEnd("TopicsDetailActivity");
		MobclickAgent.onPause(this);
	}

}
