/*
 * Shows one subject: its image, its description, like and dislike counts, and the games it
 * contains. It also lets a logged-in user like or dislike it, or withdraw either mark. initData
 * reads the subject id and name from the launching Intent, starts loadData and registers a
 * receiver for download broadcasts; initEvent wires the two mark buttons. Each network call runs
 * in an AppBaseTask whose background step writes a shared field (mSubjectDetail or mIsSucc) that
 * its onPostExecute then reads on the UI thread. Displayed counts are offsets from the counts and
 * mark state loaded last, adjusted locally by one after each mark.
 */
package com.bw.gamecomb.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.BoutiqueGameAdapter;
import com.bw.gamecomb.app.adapter.KBaseAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.Utility;
import com.bw.gamecomb.app.view.NoScrollListView;

import java.util.Vector;

public class SubjectDetailActivity extends BaseActivity {
	
	
	private static final String TAG = "SubjectDetailActivity";
	
	/**
	 * Read from the Intent extra "subjectId" in initData and passed to loadSubjectDetail in every
	 * load.
	 */
	private String mSubjectId;
	
	private MyBroadcastReciver mMyBroadcastReciver;

	@InjectView(R.id.subject_detail_description)
	TextView mSubjectDes;

	@InjectView(R.id.like_content_contaier)
	LinearLayout mLikeContainer;

	@InjectView(R.id.unlike_content_img)
	ImageView mUnLikeIcon;
	
	@InjectView(R.id.like_content_text)
	TextView mLikeText;


	@InjectView(R.id.unlike_content_contaier)
	LinearLayout mUnLikeContainer;

	@InjectView(R.id.like_content_img)
	ImageView mLikeIcon;
	
	@InjectView(R.id.unlike_content_text)
	TextView mUnLikeText;
	
	@InjectView(R.id.title_name)
	TextView mTitleName;
	
	@InjectView(R.id.subject_detail_scrollview)
	ScrollView mScrollView;
	
	@InjectView(R.id.subject_detail_listview)
	NoScrollListView mGameList;
	
	@InjectView(R.id.special_detail_img_big)
	ImageView mSubjectIcon; // 专题头部图片
	
	

	private BoutiqueGameAdapter mAdapter;
	


	/**
	 * Together with mIsUnLikeChecked this mirrors the highlighted buttons; the click handlers pick
	 * mark or unmark from it. After any completed load or mark task, at most one of the two flags
	 * is true.
	 */
	private boolean mIsLikeChecked = false;

	private boolean mIsUnLikeChecked = false;
	
	private UserManager mUserManager;// 用户登录管理类


	/**
	 * Written by whichever mark task's background step ran last and read in its onPostExecute;
	 * false leaves buttons and counts unchanged.
	 */
	private boolean mIsSucc = false;// 开啪啦、踩等一系列功能是否成功

	private CommonProtos.SubjectDetail mSubjectDetail;// 专题详情
	
	/**
	 * Baseline mark state from the last load. The mark methods never change it, so every count
	 * they show is computed relative to the state the subject had when loaded.
	 */
	private int mTag = 2; // 喜欢，不喜，还是即不喜欢也不不喜欢

	/**
	 * The games handed to the adapter; the receiver also searches it by title to find a
	 * downloading game's row position.
	 */
	private Vector<CommonProtos.GameAbstract> mGameAbstracts = new Vector<CommonProtos.GameAbstract>();

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_subject_detail);
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		mUserManager = GamecombApp.getInstance().getUserManager();
		Intent intent = getIntent();
		// A missing "subjectId" extra leaves mSubjectId null, and it is passed as is to the
		// loader.
		mSubjectId = intent.getStringExtra("subjectId");
		mTitleName.setText(intent.getStringExtra("subjectName"));
		loadData();
		
		// 注册广播监听下载状态
		mMyBroadcastReciver = new MyBroadcastReciver();
		// Five actions are registered, but MyBroadcastReciver acts only on
		// action_show_download_complete. The registration is paired with unregisterReceiver in
		// onDestroy.
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("action_show_download_progress");
		mIntentFilter.addAction("action_show_download_complete");
		mIntentFilter.addAction("notify_game_downloading");
		mIntentFilter.addAction("notify_game_waiting");
		mIntentFilter.addAction("notify_game_pause");
		registerReceiver(mMyBroadcastReciver, mIntentFilter);
		
	
	}

	@Override
	protected void initEvent() {

		// Before the first load succeeds mSubjectDetail is null and a click does nothing; after
		// that, the current like flag chooses between withdrawing and adding the like. When not
		// logged in, a login flow starts; a result code of 10023 shows a toast and reloads the
		// subject, so mTag, the flags and the counts are reread.
		mLikeContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 先判断用户是否登录，如果登录则执行相关代码，如果没有，则登录并且显示登录结果
				if (mUserManager.isAlreadyLogin()) {
					
					if (null == mSubjectDetail) {
						return;
					}
					if (mIsLikeChecked) {// 取消开啪啦
						unMarkSubject();
					}else{// 开啪啦
						markSubject();
					}
				} else {
					mUserManager
							.startLogin(
									SubjectDetailActivity.this,
									new com.bw.gamecomb.app.manager.UserManager.LoginResult() {

										@Override
										public void notifyLoginResult(
												int userCode, String type) {
											if (userCode == 10023) {
												Toast.makeText(
														SubjectDetailActivity.this,
														"登录成功",
														Toast.LENGTH_SHORT)
														.show();
												loadData();
											}
										}
									});
				}
			}
		});


		// Same flow as the like button, mirrored for dislike, using mIsUnLikeChecked.
		mUnLikeContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUserManager.isAlreadyLogin()) {
					
					if (null == mSubjectDetail) {
						return;
					}
					if (mIsUnLikeChecked) {// 已经踩过，取消踩
						unMarkSubjectByUnlike();
					}else{// 未踩过
						markSubjectUnlike();
					}
				} else {
					mUserManager
							.startLogin(
									SubjectDetailActivity.this,
									new com.bw.gamecomb.app.manager.UserManager.LoginResult() {

										@Override
										public void notifyLoginResult(
												int userCode, String type) {
											if (userCode == 10023) {
												Toast.makeText(
														SubjectDetailActivity.this,
														"登录成功",
														Toast.LENGTH_SHORT)
														.show();
												loadData();
											}
										}
									});
				}
			}
		});
	

	}

	private void loadData() {

		// The subject is fetched off the UI thread into mSubjectDetail; every view update waits
		// for onPostExecute.
		new AppBaseTask<String, String, String>(SubjectDetailActivity.this, true) {

			@Override
			protected String doInBackground(String... params) {
				mSubjectDetail = GamecombApp.getInstance()
						.getSubjectManager().loadSubjectDetail(mSubjectId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result leaves the screen as it was, and the click handlers keep returning
				// early until a later load succeeds.
				if (null == mSubjectDetail) {
					return;
				}
				BitmapLoader.scheduleBitmapLoading(mSubjectDetail.preview, mSubjectIcon);
				mSubjectDes.setText(mSubjectDetail.description);
				mTag = mSubjectDetail.tag;
				Logger.e(TAG, "tag = "+ mTag);
				// 根据tag决定显示哪种状态。tag=0，不喜欢；tag=1,喜欢 ;tag = 2,既不喜欢也不不喜欢
				switch (mTag) {
				case 0:
					mIsUnLikeChecked = true;
					mIsLikeChecked = false;
					mUnLikeIcon.setImageResource(R.drawable.subject_unlike_press);
					break;
					
				case 1:
					mIsLikeChecked = true;
					mIsUnLikeChecked = false;
					mLikeIcon.setImageResource(R.drawable.subject_like_press);
					break;
					
				case 2:
					mIsLikeChecked = false;
					mIsUnLikeChecked = false;
					mLikeIcon.setImageResource(R.drawable.subject_like);
					mUnLikeIcon.setImageResource(R.drawable.subject_unlike);
					break;
				default:
					break;
				}
				
				mLikeText.setText(mSubjectDetail.likeCount+"人");
				mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");

				// A new adapter is built on each load, so a reload after login replaces the
				// previous one; game type 1 is passed to it.
				mAdapter = new BoutiqueGameAdapter(SubjectDetailActivity.this,
						R.layout.game_list_item);
				mAdapter.setGameType(1);
				mGameList.setAdapter(mAdapter);

				// Cleared before refilling so a reload does not duplicate rows.
				mGameAbstracts.clear();
				for (CommonProtos.GameAbstract gameAbstract : mSubjectDetail.gameList) {
					mGameAbstracts.add(gameAbstract);
				}

				mAdapter.setList(mGameAbstracts);
				// The list sits inside a ScrollView, so it is sized only after its data is in
				// place.
				Utility.setListViewHeightBasedOnChildren(mGameList);
				mAdapter.notifyDataSetChanged();
				mScrollView.smoothScrollTo(0, 20);
			}
		}.execute();

	}
	/**
	 * 踩
	 */
	private void markSubjectUnlike() {
		new AppBaseTask<String, String, String>(SubjectDetailActivity.this, true) {

			@Override
			protected String doInBackground(String... params) {
				// false asks the shared markSubject call for a dislike rather than a like.
				// mSubjectDetail is non-null here because the click handler checked it before
				// starting the task.
				mIsSucc = GamecombApp.getInstance()
						.getSubjectManager()
						.markSubject(mSubjectDetail.id,false);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mIsSucc) {
					if (mIsLikeChecked) {//已开啪啦，变为踩
						mIsLikeChecked = false;
						mLikeIcon
								.setImageResource(R.drawable.subject_like);

						mIsUnLikeChecked = true;
						mUnLikeIcon
								.setImageResource(R.drawable.subject_unlike_press);
						
						// Counts are offsets from the loaded baseline. With mTag 1, likeCount 10
						// and disLikeCount 3, switching to dislike shows 9 and 4. With mTag 0 the
						// loaded counts are shown unchanged.
						switch (mTag) {
						case 0:
							mLikeText.setText(mSubjectDetail.likeCount+"人");
							mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");
							break;
							
						case 1:
							mLikeText.setText((mSubjectDetail.likeCount -1)+"人");
							mUnLikeText.setText((mSubjectDetail.disLikeCount+1)+"人");
							break;
							
						case 2:
							mLikeText.setText(mSubjectDetail.likeCount+"人");
							mUnLikeText.setText((mSubjectDetail.disLikeCount+1)+"人");
							break;
						default:
							break;
						}
					
					} else {// 踩
						mIsUnLikeChecked = true;
						mUnLikeIcon
								.setImageResource(R.drawable.subject_unlike_press);
						
						// Only the dislike count changes here. With mTag 2 and disLikeCount 3 it
						// shows 4, while mTag 0 shows the loaded 3.
						switch (mTag) {
						case 0:
							mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");
							break;
						case 1:
							mUnLikeText.setText((mSubjectDetail.disLikeCount+1)+"人");
							break;
							
						case 2:
							mUnLikeText.setText((mSubjectDetail.disLikeCount+1)+"人");
							
							break;
						default:
							break;
						}
					
					}
				}
			}
		}.execute();

	}
	/**
	 * 开啪啦
	 */
	private void markSubject(){
		new AppBaseTask<String, String, String>(SubjectDetailActivity.this, true) {

			@Override
			protected String doInBackground(String... params) {
				mIsSucc = GamecombApp.getInstance()
						.getSubjectManager()
						.markSubject(mSubjectDetail.id,true);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mIsSucc) {
					if (mIsUnLikeChecked) {// 已经踩过
							mIsLikeChecked = true;
							mLikeIcon
									.setImageResource(R.drawable.subject_like_press);

							mIsUnLikeChecked = false;
							mUnLikeIcon
									.setImageResource(R.drawable.subject_unlike);
							
							// Switching from dislike to like. With mTag 0, disLikeCount 5 and
							// likeCount 2, the screen shows 4 dislikes and 3 likes. With mTag 1
							// both loaded counts are shown as they are.
							switch (mTag) {
							case 0:
								mUnLikeText.setText((mSubjectDetail.disLikeCount -1)+"人");
								mLikeText.setText((mSubjectDetail.likeCount+1)+"人");
								break;
								
							case 1:
								mLikeText.setText(mSubjectDetail.likeCount+"人");
								mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");
								break;
							case 2:
								mLikeText.setText((mSubjectDetail.likeCount +1)+"人");
								mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");
								break;
							default:
								break;
							}
					
					}else{//未踩过
						mIsLikeChecked = true;
						mLikeIcon.setImageResource(R.drawable.subject_like_press);
						// Only the like count changes: mTag 0 or 2 adds one to the loaded count,
						// and mTag 1 shows it unchanged.
						switch (mTag) {
						case 0:
							mLikeText.setText((mSubjectDetail.likeCount+1)+"人");
							break;
							
						case 1:
							mLikeText.setText((mSubjectDetail.likeCount)+"人");
							break;
							
						case 2:
							mLikeText.setText((mSubjectDetail.likeCount+1)+"人");
							break;
						default:
							break;
						}
					}
				}
			}
		}.execute();
	}
	/**
	 * 取消开啪啦
	 */
	private void unMarkSubject(){
		new AppBaseTask<String, String, String>(SubjectDetailActivity.this, true) {

			@Override
			protected String doInBackground(String... params) {
				// Withdrawing a like and withdrawing a dislike make the same unmarkSubject call
				// with only the subject id; the caller decides which button is cleared.
				mIsSucc = GamecombApp.getInstance()
						.getSubjectManager()
						.unmarkSubject(mSubjectDetail.id);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mIsSucc) {
					mIsLikeChecked = false;
					mLikeIcon.setImageResource(R.drawable.subject_like);
					// With mTag 1 and likeCount 10 this shows 9, since that baseline counted this
					// user's like. For mTag 0 or 2 the loaded count is shown unchanged.
					switch (mTag) {
					case 0:
						mLikeText.setText(mSubjectDetail.likeCount+"人");
						break;
						
					case 1:
						mLikeText.setText((mSubjectDetail.likeCount-1)+"人");
						break;
						
					case 2:
						mLikeText.setText(mSubjectDetail.likeCount+"人");
						break;
					default:
						break;
					}
				
				}
			}
		}.execute();
	}
	/**
	 * 取消踩
	 */
	private void unMarkSubjectByUnlike(){
		new AppBaseTask<String, String, String>(SubjectDetailActivity.this, true) {

			@Override
			protected String doInBackground(String... params) {
				mIsSucc = GamecombApp.getInstance()
						.getSubjectManager()
						.unmarkSubject(mSubjectDetail.id);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (mIsSucc) {
					mIsUnLikeChecked = false;
					mUnLikeIcon.setImageResource(R.drawable.subject_unlike);
					// With mTag 0 and disLikeCount 5 this shows 4; the other baselines show the
					// loaded count.
					switch (mTag) {
					case 0:
						mUnLikeText.setText((mSubjectDetail.disLikeCount -1)+"人");
						break;
						
					case 1:
						mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");
						break;
						
					case 2:
						mUnLikeText.setText(mSubjectDetail.disLikeCount+"人");
						break;
					default:
						break;
					}
				}
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mAdapter stays null until the first load succeeds, so the refresh is skipped before
		// then.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mSubjectDetail) {
			mSubjectDetail = null;
		}
		
		// Pairs with registerReceiver in initData.
		unregisterReceiver(mMyBroadcastReciver);
	}

	/**
	 * Public, taking a View, the signature Android requires for a method named in a layout's
	 * android:onClick attribute; it closes the screen.
	 */
	public void reback(View view) {
		finish();
	}
	/**
	 * Updates the row of the game named in a completed-download broadcast with the progress bar,
	 * percentage text and a pause icon. It also makes that row's progress area pause the download
	 * when tapped.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e(TAG, "DownloadFragment:MyBroadcastReciver");
			
			String action = intent.getAction();
			if (action.equals("action_show_download_complete")) {
				
				String gameName = intent.getStringExtra("gameName");
				long max = intent.getLongExtra("max", 0);
				long progress = intent.getLongExtra("progress", 0);
				Logger.e(TAG, "max="+max + "   progress= "+progress);

				if (null != mAdapter) {
					mAdapter.setDownloadGameName(gameName);
					int i = 0;
					// The row is found by matching the game title in mGameAbstracts and using that
					// index as the child position in mGameList.
					for (i = 0; i < mGameAbstracts.size(); i++) {
						if (mGameAbstracts.get(i).title
								.equals(gameName)) {
							Logger.e(TAG, "i:" + i);
							
							View view = mGameList.getChildAt(i);
							
							TextView downLoadText = KBaseAdapter.ViewHolder.get(view, R.id.game_download_text);
							ProgressBar progressBar = KBaseAdapter.ViewHolder.get(view, R.id.game_item_progressbar);
							RelativeLayout mProgressContainer = KBaseAdapter.ViewHolder.get(view,R.id.game_item_progressbar_container);
							ImageView downLoadIcon = KBaseAdapter.ViewHolder.get(view,R.id.game_download_icon);
							
							// A new listener is set on each broadcast, replacing the previous one.
							// On tap it looks up the download record by game name, pauses it, asks
							// the download manager to start the next game and redraws the list.
							mProgressContainer.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Logger.e(TAG, "mProgressContainer被点击了、、、");
									DownloadDBService mDownloadDBService = new DownloadDBService(SubjectDetailActivity.this);
									DownloadDBData downloadDBData = mDownloadDBService.getUserByGameName(gameName);
									GamecombApp.getInstance()
											.getDownloadManager()
											.pauseAfinalHttp(downloadDBData);

									GamecombApp.getInstance()
											.getDownloadManager()
											.startDownloadNextGame();
									
									mAdapter.notifyDataSetChanged();
								}
							});
							
							// max and progress arrive as longs and are narrowed to int for the
							// ProgressBar.
							progressBar.setMax((int) max);
							progressBar.setProgress((int) progress);
							
							// Integer percentage that guards against a max of 0: progress 250 of
							// max 1000 gives 25, and max 0 gives 0.
							int precent = max > 0 ? (int) (progress * 100/max) : 0; 
							Logger.e(TAG, "precent= " + precent);
							downLoadText.setText(precent + "%");
							downLoadIcon.setVisibility(View.VISIBLE);
							downLoadIcon.setBackgroundResource(R.drawable.download_pause_icon);
						}
					}
				}
				

			}
		}
	}
}
