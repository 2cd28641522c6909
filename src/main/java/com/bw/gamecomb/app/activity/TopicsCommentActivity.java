/*
 * Lets a user write a comment on a topic, or a reply to another user, and posts it in the
 * background. A comment holds text with inline emoji codes, an optional short voice clip, or both.
 * initData reads the topic, reply-target and user-name extras, then builds the emoji pager, its
 * dot indicator and its paging listener in that order, since each step reads lists the one before
 * filled. Holding the mic icon records to a file, and releasing it prepares a MediaPlayer whose
 * duration decides whether the clip is kept. Sending Base64-encodes that file into the comment,
 * while the panel methods switch between the keyboard, the emoji panel and the record panel.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.FaceAdapter;
import com.bw.gamecomb.app.adapter.ViewPagerAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.AudioRecorder;
import com.bw.gamecomb.app.utils.ChatEmoji;
import com.bw.gamecomb.app.utils.FaceConversionUtil;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.SDCardKit;
import com.bw.gamecomb.app.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicsCommentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "TopicsCommentActivity";
	@InjectView(R.id.vp_contains)
	// 用于放置表情面板的布局
	ViewPager mViewPager;
	@InjectView(R.id.record_volume_icon)
	ImageView mRecordIcon;// 麦克风录音播放图标
	@InjectView(R.id.replay_text)
	TextView mRepalyText;// 回复：
	@InjectView(R.id.record_container)
	RelativeLayout mRecordVolumeContainer; // 播放语音提示布局
	@InjectView(R.id.topics_comment_icon)
	ImageView mCommentIcon; // 麦克风按钮图标
	@InjectView(R.id.iv_image)
	LinearLayout mLayoutPoint; // 表情面板标题布局
	@InjectView(R.id.topics_comment_edit)
	EditText mCommentText; // 评论输入框
	@InjectView(R.id.record_and_look_container)
	LinearLayout mRecordAndLookContainer; // 播放语音视图容器和底部输入框的绑定的布局的容器
	@InjectView(R.id.record_bottom_container)
	RelativeLayout mRecordBottomContainer; // 长按语音按钮容器
	@InjectView(R.id.topics_comment_scroll)
	ScrollView mScrollView; // 滚动视图
	@InjectView(R.id.record_time)
	TextView mRecordTime;// 录制音频时长的显示条目
	@InjectView(R.id.ll_facechoose)
	RelativeLayout mFaceChooseContainer; // 表情面板容器
	@InjectView(R.id.topics_comment_show_look_icon)
	ImageView mfaceIcon; // 表情按钮
	private AnimationDrawable mAnimation;// 语音播放时动态帧动画
	private AudioRecorder mAudioRecorder; // 录音器的定义
	/**
	 * The recorded clip. Null, or deleted through delFile, means no voice is attached, and
	 * sendTopicsComment then needs text instead.
	 */
	private File mFile; // 音频文件声明
	private UserManager mUserManager;//用户管理类
	private MyDialog mMyDialog;//语音录制的Dialog
	private InputMethodManager mInputMethodManager;//输入法管理类
	private String mTopicId;//混一条目的Id
	private String mCommentUserId;//评论人的Id
	private String mUserName;//评论用户名称
	private MediaPlayer mMediaPlayer; // 播放音频的框架定义
	/**
	 * Clip length in milliseconds, taken from MediaPlayer.getDuration in prepareMediaPlayer and
	 * sent as contentAudioDur; it stays 0 if nothing was recorded.
	 */
	private long mAudioTime = 0;// 音频文件时长
	private String mVoiceName;// 音频文件名的定义
	private ArrayList<View> mPageViews;// 整个表情面板集合数据类型
	private List<List<ChatEmoji>> mEmojis; // 表情集合类型
	private List<FaceAdapter> mFaceAdapters;// 表情面板适配集合
	private ArrayList<ImageView> mPointViews;// 表情滑动标题集合
	/**
	 * Index into mFaceAdapters for the page on screen, always one less than the pager position,
	 * because pager page 0 is a blank spacer.
	 */
	private int mCurrent = 0;
	private Handler mHandler = new Handler();
	/**
	 * Filled by the background task with the server's reply and read back in onPostExecute; "0"
	 * means success.
	 */
	private String mMsg ="";//还回提交评论提示

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_topics_comment);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mUserManager = GamecombApp.getInstance().getUserManager();
		//接收传递过来的混一条目Id和回复人Id
		Intent intent = getIntent();
		mTopicId = intent.getStringExtra("topicId");
		mCommentUserId = intent.getStringExtra("commentUserId");
		mUserName =intent.getStringExtra("userName");
		// An empty reply-target id means a plain comment, so the "reply @name:" prefix is hidden;
		// otherwise it is shown and the send step uses replyComment.
		if (mCommentUserId.equals("")) {
			mRepalyText.setVisibility(View.GONE);
		} else {
			mRepalyText.setVisibility(View.VISIBLE);
			mRepalyText.setText("回复@" + mUserName + ":");
		}
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mEmojis = FaceConversionUtil.getInstace().emojiLists;
		// These three calls must stay in this order: the dots are sized from mPageViews, and the
		// page listener reads mPointViews.
		Init_viewPager();//加载评论表情面板
		Init_Point();//加载评论表情标题
		Init_Data();//加载表情面板对应的数据
	}

	@Override
	protected void initEvent() {
		/**
		 * 监听选择发送语音的按钮
		 */
		mCommentIcon.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A clip already shown in the playback container blocks a second recording;
					// the touch then ends here and nothing starts.
					if (mRecordVolumeContainer.getVisibility() == View.VISIBLE) {
						Toast.makeText(TopicsCommentActivity.this,
								"语音只能评论一次！", Toast.LENGTH_SHORT).show();
						break;
					}
					// 按下语音录制按钮时返回录制音频文件的时间
					long startVoiceT = SystemClock.currentThreadTimeMillis();
					// The file name is the thread time in milliseconds plus ".3gp", so each press
					// writes a new file in the audio directory.
					mVoiceName = startVoiceT + ".3gp";
					// 按下语音录制按钮时返回录制音频文件的时间以命名录制的语音文件名称
					mFile = new File(SDCardKit.getAudioFilePath() + "/"
							+ mVoiceName);
					mAudioRecorder = new AudioRecorder();
					Logger.e(TAG, "voiceName=" + mVoiceName);
					mAudioRecorder.setPath(SDCardKit.getAudioFilePath() + "/"
							+ mVoiceName);
					mMyDialog = new MyDialog(TopicsCommentActivity.this);
					// If the recorder fails to start, a toast is shown and the touch ends before
					// the dialog opens.
					try {
						mAudioRecorder.start();
					} catch (IOException e) {
						Log.e("IOException", "e = " + e.getMessage());
						Toast.makeText(TopicsCommentActivity.this,
								"录音失败！", Toast.LENGTH_SHORT).show();
						break;
					}
					mMyDialog.show();
					break;
				case MotionEvent.ACTION_MOVE:
					Log.e("IOException", "ACTION_MOVE ");
					break;
				case MotionEvent.ACTION_UP:
					Log.e("IOException", "ACTION_UP ");
					// Recording is stopped only while the playback container is INVISIBLE, the
					// state delRecord leaves it in. A stop error is only logged; the dialog still
					// closes and the file is handed to prepareMediaPlayer.
					if (mRecordVolumeContainer.getVisibility() == View.INVISIBLE) {
						try {
							mAudioRecorder.stop();
						} catch (Exception e) {
							Log.e("IOException", "e = " + e.getMessage());
						}
						mMyDialog.dismiss();
						prepareMediaPlayer();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					Log.e("IOException", "ACTION_CANCEL ");
					// A cancelled touch, for example when the finger leaves the view, ends the
					// recording the same way as a release.
					if (mRecordVolumeContainer.getVisibility() == View.INVISIBLE) {
						try {
							mAudioRecorder.stop();
						} catch (Exception e) {
							Log.e("IOException", "e = " + e.getMessage());
						}
						mMyDialog.dismiss();
						prepareMediaPlayer();
					}
					break;
				}
				// Returning false leaves the event unconsumed by this listener.
				return false;
			}

		});
		/**
		 * 监听评论输入框的状态
		 */
		mCommentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the text box closes the emoji panel and the record panel, restoring the
				// emoji icon and the input row.
				if (mFaceChooseContainer.getVisibility() == View.VISIBLE) {
					mFaceChooseContainer.setVisibility(View.GONE);
					mfaceIcon.setBackgroundResource(R.drawable.input_look_icon);
				}
				if (mRecordBottomContainer.getVisibility() == View.VISIBLE) {
					mRecordBottomContainer.setVisibility(View.GONE);
					mRecordAndLookContainer.setVisibility(View.VISIBLE);
				}
				// The scroll to the bottom is posted with a 100 ms delay rather than run at once,
				// so it follows this click's visibility changes.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 100L);
			}
		});
	}

	/**
	 * 初始化表情面板列表，定义单个数据和布局
	 */
	private void Init_viewPager() {
		// Pages are laid out as a blank spacer, one grid per emoji list, then another blank
		// spacer. With 3 lists that gives 5 pages, and grid i sits at pager position i + 1.
		mPageViews = new ArrayList<View>();
		View nullView1 = new View(this);
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		mPageViews.add(nullView1);
		mFaceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < mEmojis.size(); i++) {
			GridView view = new GridView(this);
			FaceAdapter adapter = new FaceAdapter(this, R.layout.item_face);
			adapter.setList(mEmojis.get(i));
			view.setAdapter(adapter);
			mFaceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			// Each grid shows seven emoji per row, and all grids share this activity as click
			// listener; onItemClick uses mCurrent to tell which page's adapter was hit.
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			mPageViews.add(view);
		}
		View nullView2 = new View(this);
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		mPageViews.add(nullView2);
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void reback(View view) {
		finish();
		mInputMethodManager.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0); //强制隐藏键盘  
	}

	/**
	 * 对所录制的语音音频进行播放准备
	 */
	private void prepareMediaPlayer() {
		try {
			// Any earlier player is released first, so only one player holds the clip.
			releaseMediaPlayer();
			mMediaPlayer = new MediaPlayer(); // 为录制的音频文件创建media player
			mMediaPlayer.setDataSource(mFile.getAbsolutePath());
			Log.e(TAG,
					"directory.getAbsolutePath()= " + mFile.getAbsolutePath());
			mMediaPlayer.prepare();
			Log.e(TAG, "getDuration= " + mMediaPlayer.getDuration());
			mAudioTime = mMediaPlayer.getDuration();
			// Whole seconds by integer division: 900 ms gives 0, so the clip is rejected as too
			// short and its file deleted; 2500 ms gives 2, shown as 2".
			int recordTime = (int) (mAudioTime / 1000);
			if (recordTime == 0) {
				Toast.makeText(TopicsCommentActivity.this, "说话时间太短了，亲",
						Toast.LENGTH_SHORT).show();
				delFile();
			} else {
				mRecordTime.setText(recordTime + "\"");
				mRecordVolumeContainer.setVisibility(View.VISIBLE);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放所录制的语音
	 * 
	 * @param view
	 */
	public void PlayRecord(View view) {
		// 当按钮被点击时，开始播放动画和语音
		// 设置按钮背景为播放中的动画
		mRecordIcon.setBackgroundResource(R.anim.record_volume_anim_other);
		mAnimation = (AnimationDrawable) mRecordIcon.getBackground();
		mMediaPlayer.start();
		// The frame animation is started later on the UI thread through the icon's message queue,
		// not inline here.
		mRecordIcon.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start(); // 开始播放动画
			}
		});
		// When playback ends, the animation stops and the icon returns to the still image.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 播放完成后，停止播放动画和播放语音
				mAnimation.stop();
				mRecordIcon.setBackgroundResource(R.drawable.h4); // 设置图标为静态
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is freed, and a recorder still running is stopped with any error only logged.
		releaseMediaPlayer(); // 释放播放语音资源
		if (mAudioRecorder != null) {
			try {
				mAudioRecorder.stop();
			} catch (Exception e) {
				Log.e("IOException", "e = " + e.getMessage());
			}
		}
	}

	/**
	 * 释放播放语音资源
	 */
	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	/**
	 * 删除之前产生产生的用于播放的音频文件
	 */
	private void delFile() {
		// mFile is cleared only when the file existed, so sendTopicsComment then sees no clip.
		if (mFile.exists()) {
			mFile.delete();
			mFile = null;
		}
	}

	/**
	 * 删除语音录制
	 * 
	 * @param view
	 */
	public void delRecord(View view) {
		// Setting INVISIBLE rather than GONE matters: the recording touch handler stops and
		// prepares a new clip only in the INVISIBLE state.
		mRecordVolumeContainer.setVisibility(View.INVISIBLE);
		if (mAnimation != null) {
			mAnimation.stop();
			mAnimation = null;
		}
		delFile();
		releaseMediaPlayer();
	}

	/**
	 * 【发送评论】
	 * 
	 * @param view
	 */
	@SuppressLint("SimpleDateFormat")
	public void sendTopicsComment(View view) {
		// 获取到输入框中的评论文字
		final String commentText = mCommentText.getEditableText().toString()
				.trim();
		Logger.e(TAG, "commentText.length = " + commentText.length());
		// For text over 271 characters, only the part from index 272 on is checked. If it holds a
		// "[" (the start of an emoji code), the send is refused. For example, 300 characters with
		// "[" at index 280 is rejected, while 300 plain characters pass.
		if(commentText.length() > 271){
			String checkedCommentText = commentText.substring(272, commentText.length());//查看选取字符串的后面的字符串
			Logger.e(TAG, "checkedCommentText= " + checkedCommentText);
			if (checkedCommentText.contains("[")) {
				Toast.makeText(this, "您输入的评论过长!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Sending needs either text or a recorded file.
		if ("".equals(commentText) && mFile == null) {
			Toast.makeText(this, "至少填写一项评论", Toast.LENGTH_SHORT).show();
		} else {
			// 音频文件数据转换
			final String audioContent = geAudioContent();
			// 新建评论实体
			final CommonProtos.Comment comment = new CommonProtos.Comment();
			// audioContent is "" when there is no file, and contentAudioDur is the clip length in
			// milliseconds as a string.
			comment.contentAudio = audioContent;
			comment.contentAudioDur = mAudioTime + "";
			comment.contentText = commentText;
			// 获取当前时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());
			comment.date = formatter.format(curDate); // 评论日期
			Logger.e(TAG, "date=" + formatter.format(curDate));
			comment.user = mUserManager.getUserAbstract(); // 评论人
			// 提交评论
			new AppBaseTask<String, String, String>(this, true) {
				@Override
				protected String doInBackground(String... params) {
					// A plain comment is posted to the topic, and a reply is sent with the target
					// user's id; either call's returned text goes into mMsg.
					if (mCommentUserId.equals("")) {
						mMsg = GamecombApp.getInstance().getTopicManager()
								.postComment(mTopicId, comment);
					} else {
						mMsg = GamecombApp.getInstance().getTopicManager()
								.replyComment(mTopicId, mCommentUserId,
										comment);
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// "0" finishes the screen after a success toast and an analytics event. Any
					// other non-empty reply is shown as a toast; an empty one shows nothing.
					if(mMsg.equals( "0")){
						Toast.makeText(TopicsCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						GamecombApp.getInstance().mobClick(
								TopicsCommentActivity.this, 23);
						finish();
					}else if(!mMsg.equals("")){
						Toast.makeText(TopicsCommentActivity.this, mMsg, Toast.LENGTH_SHORT).show();
					}
				}

			}.execute();
		}
		// The keyboard is hidden on every path, including while the task is still running.
		mInputMethodManager.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0); //强制隐藏键盘  
	}

	/**
	 * 音频文件转编码
	 * 
	 * @return
	 */
	private String geAudioContent() {
		String data = "";
		try {
			if (mFile != null) {
				FileInputStream in = new FileInputStream(mFile);
				try {
					// The buffer is the file length plus 100 bytes, and the whole file is read
					// once. Only the count of bytes that read returned is encoded.
					int len = (int) mFile.length() + 100;
					byte buffer[] = new byte[len];
					int count = in.read(buffer);
					data = Base64.encodeToString(buffer, 0, count, Base64.DEFAULT);
				} finally {
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 显示键盘
	 * 
	 * @param view
	 */
	public void showInput(View view) {
		showInputContainer();
	}

	/**
	 * 显示键盘的容器方法
	 */
	private void showInputContainer() {
		// Closes the emoji panel, restores its icon, asks for the keyboard (flag 2 is
		// InputMethodManager.SHOW_FORCED) and swaps the record panel back to the input row.
		hideLookContainer();
		mfaceIcon.setBackgroundResource(R.drawable.input_look_icon); // 切换背景。
		mInputMethodManager.showSoftInput(mCommentText, 2);
		mRecordAndLookContainer.setVisibility(View.VISIBLE);
		mRecordBottomContainer.setVisibility(View.GONE);
	}

	/**
	 * 显示语音播放容器
	 * 
	 * @param view
	 */
	public void showMediaRecord(View view) {
		// The reverse of showInputContainer: hides the emoji panel and the keyboard and shows the
		// hold-to-record panel in place of the input row.
		hideLookContainer();
		mInputMethodManager.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0); // 强制隐藏键盘
		mRecordAndLookContainer.setVisibility(View.GONE);
		mRecordBottomContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏或者显示表情面板容器
	 * 
	 * @param view
	 */
	public void showLookContainer(View view) {
		// Toggles the emoji panel. Closing it restores resize mode with the keyboard kept hidden
		// at start and asks for the keyboard. Opening it switches to pan mode and hides the
		// keyboard so the panel takes that space.
		if (mFaceChooseContainer.getVisibility() == View.VISIBLE) {
			mfaceIcon.setBackgroundResource(R.drawable.input_look_icon); // 切换背景。
			mFaceChooseContainer.setVisibility(View.GONE);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			mInputMethodManager.showSoftInput(mCommentText, 2);
		} else {
			mFaceChooseContainer.setVisibility(View.VISIBLE);
			mfaceIcon.setBackgroundResource(R.drawable.topics_comment_key_icon); // 切换背景。
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			// The input box's window token: with no view focused (touch mode gives none at start)
			// getCurrentFocus() is null.
			mInputMethodManager.hideSoftInputFromWindow(
					mCommentText.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏表情面板容器
	 */
	private void hideLookContainer() {
		if (mFaceChooseContainer.getVisibility() == View.VISIBLE) {
			mFaceChooseContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化表情标题布局
	 */
	private void Init_Point() {
		mPointViews = new ArrayList<ImageView>();
		ImageView imageView;
		// One dot per page, spacers included, so dot indexes match pager positions. Each dot is 8
		// by 8 with 10 of margin on each side. The spacer dots are hidden, and dot 1, the first
		// grid, starts highlighted.
		for (int i = 0; i < mPageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			mLayoutPoint.addView(imageView, layoutParams);
			if (i == 0 || i == mPageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			mPointViews.add(imageView);
		}
	}

	/**
	 * 填充数据 将每个gridview作为viewpager的一个界面
	 */
	private void Init_Data() {
		mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));
		// The pager opens on the first grid. The listener is attached after this call, so mCurrent
		// is set to 0 by hand to match.
		mViewPager.setCurrentItem(1);
		mCurrent = 0;
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				Logger.e(TAG, "arg0=" + arg0);
				Logger.e(TAG, "pointViews.size()=" + mPointViews.size());
				// Landing on a spacer bounces back: position 0 moves to 1, and the last position
				// moves to the one before it. With 5 pages, landing on 4 moves to 3 and highlights
				// dot 3.
				mCurrent = arg0 - 1;
				draw_Point(arg0);
				if (arg0 == mPointViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						mViewPager.setCurrentItem(arg0 + 1);
						mPointViews.get(1)
								.setBackgroundResource(R.drawable.d2);
					} else {
						mViewPager.setCurrentItem(arg0 - 1);
						mPointViews.get(arg0 - 1).setBackgroundResource(
								R.drawable.d2);
					}
				}
			}
		});
	}

	/**
	 * 绘制表情标题样式
	 */
	public void draw_Point(int paramInt) {
		// Starts at 1 because dot 0 is a hidden spacer. The dot at paramInt is highlighted and
		// every other one cleared.
		for (int i = 1; i < mPointViews.size(); i++) {
			if (paramInt == i) {
				mPointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				mPointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * 为表情面板添加相关事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChatEmoji emoji = (ChatEmoji) mFaceAdapters.get(mCurrent).getItem(position);
		// The delete icon removes text before the cursor, and only when the cursor is not at the
		// start.
		if (emoji.getId() == R.drawable.face_del_ico_pressed) // 如果点击了删除图标
		{
			int selection = mCommentText.getSelectionStart();
			String text = mCommentText.getText().toString();
			if (selection > 0) {

				// This matches when the character before the cursor is "]" with a "[" before it.
				// The whole code from that "[" is then removed; for example, "ab[smile]"
				// becomes "ab". Otherwise a single character before the cursor is removed.
				String text2 = text.substring(selection - 1, selection);
				if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					mCommentText.getText().delete(start, end);
					return;
				}
				// After a single-character delete, the code falls through to the step below, which
				// appends text only if the clicked emoji has a non-empty character.
				mCommentText.getText().delete(selection - 1, selection);
			}
		}
		// Inserted emoji are appended at the end of the text, not at the cursor.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.addFace(this, emoji.getId(), emoji.getCharacter());
			mCommentText.append(spannableString);
		}
	}
	/**
	 * 统计友盟
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Page-end and pause reporting are paired with the page-start and resume calls in
		// onResume.
		MobclickAgent.onPageEnd("TopicsCommentActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TopicsCommentActivity");
		MobclickAgent.onResume(this);
	}
}
