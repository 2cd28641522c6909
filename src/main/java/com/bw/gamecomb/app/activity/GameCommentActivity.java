/*
 * Lets a logged-in user rate and comment on a game whose id and name arrive as intent extras.
 * Submitting reads the rating and the trimmed text, posts them in a background task, and reacts to
 * the returned message. "0" means success: it shows a toast, sends an analytics event and closes
 * the screen. Any other non-empty message is shown as a toast. Without a login it starts the login
 * flow instead, and nothing is posted.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏评论
 */
public class GameCommentActivity extends BaseActivity {

	@InjectView(R.id.comment_ratingbar)
	RatingBar mRatingBar;
	@InjectView(R.id.title_name)
	TextView mGameNameText;
	@InjectView(R.id.comment_edit)
	EditText mCommentText;
	private String mGameId;
	private String mGameName;
	private UserManager mUserManager;
	/**
	 * Empty means nothing to show; the background task overwrites it and onPostExecute reads it on
	 * the UI thread.
	 */
	private String mMsg = "";

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		mUserManager = GamecombApp.getInstance().getUserManager();
		mGameId = getIntent().getStringExtra("gameId");
		mGameName = getIntent().getStringExtra("gameName");
		mGameNameText.setText(mGameName + "评论");
	}

	@Override
	protected void initEvent() {
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (fromUser) {
					// A user drag to zero snaps back to one, so a submitted rating is never below
					// 1. The setRating call arrives with fromUser false, so it does not trigger
					// this check again.
					if (rating == 0) {
						mRatingBar.setRating((float) 1.0);
					}
				}

			}
		});
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void reback(View v) {
		finish();
	}

	public void comitComment(View v) {

		if (mUserManager.isAlreadyLogin()) {
			// The cast truncates, so a rating of 3.5 is sent as 3.
			final int rating = (int) mRatingBar.getRating();
			final String commentText = mCommentText.getEditableText().toString().trim();
			Logger.e("comitComment", "commentText=" + commentText);

			AppBaseTask<String, String, String> task = new AppBaseTask<String, String, String>(this, true) {

				@Override
				protected String doInBackground(String... params) {
					mMsg = GamecombApp.getInstance().getGameManager().postComment(mGameId, rating,commentText, mUserManager.getUserAbstract());
					return null;
				}

				@SuppressLint("ShowToast")
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if (mMsg.equals("0")) {
						Toast.makeText(GameCommentActivity.this, "提交成功", 0).show();
						GamecombApp.getInstance().mobClick(GameCommentActivity.this, 22);//友盟点击评论提交按钮事件
						finish();
					} else if (!mMsg.equals("")) {
						Toast.makeText(GameCommentActivity.this, mMsg, 0).show();
					}
				}
			};
			task.execute();
		} else {
			// Only a status of 10023 produces the success toast. The comment is not sent after
			// login, so the user has to tap submit again.
			mUserManager.startLogin(this, new UserManager.LoginResult() {

				@Override
				public void notifyLoginResult(int status, String msg) {
					if (status == 10023) {
						Toast.makeText(GameCommentActivity.this, "登录成功", 0).show();
					}
				}
			});
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The page end is reported before the session pause, the reverse of the order used in
		// onResume.
		MobclickAgent.onPageEnd("GameCommentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameCommentActivity");
		MobclickAgent.onResume(this);
	}
}
