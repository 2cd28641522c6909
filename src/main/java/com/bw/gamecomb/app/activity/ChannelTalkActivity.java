/*
 * Runs a channel discussion screen that lists the channel's comments, posts text, voice and image
 * comments, and offers a paged emoji picker. initData reads the channel and user from the Intent,
 * builds the emoji pages, fetches the newest comments through LoadData and registers a receiver
 * whose broadcasts start a further LoadData or close the screen. Paging rests on two shared ids:
 * mCurrCommentId marks the newest comment fetched or posted, and mHistoryCommentId the oldest one
 * shown; the background tasks update them when they finish. A sent comment is added to the adapter
 * first and then posted, and LoadData drops that local copy when the server returns the same
 * comment id. Recording runs while the record icon is held down, and list items play audio through
 * one shared MediaPlayerUtil.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Optional;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.ChannelTalkAdapter;
import com.bw.gamecomb.app.adapter.FaceAdapter;
import com.bw.gamecomb.app.adapter.ViewPagerAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.TalkServiceProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.net.Connectivity2;
import com.bw.gamecomb.app.service.BaseRemoteService;
import com.bw.gamecomb.app.service.TalkService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.AudioRecorder;
import com.bw.gamecomb.app.utils.BitmapDecodeUtil;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.BitmapUtil;
import com.bw.gamecomb.app.utils.ChatEmoji;
import com.bw.gamecomb.app.utils.Constants;
import com.bw.gamecomb.app.utils.FaceConversionUtil;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MediaPlayerUtil;
import com.bw.gamecomb.app.utils.NetWorkConnectedUtil;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.utils.SDCardKit;
import com.bw.gamecomb.app.utils.ToastKit;
import com.bw.gamecomb.app.view.MyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子讨论区主页面
 */
@SuppressLint("HandlerLeak")
public class ChannelTalkActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	@InjectView(R.id.channel_talk_listview) ListView mListView;//评论
	@InjectView(R.id.topics_comment_icon) ImageView mCommentIcon;//录音icon
	@InjectView(R.id.btn_send)  Button mSendCommentIcon;//发送文本icon
	@InjectView(R.id.topics_comment_show_look_icon) ImageView mfaceIcon;//表情icon
	@InjectView(R.id.et_sendmessage) EditText mCommentText;//评论输入框
	@InjectView(R.id.channel_title_name) TextView mChannelName;//主标题（即频道名）
	@InjectView(R.id.channel_check_msg_img) ImageView mCheckMsgIcon;//检查评论信息image
	@InjectView(R.id.ll_facechoose) RelativeLayout mFaceChooseContainer;//表情选择的layout
	@InjectView(R.id.record_bottom_container) RelativeLayout mRecordBottomContainer;//录音bottomlayout
	@InjectView(R.id.vp_contains) ViewPager mViewPager;
	@InjectView(R.id.iv_image) LinearLayout mLayoutPoint;
	@InjectView(R.id.my_channel_manager_icon) ImageView mMyChannelManager;//频道管理
	@Optional
	@InjectView(R.id.record_volume_icon) ImageView mRecordIcon;//显示录音动画icon
	@InjectView(R.id.record_and_look_container) LinearLayout mRecordAndLookContainer;
	
	/**
	 * Holds the emoji ViewPager pages: a transparent blank page at index 0, one GridView per emoji
	 * group, and a blank page at the end.
	 */
	private ArrayList<View> mPageViews;
	private List<List<ChatEmoji>> mEmojis;
	/**
	 * The adapter at index i belongs to page i+1, because of the leading blank page. This offset
	 * is why mCurrent is the page position minus one.
	 */
	private List<FaceAdapter> mFaceAdapters;
	private boolean mIsChannelManager = false;//是否是频道创建人
	/**
	 * Holds one dot per entry in mPageViews, in the same order, so a page position indexes its dot
	 * directly.
	 */
	private ArrayList<ImageView> mPointViews;
	public static final int CONSULT_DOC_PICTURE = 1;
	private UserManager mUserManager;
	private MyBroadcastReceiver mMyBroadcastReceiver;
    private InputMethodManager mInputMethodManager;
    private Bitmap mBitmap;
    private String mImageContent="";//定义图片转换的base64内容
    /**
     * Indexes mFaceAdapters for the visible emoji grid. onItemClick uses it to find the emoji that
     * was tapped.
     */
    private int mCurrent = 0;
    /**
     * Starts as "" before the first load. The handler sets it to "0" for an empty array. LoadData
     * sends it with CURR_FLAG to ask for newer comments.
     */
    private String mCurrCommentId = "";//消息版本字段
    /**
     * Sent with HISTORY_FLAG to ask for comments older than the ones shown. LoadData sets it from
     * the adapter's first item, and loadHistoryComment sets it from the first item it receives.
     */
    private String mHistoryCommentId = "";
    private String mChannelNameStr;//频道名称
    private String mChannelId;//频道id
    private static CommonProtos.UserAbstract mUserAbstract;//当前用户信息
    private String mVoiceName;
    /**
     * Points to the current recording. It is set to null when the recorder fails to start or when
     * delFile removes the file, and a null value stops a voice comment from being sent.
     */
    private File mFile;//录音保存文件路径
    /**
     * Holds the recording length in whole seconds, truncated by prepareMediaPlayer. For example,
     * 2700 ms becomes 2, and anything under 1000 ms becomes 0.
     */
    private long mAudioTime = 0;//音频时长（秒）
    private MediaPlayer mMediaPlayer;//播放音频
    private TalkServiceProtos.ChannelCommentRsp mChannelCommentRsp;
    private TalkServiceProtos.ChannelDescRsp mChannelDescRsp;
    private ChannelTalkAdapter mAdapter;
    private AudioRecorder mAudioRecorder;//录音类
    private MyDialog mMyDialog;//自定义的对话框
    /**
     * True from onResume until onPause. sendUploadImage only starts an upload while it is true,
     * and clears it after a successful upload.
     */
    private boolean mIsShow = false;
    private MediaPlayerUtil mediaPlayerUtil;
    private AnimationDrawable mAnimation;//播放录音动画
    /**
     * Gates text sending. The send button clears it before posting, and the post task sets it back
     * on success or failure, so only one text post is pending at a time.
     */
    private boolean mIsRspComment = true;//上一条文本评论是否已得到服务器回复
    /**
     * Holds the id returned by the last successful post, or 0 before any post. LoadData compares
     * echoed comment ids against it.
     */
    private int mRspCommentid = 0;//服务器返回的评论 id
    private CommonProtos.Comment mRspComment;//local comment of the last successful post
    /**
     * CURR_FLAG and HISTORY_FLAG are passed to fetchChannelCommentListSince to choose newer or
     * older comments relative to the given id.
     */
    private static final int CURR_FLAG = 0;//刷新的最近消息
    private static final int HISTORY_FLAG = 1;
    private static final String TAG = "ChannelTalkActivity";
    /**
     * Set true by a successful LoadData, and by a history load that returns comments. onScroll
     * asks for history only while it is true.
     */
    private boolean mIsComplete = false;
    private static final String SERVICE_URL_DBG="http://203.0.113.22:8055/AppServer/server.htm";
    private static final String SERVICE_URL_REL="http://appserver.example:8080/AppServer/server.htm";//文件上传地址
    /**
     * A static flag that onResume checks to close this screen, and that onDestroy resets to false.
     */
    public static boolean mIsDeleteChannel = false;
    
    /**
     * Handles three message codes. Code 1 records the last id of a comment array, code 2 appends
     * new comments from other users, and code 3 shows a non-blank message as a toast.
     */
    Handler myHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    			case 1: {
    				CommonProtos.Comment[] comments = (CommonProtos.Comment[]) msg.obj;
    				if(comments.length>0){
    					// The last array element is taken as the newest id. An empty array sets
    					// the id to "0" rather than leaving it as "".
    					mCurrCommentId = comments[comments.length-1].id;
    				}else{
    					mCurrCommentId = "0";
    				}
    				break;
    			}
    			case 2: {
    				CommonProtos.Comment[] addComments = (CommonProtos.Comment[]) msg.obj;
    				Logger.e(TAG, "comments.length= "+addComments.length);
    				Logger.e(TAG, "mcommentId before = "+mCurrCommentId);
    				if(addComments.length>0){
    					List<CommonProtos.Comment> addComment = new ArrayList<CommonProtos.Comment>();
    					for(CommonProtos.Comment comment: addComments){
    						Logger.e(TAG, "comment.user.id="+comment.user.id);
    						Logger.e(TAG, "mUserAbstract.id="+mUserAbstract.id);
    						// Comments whose user id matches the current user are skipped, because
    						// the sender already added them to the list locally.
    						if(comment.user.id.equals(mUserAbstract.id)){//自己发送的评论不重复添加
    							Logger.e(TAG, "相等了........ ");
    						}else{
    							addComment.add(comment);
    						}
    					}
    					Logger.e(TAG, "addComment.size= "+addComment.size());
    					mAdapter.addComments(addComment);
    					mAdapter.notifyDataSetChanged();
    					// Scrolls the list so its last row is shown.
    					mListView.setSelection(mListView.getCount()-1);
    					// The id comes from the last element of the whole array, including skipped
    					// own comments, so the next fetch starts after all of them.
    					mCurrCommentId = addComments[addComments.length-1].id;
    					Logger.e(TAG, "mCommentId after = "+mCurrCommentId);
    				}
    				break;
    			}
    			case 3: {
    				String message = (String) msg.obj;
    				Logger.e(TAG, "message= "+message);
    				if(!message.trim().equals("")){
    					ToastKit.show(mContext, message);
    				}
    				break;
    			}
    			default:
    				break;
    		}
    		super.handleMessage(msg);
    	}
    };
    
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_channel_talking);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    	// Keeps the soft keyboard hidden when the screen opens, even though the text field is
    	// present.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//界面弹出后，输入框被隐藏
		mEmojis=FaceConversionUtil.getInstace().emojiLists;
        mAdapter = new ChannelTalkAdapter(this, this);
		mListView.setAdapter(mAdapter);
		//获取系统输入法 manager
		mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		//获取UserManager
		mUserManager = GamecombApp.getInstance().getUserManager();
		// mUserAbstract is static and is replaced on each initData. The comparison below and every
		// own-comment check read its id.
		mUserAbstract = mUserManager.getUserAbstract();
		Intent intent = getIntent();
		mChannelNameStr = intent.getStringExtra("channelName");//频道名称
		mChannelId = intent.getStringExtra("channelId");
		String userId = intent.getStringExtra("userId");//得到创建者id
		mChannelName.setText(mChannelNameStr);
		// The user counts as the channel creator only when the Intent's userId equals the current
		// user's id; a missing extra gives false.
		if(mUserAbstract.id.equals(userId)){
			mIsChannelManager = true;
		}else{
			mIsChannelManager = false;
		}
		// Stores the open channel id in preferences. onDestroy clears it back to "".
		PreferenceKit.setCurrChannelId(mContext, mChannelId);
		//加载表情数据
		Init_viewPager();
		Init_Point();
		Init_Data();
		//加载评论数据
		LoadData(false);
		//注册新消息和移出频道的广播
		mMyBroadcastReceiver =new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_received_action");
        intentFilter.addAction("message_finish_action");
        // The receiver is unregistered in onDestroy, matching this registration.
        registerReceiver(mMyBroadcastReceiver, intentFilter);
        //清除缓存
        BitmapLoader.clearHeadCache();
    }
    
    @Override
	protected void initEvent() {
    	// Tapping the new-message indicator jumps to the last row, hides the indicator, and resets
    	// it to the no-message image.
    	mCheckMsgIcon.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChannelTalkActivity.this.mListView.setSelection(ChannelTalkActivity.this.mListView.getCount()-1);
				mCheckMsgIcon.setVisibility(View.GONE);
				mCheckMsgIcon.setBackgroundResource(R.drawable.bottom_no_msg);
			}
		});
    	mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A value of 1 is AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL. The
				// indicator appears only when scrolling stops or flings away from the last row,
				// and hides while a finger drags.
				if(view.getLastVisiblePosition() != view.getCount()-1 && scrollState!=1){
					mCheckMsgIcon.setVisibility(View.VISIBLE);
				}else{
					mCheckMsgIcon.setVisibility(View.GONE);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// History is requested only when the top row is visible, the previous load has
				// completed, and the list already holds at least 10 items.
				if(firstVisibleItem==0&&mIsComplete&&totalItemCount>=10){
					Logger.e(TAG, "loadHistoryComment ");
					// Clearing the flag before the request stops repeated onScroll callbacks from
					// starting more loads. Only a history load that returns comments, or a later
					// successful LoadData, turns it back on.
					mIsComplete=false;
					loadHistoryComment();
				}
			}
		});
		//录音
		mCommentIcon.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press starts recording into a new file and shows the recording dialog. Release
				// or cancel stops it, measures the file, and sends it as a voice comment.
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						//以当前线程时间命名录音文件
						long startVoiceT = SystemClock.currentThreadTimeMillis();
						mVoiceName = startVoiceT + ".3gp";
						mFile = new File(SDCardKit.getAudioFilePath()+"/"+mVoiceName);
						mAudioRecorder = new AudioRecorder();
						Logger.e(TAG, "voiceName="+mVoiceName);
						mAudioRecorder.setPath(SDCardKit.getAudioFilePath()+"/"+mVoiceName);
						mMyDialog = new MyDialog(ChannelTalkActivity.this);
						try {
							mAudioRecorder.start();
						} catch (IOException e) {
							Log.e("IOException", "e = "+e.getMessage());
							// If recording fails to start, mFile becomes null. On release,
							// prepareMediaPlayer then fails inside its own try block, and nothing
							// is sent.
							mFile = null;
						}
						mMyDialog.show();
						break;
					case MotionEvent.ACTION_UP:
							try {
								// Stop errors are only logged, so the dialog is always dismissed.
								mAudioRecorder.stop();
							} catch (Exception e) {
								Log.e("IOException", "e = "+e.getMessage());
							}
							mMyDialog.dismiss();
							// prepareMediaPlayer may delete a recording shorter than one second,
							// which sets mFile to null and skips the send below. For example, a
							// 600 ms clip measures 0 seconds and is dropped.
							prepareMediaPlayer(mFile);//加载音频文件
							//发送语音信息
							if(mFile!=null){
								sendMyComment(null);
							}
						break;
					// Cancel is handled exactly like release, so a gesture taken over by a parent
					// view still ends the recording and sends it.
					case MotionEvent.ACTION_CANCEL:
						try {
							mAudioRecorder.stop();
						} catch (Exception e) {
							Log.e("IOException", "e = "+e.getMessage());
						}
						mMyDialog.dismiss();
						prepareMediaPlayer(mFile);//加载音频文件
						//发送语音信息
						if(mFile!=null){
							sendMyComment(null);
						}
						break;
					default:
						break;
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// also runs.
				return false;
			}
		});
		//点击文本编辑栏，弹出系统键盘
		mCommentText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the text field closes the emoji panel and the record panel. It restores
				// the emoji icon and the attachment row.
				if(mFaceChooseContainer.getVisibility()==View.VISIBLE){
					mFaceChooseContainer.setVisibility(View.GONE);//隐藏表情layout
					mfaceIcon.setBackgroundResource(R.drawable.input_look_icon);
				}
				if(mRecordBottomContainer.getVisibility()==View.VISIBLE){
					mRecordBottomContainer.setVisibility(View.GONE);
					mRecordAndLookContainer.setVisibility(View.VISIBLE);//显示添加图片内容
				}

				// Returning false lets the EditText take focus and raise the keyboard as usual.
				return false;
			}
		});
		mMyChannelManager.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取频道描述服务
				new AppBaseTask<String, String, String>(mContext,true) {
					@Override
					protected String doInBackground(String... arg0) {
						// The channel description is fetched on the background thread and stored
						// in a shared field. onPostExecute reads that field.
						mChannelDescRsp = TalkService.getInstance().fecthChannelDesc(mChannelId,1);
						return null;
					}
					
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						// On status 0, the creator is sent to the edit screen and others to the
						// read-only description screen. Either way, the member list goes through a
						// static setter before the screen starts. Status 2 removes the channel
						// from local storage.
						if(mChannelDescRsp.status.status == 0){
							CommonProtos.UserAbstract[] userList = mChannelDescRsp.userList;
							TalkServiceProtos.Channel channel = mChannelDescRsp.channel;
							Intent intent;
							Logger.e(TAG, "channel.onlineCount= "+channel.onlineCount);
							Logger.e(TAG, "channel.maxCount= "+channel.maxCount);
							if(mIsChannelManager){
								intent = new Intent(mContext,ChannelDescUpdateActivity.class);
								ChannelDescUpdateActivity.setUserList(Arrays.asList(userList));
							}else{
								intent = new Intent(mContext,ChannelDescActivity.class);
								ChannelDescActivity.setUserList(Arrays.asList(userList));
							}
							intent.putExtra("channelId",channel.id);
							intent.putExtra("channelUserId",channel.userId);
							intent.putExtra("password",channel.password);
							intent.putExtra("channelIcon",channel.icon);
							intent.putExtra("channelName",channel.title);
							intent.putExtra("channelMaxNum",channel.maxCount);
							intent.putExtra("channelOnlines",channel.onlineCount);
							intent.putExtra("channelDesc",channel.description);
							intent.putExtra("isInChannel", true);
							startActivity(intent);
						}else if(mChannelDescRsp.status.status == 2){
							GamecombApp.getInstance().getChannelManager().deleteLocalChannel(mChannelId);
						}
					}
				}.execute();
				
			}
		});
		mSendCommentIcon.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-empty text is posted. It is also dropped while an earlier text post
				// still awaits its reply, rather than being queued.
				String commentText = ChannelTalkActivity.this.mCommentText.getEditableText().toString();
				if(commentText!=null&&!commentText.equals("")){
					if(mIsRspComment){
						mIsRspComment=false;
						sendMyComment(commentText);
					}
				}
			}
		});
	}
    //向上加载历史数据
    protected void loadHistoryComment() {
    	new AppBaseTask<String, String, String>(this,true){
    		// Keeping the response in this task instance stops concurrent loads from overwriting
    		// each other's results.
    		private TalkServiceProtos.ChannelCommentListRsp mChannelCommentListRsp;//this task's own response
    		@Override
    		protected String doInBackground(String... arg0) {
    			mChannelCommentListRsp = TalkService.getInstance().fetchChannelCommentListSince(mChannelId,mHistoryCommentId, HISTORY_FLAG);
    			return null;
    		}
    		
    		@Override
    		protected void onPostExecute(String result) {
    			super.onPostExecute(result);
    			if(mChannelCommentListRsp.status.status == 0){
    				CommonProtos.Comment[] addComments = mChannelCommentListRsp.commentList;
    				Logger.e(TAG, "addComments.length= "+addComments.length);
    				if(addComments.length>0){
    					mIsComplete=true;
    					List<CommonProtos.Comment> addComment = new ArrayList<CommonProtos.Comment>();
    					for(CommonProtos.Comment comment: addComments){
    						addComment.add(comment);
    					}
    					// addHistoryComments places the older comments before the existing ones.
    					mAdapter.addHistoryComments(addComment);
    					mAdapter.notifyDataSetChanged();
    					// Keeps the row that was on top in view. For example, after 10 older
    					// comments are prepended, that row moves from position 0 to position 10.
    					mListView.setSelection(addComments.length);
						// The first received comment's id becomes the new lower bound for the next
						// history request.
						mHistoryCommentId = addComments[0].id;
						mAdapter.mNeedPosition = mAdapter.getCount();
						Logger.e(TAG, "history :mHistoryCommentId  = "+mHistoryCommentId);
    				}else{
    					// An empty page leaves mIsComplete false, so scrolling to the top asks for
    					// nothing more until a LoadData succeeds again.
    					mIsComplete=false;
    					ToastKit.show(mContext, "没有更多信息啦~");
    				}
    			}else{
    				String message = mChannelCommentListRsp.status.message;
    				Logger.e(TAG, "message= "+message);
    				if(!message.trim().equals("")){
    					ToastKit.show(mContext, message);
    				}
    			}
    		}
		}.execute();
		
	}
	@Override
    protected void onResume() {
        super.onResume();
        mIsShow = true;
        Constants.currChannelId = mChannelId;
        if(mIsDeleteChannel){
        	finish();
        }
    }

    /**
     * 加载数据
     */
    private void LoadData(final boolean isHasNewMsg){
    	new AppBaseTask<String, String, String>(this,false) {
			private TalkServiceProtos.ChannelCommentListRsp mChannelCommentListRsp;//this task's own response
			@Override
			protected String doInBackground(String... arg0) {
				Logger.e(TAG,"LoadData :mCurrCommentId= "+mCurrCommentId);
				mChannelCommentListRsp = TalkService.getInstance().fetchChannelCommentListSince(mChannelId,mCurrCommentId,CURR_FLAG);
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(mChannelCommentListRsp.status.status == 0){
					// Any successful reply, even an empty one, allows history loading to begin.
					mIsComplete=true;
					CommonProtos.Comment[] addComments = mChannelCommentListRsp.commentList;
					Logger.e(TAG, "addComments.length= "+addComments.length);
					if(addComments.length>0){
						List<CommonProtos.Comment> addComment = new ArrayList<CommonProtos.Comment>();
						for(CommonProtos.Comment comment: addComments){
							// When the server echoes the user's own comment with the id from the
							// last post response, the local copy is removed and the server copy is
							// appended in its place. The local copy is the comment object sent in
							// that post.
							if(comment.user.id.equals(mUserAbstract.id)){//去除服务器的回显
								// The id string is parsed as an int, so it must be numeric. Before
								// any post, mRspCommentid is 0.
								if(Integer.parseInt(comment.id)==mRspCommentid){
									Logger.e(TAG, "相等了........ ");
									// The local comment object is removed by List.remove(Object).
									// The server copy is still added below, so the comment appears
									// once.
									mAdapter.getmComments().remove(mRspComment);
								}
							}
							// Every received comment is appended, own comments included. This
							// differs from the handler's code 2, which skips them.
							addComment.add(comment);
						}
						Logger.e(TAG, "addComment.size= "+addComment.size());
						mAdapter.addComments(addComment);
						mAdapter.notifyDataSetChanged();
						// If the user is scrolled away from the bottom and a broadcast brought new
						// comments, only the indicator image changes. Otherwise the indicator is
						// hidden and the list jumps to its end.
						if(mCheckMsgIcon.getVisibility()==View.VISIBLE&&isHasNewMsg){
							mCheckMsgIcon.setBackgroundResource(R.drawable.bottom_have_msg);
						}else{
							mCheckMsgIcon.setVisibility(View.GONE);
							mCheckMsgIcon.setBackgroundResource(R.drawable.bottom_no_msg);
							mListView.setSelection(mListView.getCount()-1);
						}
						// The newest id is the last received element. The oldest shown is whatever
						// the adapter holds at index 0 after the append.
						mCurrCommentId = addComments[addComments.length-1].id;
						mHistoryCommentId=mAdapter.getmComments().get(0).id;
						Logger.e(TAG, "mCurrCommentId = "+mCurrCommentId);
						Logger.e(TAG, "mHistoryCommentId = "+mHistoryCommentId);
					}
				}else{
					String message = mChannelCommentListRsp.status.message;
					Logger.e(TAG, "message= "+message);
					if(!message.trim().equals("")){
						ToastKit.show(mContext, message);
					}
				}
			}
		}.execute();
    }
    //发送消息
	@SuppressLint("SimpleDateFormat")
	private void sendMyComment(final String commentText) {
		if(!NetWorkConnectedUtil.isNetworkConnected(mContext)){
			Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			// With no network, the text gate is reopened at once, because no post task will run to
			// reset it.
			mIsRspComment = true;
		}else{
			final CommonProtos.Comment comment = new CommonProtos.Comment();
			if(commentText!=null&&!commentText.equals("")){
				comment.contentAudio = "";
				comment.contentAudioDur="";
				comment.contentText = commentText;
				comment.contentImage= "";//其他内容为空
			}else{//发送语音
				if(mFile!=null){
					comment.contentAudio = geAudioContent();//录音的内容
					comment.contentAudioDur=mAudioTime+"";
					comment.contentText = "";
					comment.contentImage="";
				}
			}
			comment.user = mUserAbstract;
			// The date is built on the device as local month-day hour:minute text.
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			Date curDate =  new Date(System.currentTimeMillis());//获取当前时间   
			comment.date = formatter.format(curDate);
			Logger.e(TAG, "comment.date = "+comment.date);
			Logger.e(TAG, "comment.contentAudio = "+geAudioContent());
			//先在本地列表中显示评论
			mAdapter.addComment(comment);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mAdapter.getCount()-1);//自动滑倒最底部
			mCommentText.setText("");
			mImageContent="";
			//提交评论
			new AppBaseTask<String, String, String>(this,false){
				@Override
				protected String doInBackground(String... arg0) {
					mChannelCommentRsp = GamecombApp.getInstance().getChannelManager().postChannelComment(mChannelId,comment);
					return null;
				}
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if(mChannelCommentRsp.status.status == 0 ){
						Logger.e(TAG, "提交成功 mCurrCommentId = "+mCurrCommentId);
						Logger.e(TAG, "返回的commentid = "+mChannelCommentRsp.commentId);
						mIsRspComment = true;
						mRspCommentid = Integer.parseInt(mChannelCommentRsp.commentId);
						mRspComment = comment;
						// The id advances only when the returned id directly follows it, or when
						// none is set yet. For example, with "41", a reply of 42 sets "42", but a
						// reply of 45 keeps "41", so the next LoadData still fetches 42 to 44.
						if("".equals(mCurrCommentId)||mRspCommentid<=Integer.parseInt(mCurrCommentId)+1){//返回的id与当前id相连时直接更新
							mCurrCommentId = mChannelCommentRsp.commentId;
						}
						// The recording file is deleted only after a successful post. On failure
						// the file stays on disk until onDestroy clears the audio folder.
						if(mFile!=null){
							delFile();
						}
					}else{
						mIsRspComment = true;
						if(!mChannelCommentRsp.status.message.equals("")){
							ToastKit.show(mContext, mChannelCommentRsp.status.message);
						}
					}
				}
			}.execute();
		}
	}
	/**
	 * 发送图片信息
	 */
	@SuppressLint("SimpleDateFormat")
	private void sendMyCommentByImage(String localImageContent) {
		CommonProtos.Comment mComment = new CommonProtos.Comment();
		mComment.user=mUserAbstract;
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间   
		mComment.date = formatter.format(curDate);
		Logger.e(TAG, "mComment.mImageContent = "+mImageContent);
		if(!localImageContent.equals("")){
			mComment.contentImage=localImageContent;
			// mNeedPosition is set to the index the new comment will take in the adapter.
			mAdapter.mNeedPosition = mAdapter.getCount();
			mAdapter.addComment(mComment);//添加本地评论
			if(mCheckMsgIcon.getVisibility()==View.VISIBLE){
				mCheckMsgIcon.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mAdapter.getCount()-1);
		}	
	}
	/**
	 * 本地发送图片
	 * @param path
	 * @param comment
	 */
	public void sendUploadImage(final ProgressBar sendImageText,final TextView channelTime, final String path, final CommonProtos.Comment comment) {
			if(mIsShow){
				Logger.e(TAG, "sendUploadImage");
				final String tempContentImage = comment.contentImage;
				new AppBaseTask<String, String, String>(ChannelTalkActivity.this,false){
					  @Override
					  protected void onPreExecute() {
						  super.onPreExecute();
						  //为了控制listview 不重新被初始化
						  if(sendImageText.getTag().toString()==path){
							  sendImageText.setVisibility(View.VISIBLE);
							  sendImageText.setClickable(false);
						  }else{
							  sendImageText.setVisibility(View.GONE);
						  }
						  channelTime.setVisibility(View.GONE);
						  comment.contentAudio="";
						  comment.contentAudioDur="";
						  comment.contentText="";
						  // The upload key is the user id followed by the current millisecond
						  // time. The post and the file upload both carry it, which ties them
						  // together.
						  comment.contentImage=comment.user.id+System.currentTimeMillis()+"";
					  }
					@Override
					protected String doInBackground(String... arg0) {
						// The comment is posted before the file is uploaded, and both run on the
						// background thread. The upload's response text becomes result.
						mChannelCommentRsp = GamecombApp.getInstance().getChannelManager().postChannelComment(mChannelId,comment);
						String commentId = uploadFile(path, comment.contentImage);
						comment.contentImage=tempContentImage;//重新赋值
						Logger.e(TAG, "提交成功 :commentId="+commentId);
						return commentId;
					}
					
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						// Success here depends on the comment post. The upload result only decides
						// between the failure toast and the time label.
						if(mChannelCommentRsp.status.status == 0 ){
							if(sendImageText.getTag().toString()==path){
								sendImageText.setVisibility(View.GONE);
							}
							// A result starting with "repeat" leaves the time label hidden. An empty
							// one is a failed image upload, which the user is told of instead.
							if(result.equals("")){
								ToastKit.show(mContext, "图片上传失败，请稍后再试");
							}else if(!result.startsWith("repeat")){
								Logger.e(TAG, "提交成功   result = "+result);
								channelTime.setVisibility(View.VISIBLE);
								channelTime.setText(result);
							}
							mAdapter.notifyDataSetChanged();
							//设置listView滚动到最后一项
							mListView.setSelection(mAdapter.getCount()-1);
							// the numeric successor ("" counts as 0), not "41"+1 = "411"
							mCurrCommentId=String.valueOf(("".equals(mCurrCommentId)?0:Integer.parseInt(mCurrCommentId))+1);
							// After one successful upload, further calls do nothing until onResume
							// sets mIsShow again.
							mIsShow = false;
						}else{
							if(!mChannelCommentRsp.status.message.equals("")){
								ToastKit.show(mContext, mChannelCommentRsp.status.message);
							}
						}  
					}

				}.execute();
			}
	}
	//上传文件
	private String uploadFile(String filename,String contentImage){
		File file = new File(filename);
	    try {
	    	FileInputStream fis = new FileInputStream(file);
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	byte[] b = new byte[1024];
	    	int i = 0;
	    	while ((i = fis.read(b)) != -1) {
	    		baos.write(b, 0, i);
	    	}
	    	fis.close();
	    	baos.close();
	    	byte[] data = baos.toByteArray();
	    	Map<String, String> params = new HashMap<String, String>();
	    	params.put("contentImage", contentImage);
		    // toByteArray has already copied the buffer, so data survives this reset. The stream
		    // is then reused to collect the response.
		    baos.reset();
		    int state =Connectivity2.httpPost(BaseRemoteService.onServer(SERVICE_URL_REL), params, data, baos);
		    Logger.e(TAG, "status="+state);
		    if(state==200){
		    	String responseXMLString = new String(baos.toByteArray(), "UTF-8");
		    	return responseXMLString;//提交成功
		    }else{
		    	return "";
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Builds the emoji pages as a blank page, one 7-column grid per group, and a blank page. For
	 * example, 3 groups give 5 pages.
	 */
	private void Init_viewPager() {
        mPageViews = new ArrayList<View>();
        //左侧添加空页
        View nullView1 = new View(this);
        //设置空页背景色
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        mPageViews.add(nullView1);
        mFaceAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < mEmojis.size(); i++) {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, R.layout.item_face);
            adapter.setList(mEmojis.get(i));
            view.setAdapter(adapter);
            mFaceAdapters.add(adapter);
            // Every grid reports taps to this activity. onItemClick uses mCurrent to tell which
            // grid's adapter to read.
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);//设置各单元格之间的水平间隔
            view.setVerticalSpacing(1);//设置各单元格之间的垂直间隔
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置拉伸模式
            view.setCacheColorHint(0);//设置GridView的缓存背景色
            view.setPadding(5, 0, 5, 0);//设置GridView的padding
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置GridView的item背景色
            //单行布局设置
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            mPageViews.add(view);
        }
        //右侧添加空页
        View nullView2 = new View(this);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        mPageViews.add(nullView2);
    }
	
	/**
	 * 返回评论
	 * @param view
	 */
	public void reback(View view){
		finish();
	}
	
	/**
	 * 设置报音频相关的内容
	 * @param file
	 */
	public void prepareMediaPlayer(File file){
		try {
			releaseMediaPlayer();
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(file.getAbsolutePath());
			mMediaPlayer.prepare();
			///保存秒数
			mAudioTime = mMediaPlayer.getDuration();
			// getDuration gives milliseconds. Integer division truncates, so 1999 ms becomes 1 and
			// 999 ms becomes 0.
			mAudioTime=(int) (mAudioTime / 1000);
			if(mAudioTime==0){
				ToastKit.show(mContext, "说话时间太短了，亲");
				delFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 录音播放
	 * @param view
	 */
	public void PlayRecord(View view){
		mRecordIcon.setBackgroundResource(R.anim.record_volume_anim_other);
		mAnimation = (AnimationDrawable)mRecordIcon.getBackground();
		mMediaPlayer.start();
		mAnimation.start();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mAnimation.stop();
				mRecordIcon.setBackgroundResource(R.drawable.h4);
			}
		});
	}
	//销毁播放音频
	@Override
	protected void onDestroy() {
		// Releases the player, stops any recorder, and deletes the recorded audio files. It also
		// clears the stored channel id, unregisters the receiver, and resets the static delete
		// flag.
		super.onDestroy();
		releaseMediaPlayer();
		if(mAudioRecorder!=null)
			try {
				mAudioRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		SDCardKit.clearAudios();
		PreferenceKit.setCurrChannelId(mContext, "");
		if(mMyBroadcastReceiver!=null){
			unregisterReceiver(mMyBroadcastReceiver);
		}
		Constants.currChannelId="";
		mIsDeleteChannel=false;
	}
	/**
     * 释放音频播放器
     */
    private void releaseMediaPlayer() {
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    /**
     * 删除语音文件
     */
    private void delFile(){
    	// mFile must be non-null here. It is set to null only when the file existed and delete was
    	// attempted.
    	if(mFile.exists()){
    		mFile.delete();
    		mFile=null;
    	}
    }
	/**
	 * 将音频文件转换为字节信息
	 * @return
	 */
    private String geAudioContent(){
		String data=null; 
		  try   
          {   
			  if(mFile!=null){
	              FileInputStream in = new FileInputStream(mFile);   
	              byte[] buffer = new byte[(int)mFile.length()+100];   
	              int length = in.read(buffer);   
	              in.close();
	              data = Base64.encodeToString(buffer, 0, length,Base64.DEFAULT);//将音频流以base64字符串形式存储下来   
			  }
          } 
          catch (FileNotFoundException e)   
          { 
              e.printStackTrace();   
          }   
          catch (IOException e)   
          {   
              e.printStackTrace();   
          }   
		return data;
	}
	//点击软键盘键盘事件
	public void showInput(View view){
		// Switches to keyboard input. The emoji panel closes, the keyboard is forced up, the
		// attachment row shows and the record panel hides.
		hideLookContainer();//隐藏表情部分
		mfaceIcon.setBackgroundResource(R.drawable.input_look_icon);//设置icon样式
		//弹出key
		mInputMethodManager.showSoftInput(mCommentText,InputMethodManager.SHOW_FORCED); 
		mRecordAndLookContainer.setVisibility(View.VISIBLE);//显示添加图片和录音icon 包含的layout
		mRecordBottomContainer.setVisibility(View.GONE);
		
	}
	//点击录音icon，显示录音相关内容
	public void showMediaRecord(View view){
		// Switches to voice input. The emoji panel closes, the keyboard is forced down, and the
		// record panel replaces the attachment row.
		hideLookContainer();//隐藏表情部分
		//强制隐藏软键盘
		mInputMethodManager.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0);
		mRecordAndLookContainer.setVisibility(View.GONE);
		mRecordBottomContainer.setVisibility(View.VISIBLE);
	}
	//点击表情icon，显示表情布局
	public void showLookContainer(View view){
		//得到布局显示的状态,来判断做相应的事件
		if(mFaceChooseContainer.getVisibility() == View.VISIBLE){
			mfaceIcon.setBackgroundResource(R.drawable.input_look_icon);
			mFaceChooseContainer.setVisibility(View.GONE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			mInputMethodManager.showSoftInput(mCommentText, InputMethodManager.SHOW_FORCED); 
		}else{
			mFaceChooseContainer.setVisibility(View.VISIBLE);
			mfaceIcon.setBackgroundResource(R.drawable.topics_comment_key_icon);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			mInputMethodManager.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0);
		}
	}
	//选择本地图片
	public void chooseLocalBitmap(View view){
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//打开本地系统相册！
			intent.setType("image/*");
			// The request code is checked in onActivityResult to recognise the picked image.
			startActivityForResult(intent, CONSULT_DOC_PICTURE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode==="+requestCode);
		if (CONSULT_DOC_PICTURE == requestCode  && resultCode == RESULT_OK) {
			Uri uri=data.getData();
			Log.i("uri", String.valueOf(uri));
			if(uri!=null && !"".equals(uri)){
				ContentResolver cr = getContentResolver();
				try{
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri, filePathColumn, null,null, null);
						// The path comes from the MediaStore DATA column of the first row.
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						cursor.close();
						System.out.println("picturePath-----------"+picturePath);
						if(mBitmap!=null){
							// The previous bitmap is recycled before it is replaced.
							mBitmap.recycle();
						}
						Logger.e(TAG, "path="+picturePath);
						//提前给mAdapter 传递图片的路径
						mAdapter.setImagePath(picturePath);

		                //先通过BitmapFactory.Options读取图片大小   
		                BitmapFactory.Options opts = new BitmapFactory.Options();   
		                // With inJustDecodeBounds set, decodeStream returns null and only fills in
		                // the image's width and height. The sample size is worked out from those.
		                opts.inJustDecodeBounds = true;   
		                InputStream boundsIn = cr.openInputStream(uri);
		                mBitmap = BitmapFactory.decodeStream(boundsIn, null, opts);   
		                boundsIn.close();
		                
		                //再判断缩放比例   
		                opts.inSampleSize = BitmapDecodeUtil.computeSampleSize(opts, -1, 16384);   
		                opts.inJustDecodeBounds = false; 
		                
		                // A new stream is opened because the bounds pass used up the first one.
		                InputStream imageIn = cr.openInputStream(uri);
		                mBitmap = BitmapFactory.decodeStream(imageIn, null, opts);
		                imageIn.close();
		                String localImageContent = BitmapUtil.bitmaptoString(mBitmap, this);//本地缩略图
		                sendMyCommentByImage(localImageContent);//发送消息
		            }catch(Exception e){
		            	ToastKit.show(mContext, "图片选择错误");
						e.printStackTrace();
					}
			}
		}else{
			ToastKit.show(mContext, "未选中图片");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void hideLookContainer() {
		if(mFaceChooseContainer.getVisibility()==View.VISIBLE){
			mFaceChooseContainer.setVisibility(View.GONE);
		}
	}
	
	 /**
	  * Adds one 8-by-8 dot per page, with 10-pixel side margins. The dots for the two blank end
	  * pages are hidden. Dot 1 starts highlighted to match the first grid page.
	  */
	 private void Init_Point() {
		
		 mPointViews = new ArrayList<ImageView>();
	     ImageView imageView;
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
	  * 初始化数据
	  */
    private void Init_Data() {
    	mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));
        // Opening on page 1 skips the leading blank page. mCurrent 0 selects the first emoji
        // adapter.
        mViewPager.setCurrentItem(1);
        mCurrent = 0;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            	Logger.e(TAG, "arg0="+arg0);
            	Logger.e(TAG, "pointViews.size()="+mPointViews.size());
                // The page position minus one gives the adapter index. For example, page 2 selects
                // mFaceAdapters index 1.
                mCurrent = arg0 - 1;
                draw_Point(arg0);
                // Landing on a blank end page moves back to the nearest grid page and highlights
                // that page's dot. Page 0 returns to 1, and the last page returns to the one
                // before it.
                if (arg0 == mPointViews.size()-1 || arg0 == 0) {
                	if (arg0 == 0) {
                    	mViewPager.setCurrentItem(arg0+1);//取消滑动效果 
                    	mPointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                    	mViewPager.setCurrentItem(arg0-1);
                    	mPointViews.get(arg0-1).setBackgroundResource(R.drawable.d2);
                    }
                }
            }
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
        });
    }
    /**
     * Highlights the dot at index and dims the others from index 1 upward. Dot 0 is never changed
     * here.
     */
    public void draw_Point(int index) {
    	for (int i = 1; i < mPointViews.size(); i++) {
    		if (index ==i) {
    			mPointViews.get(i).setBackgroundResource(R.drawable.d2);
    		}else{
    			mPointViews.get(i).setBackgroundResource(R.drawable.d1);
    		}
    	}
    }
    /**
     * 监听GradView的条目点击事件
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		ChatEmoji emoji = (ChatEmoji) mFaceAdapters.get(mCurrent).getItem(position);
		if (emoji.getId() == R.drawable.face_del_ico_pressed) {//删除按钮
			int selection = mCommentText.getSelectionStart();//光标位置
			String text = mCommentText.getText().toString();
			if (selection > 0) {
				// This takes the single character before the cursor, so it equals "]" when the
				// cursor sits right after a closing bracket.
				// For "hi[smile]" with the cursor at 9, the range 2 to 9 is deleted.
				String text2 = text.substring(selection - 1, selection);
				// lastIndexOf searches backward from the position of "]", so it finds the nearest
				// "[" before it.
				if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					mCommentText.getText().delete(start, end);
					return;
				}
				// This is reached when the character before the cursor is not "]", or when no "["
				// comes before it.
				mCommentText.getText().delete(selection - 1, selection);
			}
		}
		// The delete key also reaches this check, so its icon appends nothing only if its
		// character is empty.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			SpannableString spannableString = FaceConversionUtil.getInstace().addFace(ChannelTalkActivity.this,emoji.getId(), emoji.getCharacter());
			mCommentText.append(spannableString);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Logger.e(TAG, "onPause");
		mIsShow = false;
		if(mediaPlayerUtil!=null){
			mediaPlayerUtil.stop();
		}
	}
	

	/**
	 * @param recordIcon
	 * @param contentAudio
	 */
	public void playAduio(ImageView recordIcon, String contentAudio){
		if(mediaPlayerUtil!=null){
			mediaPlayerUtil.stop();
		}
		mediaPlayerUtil = new MediaPlayerUtil(recordIcon, true);
		mediaPlayerUtil.playUrl(contentAudio);
		recordIcon.setTag("1");
	}
	/**
	 * 播放本地发送的信息
	 */
	public void playMyAduio(ImageView recordIcon, String contentAudio, boolean isNetAduio){
		if(mediaPlayerUtil!=null){
			mediaPlayerUtil.stop();
		}
		Logger.e(TAG, "contentAudio="+contentAudio);
		// isNetAduio chooses between streaming from a URL and playing a local file found through
		// getMyAudioFile.
		if(isNetAduio){
			mediaPlayerUtil = new MediaPlayerUtil(recordIcon, false);
			mediaPlayerUtil.playUrl(contentAudio);
		}else{
			mediaPlayerUtil = new MediaPlayerUtil(recordIcon, false);
			File myAudioFile = mediaPlayerUtil.getMyAudioFile(contentAudio);
			mediaPlayerUtil.playMyAudio(myAudioFile);
		}
		recordIcon.setTag("1");
	}
	/**
	 * 判断当前这个播放
	 * @param recordIcon
	 * @return
	 */
	public boolean isPlaying(ImageView recordIcon){
		// The tag must be set before this is called, or the equals call throws. Only "1" counts as
		// playing.
		Logger.e(TAG, "recordIcon.getTag()="+recordIcon.getTag());
		return recordIcon.getTag().equals("1");
	}
	public void stopAudio(ImageView recordIcon){
		if(mediaPlayerUtil!=null){
			mediaPlayerUtil.stop();
		}
		// Setting the tag to "0" makes isPlaying report false for this icon.
		recordIcon.setTag("0");
	}
	private class MyBroadcastReceiver extends BroadcastReceiver{//广播接受者
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e(TAG, "ChannelTalkActivity:MyBroadcastReciver");
            // A message_received_action broadcast triggers LoadData with the new-message flag. A
            // message_finish_action broadcast tells the user they were removed and closes the
            // screen.
            if (intent.getAction().equals("message_received_action")) {  
            	LoadData(true);
            } else if(intent.getAction().equals("message_finish_action")){
            	ToastKit.show(mContext, "您已被管理员移除频道");
            	finish();
            }
		}
	 }
	
    
}
