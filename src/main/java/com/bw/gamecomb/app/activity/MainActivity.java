/*
 * Runs the app's main screen. A row of five radio buttons swaps fragments into one container, a
 * slide-out menu shows the user's name, coins and unread-message badge, and a banner image flipper
 * handed over through a fragment callback rotates promotional links. onCreate wires the views,
 * restores a saved login through setUserInfo and shows the home tab. onResume re-runs the version
 * check, rebuilds the download/update badge and the menu, and registers one broadcast receiver,
 * which onDestroy removes. Several menu actions need a login, so startLogin takes a numeric type
 * that its callback uses to finish the original action after a successful login.
 */
package com.bw.gamecomb.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.MenuAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.GameServiceProtos;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.fragment.GameListFragment;
import com.bw.gamecomb.app.fragment.GiftFragment;
import com.bw.gamecomb.app.fragment.HighFragment;
import com.bw.gamecomb.app.fragment.HomeFragment;
import com.bw.gamecomb.app.fragment.MeFragmentFront;
import com.bw.gamecomb.app.fragment.SearchFragment;
import com.bw.gamecomb.app.fragment.WellProFragment;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.GameService;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.task.CheckUpdateTask;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.FaceConversionUtil;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.app.view.BadgeView;
import com.bw.gamecomb.app.view.MyViewFlipper;
import com.bw.gamecomb.app.view.SlideMenuView;
import com.bw.gamecomb.lite.remote.BaseLite;
import com.bw.gamecomb.payment.GcPayment;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.ui.GameComb;
import com.bw.gamecomb.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Recycle")
public class MainActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener, WellProFragment.FlipperContorlCallBack, View.OnTouchListener, GestureDetector.OnGestureListener{

	private static final String TAG = "MainActivity";
	private SlideMenuView mSlideMenuView;
    /**
     * Time of the last back press that showed the exit hint; a second press within 3000 ms of it
     * exits the app.
     */
    private long mExitTime;
    private TextView mTitleName;
	private LinearLayout mLinearLayout;
	private MyViewFlipper mFlipper;
	private GestureDetector mGestureDetector;
	/**
	 * Badge over the download container that counts active downloads plus pending game updates;
	 * initUpdateList replaces it and notifyDownloadBadgeView increments it.
	 */
	private BadgeView mBadgeView;
	/**
	 * Badge over the message container with the unread notification count; created on the first
	 * positive count and reused after that.
	 */
	private BadgeView mMessageBadgeView;
	/**
	 * Badge on the download icon itself, set to the download-list size each time the
	 * show-download-number broadcast arrives.
	 */
	private BadgeView mDownloadIconBadgeView;
	
	public static SimpleAdapter mSimpleAdapter = null;
	public static MenuAdapter menuAdapter = null;
	/**
	 * Static flag read only in onCreate. When it is true the startup version check runs and the
	 * flag is cleared, so a later onCreate does not repeat the check.
	 */
	public static boolean mIsUpdate = false;
	/**
	 * Taken from the application object, so login state is shared with the other screens.
	 */
	private UserManager mUserManager;
	private UserServiceProtos.UserLoginRsp mUserLoginRsp;
	private UserServiceProtos.UserDetailRsp mUserDetailRsp;
	/**
	 * Read only when setUserInfo is called with resultBack true.
	 */
	private UserManager.LoginResult mLoginResult;
	/**
	 * Assigned in onCreate before the first tab swap; every navigation transaction goes through
	 * it.
	 */
	private FragmentManager manager;
	/**
	 * Each navigation fragment is created on first use and then kept, so switching tabs reuses the
	 * same instance.
	 */
	private HomeFragment homeFragment;
	private GiftFragment giftFragment;
	private GameListFragment gameListFragment;
	private HighFragment highFragment;
	private SearchFragment searchFragment;
	private MeFragmentFront meFragmentFront;
	private RadioButton mRadioButtonHome;
	private RadioButton mRadioButtonGift;
	private RadioButton mRadioButtonGamelist;
	private RadioButton mRadioButtonLife;
	private RadioButton mRadioButtonSearch;
	
	private ImageButton mDownloadIcon;
	/**
	 * Static so the static show/hide methods below can reach it without an instance; it is
	 * assigned only in onCreate.
	 */
	private static ImageView mNotificationRingIcon;
	private ImageView mMessageImage;
	
	private RelativeLayout mDownloadContainer;
	private RelativeLayout mMessageContainer;
	
	/**
	 * Created and registered in onResume only while it is null, so repeated resumes keep a single
	 * registration.
	 */
	private MyBroadcastReciver mMyBroadcastReciver;
	
	private LinearLayout mUserCoinContainer;
	private LinearLayout mUserScoreContainer;
	private TextView mUserCombCoinText;
	private TextView mUserName;
	private TextView mUserNote;
	private ImageView mUserHeadImage;
	
	private ImageView mMainGrayContainer;
	/**
	 * Both response fields are written in a background step and read in the same task's
	 * onPostExecute.
	 */
	private HomeServiceProtos.GiftPackListRsp giftPackListRsp;
	private GameServiceProtos.GameListRsp gameListRsp;
	/**
	 * Link targets for the banner images. They are index-aligned with the flipper's children
	 * because initViewFlipper adds one image per URL in the same order, and a tap looks up the
	 * displayed child's index here.
	 */
	private String[] imageHrefs;
	private int index = 0;
	/**
	 * X positions of the last ACTION_DOWN and ACTION_UP on the flipper; their difference decides
	 * swipe or tap in onTouch.
	 */
	private float touchDownX;
	private float touchUpX;
	/**
	 * Tab identifiers taken by replaceNavigationFragment; each one matches a bottom radio button
	 * and a title.
	 */
	public static final int HOME_OBJECT = 1;
	public static final int GIFT_OBJECT = 2;
	public static final int GAMELIST_OBJECT = 3;
	public static final int HIGH_OBJECT = 4;
	public static final int SEARCH_OBJECT = 5;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(TAG, "onCreate");
		setContentView(R.layout.activity_main);
	    GamecombApp.getInstance().addActivity(this);
	    
	    // Turns on logging in both SDK log utilities and sets the SDK's test host fields before
	    // the SDK is initialised on the next call.
	    LogUtil.LOG_ENABLE = true;
	    com.bw.gamecomb.lite.util.LogUtil.LOG_ENABLE = true;
	    GameComb.SDK_BASE_URL_TEST = "http://172.16.10.35/gcsdk-web";
	    BaseLite.HOST_TEST = "http://203.0.113.22:8035/mpserver";
	    
	    // The completion callback ignores its results, so startup neither waits for nor reacts to
	    // SDK initialisation.
	    GameCombSDK.getInstance().init(this, "62", 1, 0, "zh-cn", new com.bw.gamecomb.stub.Callback() {
			@Override
			public void onFinished(int status, String channelId, String preferGiftPackId) {
					
				}
			});
	    //初始化userManager 
	    mUserManager = GamecombApp.getInstance().getUserManager();
	    
	    // With isBeLogout true in the launching intent, the stored session is cleared and the
	    // login screen opened with type -1, so a successful login only refreshes the menu.
	    // Otherwise the saved login is restored.
	    Boolean isBeLogout =  getIntent().getBooleanExtra("isBeLogout", false);
	    if (isBeLogout) {
	    	mUserManager.beLogout(this);
	    	startLogin(-1);
		}
		else {
			//校验本地保存的用户信息
		    loadLocalUser();
		}
	   
	    if (mIsUpdate) {
			Logger.i("mainActivity", "oncreat update");
			checkUpdata(this, true);
			mIsUpdate = false;
		}
	  //实例化表情库
		new Thread(new Runnable() {
			// The face file is parsed on a separate thread, so onCreate does not wait for it to be
			// read.
			public void run() {
				//获取表情文件内容
				FaceConversionUtil.getInstace().getFileText(getApplicationContext());
			}
		}).start();
        // These lookups must follow setContentView, or findViewById finds nothing.
        mMainGrayContainer = (ImageView) findViewById(R.id.main_gray_container);
        mDownloadContainer = (RelativeLayout) findViewById(R.id.download_container);
        mMessageContainer = (RelativeLayout) findViewById(R.id.message_container);
        mNotificationRingIcon = (ImageView) findViewById(R.id.notification_ring_icon);
        mDownloadIcon = (ImageButton) findViewById(R.id.download_icon);
  
        ImageButton menuButton = (ImageButton) findViewById(R.id.title_menubtn);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mSlideMenuView = (SlideMenuView) findViewById(R.id.bw_slide_menu_view);
        mUserCoinContainer = (LinearLayout) findViewById(R.id.user_coin_container);
        mUserScoreContainer = (LinearLayout) findViewById(R.id.score_container);
        mUserCombCoinText = (TextView) findViewById(R.id.user_comb_coin_text);
        mUserName = (TextView) findViewById(R.id.login_username);
        mUserNote = (TextView) findViewById(R.id.login_user_note);
        mUserHeadImage = (ImageView) findViewById(R.id.login_view_head);
        mMessageImage = (ImageView) findViewById(R.id.message_image);
          
        // Needs mUserManager and the menu views above; it fills the menu header in its logged-in
        // or logged-out form.
        refreshMemuData();
        
        menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GamecombApp.getInstance().mobClick(MainActivity.this, 6);
				mSlideMenuView.toggle();
			}
        	
        });
        
        // A grey overlay stays visible while the slide menu is open and is removed when it closes.
        mSlideMenuView.setOnSlideListener(new SlideMenuView.OnSlideListener() 
        {
			@Override
			public void onSlideCompleted(boolean opened) 
			{
				if (opened) 
				{
					mMainGrayContainer.setVisibility(View.VISIBLE);
				}
				else
				{
					mMainGrayContainer.setVisibility(View.GONE);
				}				
			}     	
        });
        
      //radiobutton设置
      	//首页
        mRadioButtonHome = (RadioButton) findViewById(R.id.radio_button0);
        // All five buttons share onCheckedChanged, and only the button that becomes checked causes
        // a fragment swap.
        mRadioButtonHome.setOnCheckedChangeListener(this);
        //礼包
        mRadioButtonGift = (RadioButton) findViewById(R.id.radio_button1);
        mRadioButtonGift.setOnCheckedChangeListener(this);
        
        //游戏汇
        mRadioButtonGamelist = (RadioButton) findViewById(R.id.radio_button2);
        mRadioButtonGamelist.setOnCheckedChangeListener(this);
        
        mRadioButtonLife = (RadioButton) findViewById(R.id.radio_button3);
        mRadioButtonLife.setOnCheckedChangeListener(this);
       
        mRadioButtonSearch = (RadioButton) findViewById(R.id.radio_button4);
        mRadioButtonSearch.setOnCheckedChangeListener(this);
        

        // Must be set before replaceNavigationFragment runs, because every transaction in it uses
        // this manager.
        manager= getSupportFragmentManager();
        
        replaceNavigationFragment(HOME_OBJECT, "蜂玩");
        
        // The one-argument constructor makes this activity the gesture listener, so the events
        // passed in from onTouchEvent reach onDown and onFling below.
        mGestureDetector = new GestureDetector(this);
	} // onCreate

	/**
	 * Restores a saved login. Only when the user id, sign and UNID preferences are all non-empty
	 * does it re-check them with the server through setUserInfo; if any is empty the user stays
	 * logged out. showMsg true lets a successful check post a new-message notification.
	 */
	private void loadLocalUser() {
		final String userId = PreferenceKit.getUserId(this);
	    final String userSign = PreferenceKit.getUserSign(this);
	    String unid = PreferenceKit.getUNID(this);
	    Logger.e(TAG, "userId="+userId);
	    Logger.e(TAG, "userSign="+userSign);
	    if (!(userId.equals("") || userSign.equals("") || unid.equals(""))) {
			//如果本地有用户信息，则获取用户信息登陆
			AppHelper.setUserId(unid);
			setUserInfo(userId,userSign,false,true);
		}
	}
	
	/**
	 * Runs CheckUpdateTask and acts on its flag. With isInit true only flags 1 and 2 do anything
	 * visible: they open CheckUpdataActivity or CheckForceUpdataActivity with the version, URL and
	 * note, and any other flag deletes the stored packages silently. With isInit false, flag 0
	 * also deletes the packages and shows a no-update dialog, and flag -1 shows a network-error
	 * toast.
	 */
	private void checkUpdata(Context context, final boolean isInit) {
		new CheckUpdateTask(context, new CheckUpdateTask.CheckUpadtaTaskListener() {
			@Override
			public void onFinished(int flag, String newVersion, String downloadUrl, String releaseNote) {
				if (!isInit) {
					if (flag == 0) {
						GamecombApp.getInstance().getDownloadManager().deleteDBPackages(GamecombApp.getInstance().getPackageNames(),true);
						final AlertDialog dlg = new AlertDialog.Builder(MainActivity.this).create();
						// The dialog is shown before its window content is replaced, so the custom
						// layout fills the window that show() created.
						dlg.show();
						Window window = dlg.getWindow();
						window.setContentView(R.layout.dialog_checkupdata_none);
						ImageButton ok = (ImageButton) window.findViewById(R.id.dialog_check_btn);
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.cancel();
							}
						});
					} else if (flag == -1) {
						Toast.makeText(MainActivity.this, "网络异常，请稍后再试。", Toast.LENGTH_SHORT).show();
					} else if (flag == 1) {
						Logger.i("startActivity", String.valueOf(flag));
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, CheckUpdataActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("newVersion", newVersion);
						bundle.putString("downloadUrl", downloadUrl);
						bundle.putString("releaseNote", releaseNote);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (flag == 2) {
						Logger.i("startActivity", String.valueOf(flag));
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, CheckForceUpdataActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("newVersion", newVersion);
						bundle.putString("downloadUrl", downloadUrl);
						bundle.putString("releaseNote", releaseNote);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else if (flag == 1) {
					Logger.i("startActivity", String.valueOf(flag));
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, CheckUpdataActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("newVersion", newVersion);
					bundle.putString("downloadUrl", downloadUrl);
					bundle.putString("releaseNote", releaseNote);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (flag == 2) {
					Logger.i("startActivity", String.valueOf(flag));
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, CheckForceUpdataActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("newVersion", newVersion);
					bundle.putString("downloadUrl", downloadUrl);
					bundle.putString("releaseNote", releaseNote);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					GamecombApp.getInstance().getDownloadManager().deleteDBPackages(GamecombApp.getInstance().getPackageNames(),true);
				}
				
				Logger.i("onFinished", "flag："+flag);
				Logger.i("onFinished","newVersion："+newVersion);
				Logger.i("onFinished","downloadUrl："+downloadUrl);
			}
		}).execute();
	}
	
	/**
	 * Checks a stored user id and sign with the server, then loads the user's details. The
	 * background step returns "0" when both the login and detail calls report status 0, "-1" when
	 * the login check fails, and "-2" when login passes but details fail. The id and sign are
	 * stored on the application before the result is checked. Only "0" copies both responses into
	 * mUserManager and refreshes the menu.
	 */
	public void setUserInfo(final String userName, final String sign,final boolean resultBack, final boolean showMsg) {
		new AppBaseTask<String, String, String>(this, false) {

			@Override
			protected String doInBackground(String... params) {
				
				//校验本地保存的用户信息
				mUserLoginRsp = UserService.getInstance().getUserAbstractTask(userName, sign);
				GamecombApp.getInstance().setUserId(userName);
				GamecombApp.getInstance().setUserSign(sign);
				
		    	String answer = "";
		    	if (mUserLoginRsp.status.status == 0) {
		    		mUserDetailRsp = UserService.getInstance().getUserDetailTask();
					// Notifications are reloaded only after a successful login check, before
					// onPostExecute reads the unread count.
					GamecombApp.getInstance().getNotificationManager()
								.load(true);
		    		if (mUserDetailRsp.status.status != 0) {
		    			answer = "-2";
		    		}else {
		    			answer = "0";
					}
		    	} else {
		    		Logger.e(TAG, "mUserLoginRsp.status.status="+mUserLoginRsp.status.status);
		    		Logger.e(TAG, "mUserLoginRsp.status.msg="+mUserLoginRsp.status.message);
		    		answer = "-1";
		    	}
				return answer;
			}

			@Override
			protected void onPostExecute(String answer) {
				super.onPostExecute(answer);
				Logger.e(TAG, "answer=" + answer);
				if (answer.equals("0")) {
					mUserManager.setUserAbstract(mUserLoginRsp.user);
					mUserManager.setUserDetail(mUserDetailRsp.user);
					refreshMemuData();
					
					// The new-message notification needs showMsg, the tip switch from settings,
					// and a positive unread count.
					if (showMsg && SettingActivity.getIsNotificationTip(MainActivity.this)) {
						if (GamecombApp.getInstance().getNotificationManager().getNotificationUnreadCount() > 0) {
							mUserManager.addNotificaction(MainActivity.this, "消息：","您有新的消息，请注意查收。", 0);
							if (GamecombApp.getInstance().getNotificationManager().getNotificationUnreadCount() > 0) {
								showUnreadMessage();
							}
						}
					}
			    	if (resultBack) {
						// 10023 is the same success status that the callback in startLogin checks
						// for.
						mLoginResult.notifyLoginResult(10023, "登陆成功");
					}
					
				}else if (answer.equals("-1")) {
					if (resultBack) {
						mLoginResult.notifyLoginResult(-2, "获取用户信息失败");
					}
				}else if (answer.equals("-2")) {
					if (resultBack) {
						mLoginResult.notifyLoginResult(-2, "获取用户详情失败");
					}
				}
			}

		}.execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		 // Back is handled on key-down only, and returning true stops the default finish. If the
		 // search tab was reached from GameListActivity, back reopens that activity instead.
		 // Otherwise presses at 10000 ms and 12500 ms exit the app. Presses at 10000 ms and 13500
		 // ms only show the hint again and reset the timer.
		 if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
			if (GameListActivity.sIsGotoSearchFragment&&mRadioButtonSearch.isChecked()) {
				GameListActivity.sIsGotoSearchFragment = false;
				Intent intent = new Intent(MainActivity.this, GameListActivity.class);
				startActivity(intent);
			}else {
				if ((System.currentTimeMillis() - mExitTime) > 3000) {
			        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			        mExitTime = System.currentTimeMillis();
				} else {
					GamecombApp.getInstance().exit();
				}
			}
			return true;
	     }  
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logger.i(TAG, "buttonView.id = " + buttonView.getId());
		// Uncheck events are ignored. The newly checked button's id picks the tab constant and
		// title, and ids outside the five buttons change nothing.
		if (isChecked) {
			String navigationTitle = "";
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				navigationTitle = "蜂玩";
				replaceNavigationFragment(HOME_OBJECT, navigationTitle);
				break;
			case R.id.radio_button1:
				navigationTitle = "礼包";
				replaceNavigationFragment(GIFT_OBJECT, navigationTitle);
				break;
			case R.id.radio_button2:
				navigationTitle = "游戏汇";
				replaceNavigationFragment(GAMELIST_OBJECT, navigationTitle);
				break;
			case R.id.radio_button3:
				navigationTitle = "HIGH聊";
				replaceNavigationFragment(HIGH_OBJECT, navigationTitle);
				break;
			case R.id.radio_button4:
				navigationTitle = "搜索";
				replaceNavigationFragment(SEARCH_OBJECT, navigationTitle);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Picks or lazily creates the fragment for a tab, logs the click to analytics with the tab's
	 * index (0 to 4), places the fragment and sets the title. The HIGH tab shows HighFragment only
	 * to a logged-in user and MeFragmentFront otherwise. Callers always pass one of the five tab
	 * constants.
	 */
	private void replaceNavigationFragment(int currentObject, String navigationTitle){
		Fragment fragment = null;
        switch (currentObject) 
        {        
        case HOME_OBJECT:
        {
        	GamecombApp.getInstance().mobClick(this, 0);
        	if (homeFragment == null) 
        	{
        		homeFragment = new HomeFragment();
			}
        	fragment = homeFragment;
        	break;
        }
        case GIFT_OBJECT:
        {
        	GamecombApp.getInstance().mobClick(this, 1);
        	if (giftFragment == null) 
        	{
        		giftFragment = new GiftFragment();
			}
        	fragment = giftFragment;
        	break;
        }
        case GAMELIST_OBJECT:
        {
        	GamecombApp.getInstance().mobClick(this, 2);
        	if (gameListFragment == null) 
        	{
        		gameListFragment = new GameListFragment();
			}
        	fragment = gameListFragment;
        	break;
        }       
        case HIGH_OBJECT:{
        	GamecombApp.getInstance().mobClick(this, 3);
        	if (mUserManager.isAlreadyLogin()) {
        		if (highFragment == null) 
            	{
        			highFragment = new HighFragment();
        			
    			}
            	fragment = highFragment;
			}else
			{
				if (meFragmentFront == null) 
				{
					meFragmentFront = new MeFragmentFront();
				}
				fragment = meFragmentFront;
				 
			}
        	break;
        }
        case SEARCH_OBJECT:{
        	// Static flag set on every visit to the search tab, before the fragment is attached.
        	SearchFragment.sShowKeyList = true;
        	GamecombApp.getInstance().mobClick(this, 4);
        	if (searchFragment == null) 
        	{
        		searchFragment = new SearchFragment();
        		
			}
        	fragment = searchFragment;
        	break;
        }      
        default:
            break;
        }
        // r7 的 replace 换成正显示的同一个 Fragment 会把它移除后丢掉视图(setChecked 会再换一次): 已加入的不再换
        manager.executePendingTransactions();
        if (!fragment.isAdded()) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container,fragment);
        transaction.commit();
        }
	    // The title is updated even when the fragment was already in place.
	    mTitleName.setText(navigationTitle);
	}

	/**
	 * Menu actions share one pattern: log the click, then open the target if logged in, or call
	 * startLogin with a type code so the login callback can finish the action.
	 */
	public void gotoUserCenter(View view) {
		GamecombApp.getInstance().mobClick(this, 24);

		Logger.e(TAG, "isLogin = " + mUserManager.isAlreadyLogin());
		if (mUserManager.isAlreadyLogin()) {
			startActivity(new Intent(MainActivity.this, MeActivity.class));
		}else {
			startLogin(0);
		}
	}
	
	public void gotoMessageCenter(View view) {
		GamecombApp.getInstance().mobClick(this, 31);

		if (GamecombApp.getInstance().getUserManager().isAlreadyLogin()) {
			// The ring icon is cleared before the message screen opens.
			hideNotificationRingIcon();
			startActivity(new Intent(MainActivity.this, MessageActivity.class));
		} else {
			startLogin(1);
		}
	}
	
	public void gotoCharge(View view) {
	
		
		GamecombApp.getInstance().mobClick(this, 26);
		
		if (mUserManager.isAlreadyLogin()) {
			((GcPayment)GcPayment.getInstance()).doPopUpPayment(MainActivity.this);
		} else {
			startLogin(2);
		}
	}
	
	public void gotoUserService(View view) {
		
		GamecombApp.getInstance().mobClick(this, 27);
		
		if (mUserManager.isAlreadyLogin()) {
			startActivity(new Intent(MainActivity.this,PhoneServiceActivity.class));
		}else {
			startLogin(3);
		}
	}
	
	public void gotoSetting(View view) {
		GamecombApp.getInstance().mobClick(this, 28);
		startActivity(new Intent(MainActivity.this, SettingActivity.class));
	}
	
	public void gotoSweep(View view) {

		GamecombApp.getInstance().mobClick(this, 55);
		
		startActivity(new Intent(MainActivity.this, SweepActivity.class));
	}

	/**
	 * Passes isInit false, so the user also sees the no-update and network-error results.
	 */
	public void gotoCheckUpdate(View view) {
		GamecombApp.getInstance().mobClick(this, 29);
		
		checkUpdata(this, false);
	}

	public void gotoUserTalk(View view) {
		startActivity(new Intent(MainActivity.this, UserBackupActivity.class));
	}
	
	public void gotoAbout(View view) {
		GamecombApp.getInstance().mobClick(this, 30);
		
		startActivity(new Intent(MainActivity.this, AboutActivity.class));
	}
	
	public void gotoGameForum(View view) {
		GamecombApp.getInstance().mobClick(this, 19);
		
		startActivity(new Intent(MainActivity.this, GameForumActivity.class));
	}
	
	/**
	 * Type 4 makes a successful login land on the HIGH tab.
	 */
	public void gotoLogin(View view) {
		startLogin(4);
	}
	
	public void gotoCreatChannel(View view){
		startActivity(new Intent(MainActivity.this, CreatChannelActivity.class));
	}
	
	public void gotoTopics(View view){
		GamecombApp.getInstance().mobClick(this, 17);
		
		startActivity(new Intent(MainActivity.this,TopicsActivity.class));
	}
	
	public void gotoDownLoadActivity(View view){
		
		GamecombApp.getInstance().mobClick(this, 5);
		
		startActivity(new Intent(MainActivity.this,DownloadActivity.class));
	}
	
	//跳转客服中心(智能客服、电话客服)
	public void gotoCustomerService(View view){
		GamecombApp.getInstance().mobClick(this, 37);
		
		startActivity(new Intent(MainActivity.this, CustomServiceActivity.class));
	}
	
	public void gotoGameListActivity(View view){
		Intent intent = new Intent(MainActivity.this,GameListActivity.class);
		// The three game-list entries differ only in the type extra: 0 with a category title, 1
		// and 2 without one.
		intent.putExtra("type", 0);
		intent.putExtra("cate", "游戏分类");
		startActivity(intent);
	}
	
	public void gotoHotGameList(View view){
		Intent intent = new Intent(MainActivity.this,GameListActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}
	
	public void gotoNewGameList(View view){
		Intent intent = new Intent(MainActivity.this,GameListActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);	
	}

	//跳到专题页
	public void gotoTopicsActivity(View view){
		GamecombApp.getInstance().mobClick(this, 9);
		
		startActivity(new Intent(MainActivity.this, TopicsActivity.class));
	}
	
	//跳到礼包页
	public void gotoGiftFragment(View view){
		GamecombApp.getInstance().mobClick(this, 8);
		
		// The explicit swap runs before setChecked, whose listener swaps again; the isAdded check
		// makes the second pass only a title update.
		replaceNavigationFragment(GIFT_OBJECT, "礼包");
		
		((RadioButton) findViewById(R.id.radio_button1)).setChecked(true);
	}
	
	//跳到热游游戏汇页
	public void gotoGameListFragment(View view){
		GamecombApp.getInstance().mobClick(this, 11);
		
		replaceNavigationFragment(GAMELIST_OBJECT, "游戏汇");
		((RadioButton) findViewById(R.id.radio_button2)).setChecked(true);
	}
	
	//跳到热门活动页
	public void gotoHotEventsActivity(View view){
		GamecombApp.getInstance().mobClick(this, 10);
		
		startActivity(new Intent(MainActivity.this,HotEventsActivity.class));
	}
	
	/**
	 * Opens the login flow. On status 10023 it refreshes the menu and finishes the action chosen
	 * by type: 0 user center, 1 messages, 2 payment popup, 3 phone service, 4 HIGH tab; -1 and
	 * other values only refresh. Any other status shows the returned message as a toast. In both
	 * cases a positive unread count then shows the ring icon and badge.
	 */
	private void startLogin(final int type) {
		mUserManager.startLogin(this, new UserManager.LoginResult() {
			
			@Override
			public void notifyLoginResult(int status, String message) {
				if (status == 10023) {
					
					refreshMemuData();

					switch (type) {
					case 0:
						startActivity(new Intent(MainActivity.this, MeActivity.class));
						break;
					case 1:
						startActivity(new Intent(MainActivity.this, MessageActivity.class));
						break;
					case 2:
						((GcPayment)GcPayment.getInstance()).doPopUpPayment(MainActivity.this);
						break;
					case 3:
						startActivity(new Intent(MainActivity.this,PhoneServiceActivity.class));
						break;
					case 4:
						replaceNavigationFragment(HIGH_OBJECT, "HIGH聊");
						((RadioButton) findViewById(R.id.radio_button3)).setChecked(true);
						break;
					default:
						break;
					}
					
				}
				else
				{
					// A duration of 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(MainActivity.this, message, 0).show();
				}	
				
				if (GamecombApp.getInstance().getNotificationManager().getNotificationUnreadCount() > 0) 
					{
						showNotificationRingIcon();
						showUnreadMessage();
					}	
			}
		});
	}
	
	/**
	 * Reads the unread count from the notification manager. A positive count goes into the message
	 * badge and shows the ring icon. Zero hides the ring icon and hides the badge if it exists.
	 */
	private void showUnreadMessage() 
	{
		//未读消息
		int size = GamecombApp.getInstance().getNotificationManager().getNotificationUnreadCount();
		Logger.e(TAG,"unreadmsg.size =  " +size);
		
		if (size > 0) 
		{
			if (mMessageBadgeView == null) 
			{
				mMessageBadgeView = new BadgeView(this, mMessageContainer);
			}
			mMessageBadgeView.setText(String.valueOf(size));
			mMessageBadgeView.setTextSize(8);
			mMessageBadgeView.toggle();
			mMessageBadgeView.show();
			
			showNotificationRingIcon();
		}else {
			hideNotificationRingIcon();
			if (mMessageBadgeView != null) 
			{
				mMessageBadgeView.hide();
			}
		}		
	}
	
	/**
	 * Rebuilds the slide-menu header from UserManager. Logged in, it shows the unread badge,
	 * nickname, note, coin count and head photo, and the coin row opens UserChargeActivity. Logged
	 * out, it hides the coin, score and message views and restores the login prompt and default
	 * head image. It runs from onCreate, onResume, login results and the message broadcasts.
	 */
	public void refreshMemuData(){
		Logger.e(TAG, "getUserAbstract = " + mUserManager.getUserAbstract().nickName);
		Logger.e(TAG, "getUserDetail = " + mUserManager.getUserDetail().note);
		if (mUserManager.isAlreadyLogin()) {
			
			showUnreadMessage();
			
			CommonProtos.UserAbstract userAbs = mUserManager.getUserAbstract();
			CommonProtos.UserDetail userDetail = mUserManager.getUserDetail();
			
			mUserCoinContainer.setVisibility(View.VISIBLE);
	        mUserScoreContainer.setVisibility(View.VISIBLE);
	        mMessageImage.setVisibility(View.VISIBLE);
	        mUserName.setText(userAbs.nickName);
	        mUserNote.setText(userDetail.note);
	        mUserCombCoinText.setText(String.valueOf(userDetail.gcCoin));
	        BitmapLoader.scheduleBitmapLoadingFromNet(userAbs.photo, mUserHeadImage);
	        
	        // setOnClickListener replaces the previous listener, so repeated refreshes leave
	        // exactly one.
	        mUserCoinContainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, UserChargeActivity.class));
				}
			});
			
		}
		else {
			
			hideNotificationRingIcon();
			
			// INVISIBLE keeps the views' layout space, so the header does not shift between the
			// two login states.
			mUserCoinContainer.setVisibility(View.INVISIBLE);
	        mUserScoreContainer.setVisibility(View.INVISIBLE);
	        mMessageImage.setVisibility(View.INVISIBLE);
	        mUserNote.setText("登录后畅享更多尊贵服务");
	        mUserName.setText("登录");
	        mUserHeadImage.setImageResource(R.drawable.aiservice_head_icon_comb);
		}
	}

	@Override
	public void initFlipper(MyViewFlipper flipper, LinearLayout linearLayout) {
		mFlipper = flipper; 
		
		mLinearLayout = linearLayout;
		mFlipper.setOnTouchListener(this);
		initViewFlipper();
		// Must follow initViewFlipper so that getChildCount counts the banner images; three URLs
		// give a count of 3.
		mFlipper.initImageViews(this, mLinearLayout, mFlipper.getChildCount());
		
		mFlipper.setFlipInterval(3000);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		mFlipper.setAutoStart(true);
		//开始轮播
		mFlipper.startFlipping();
	}
	
	/**
	 * Loads the banner image URLs and their hrefs from the home manager; a tapped child's index is
	 * looked up in imageHrefs, so the two arrays are read in matching order.
	 */
	void initViewFlipper(){
		String[] imageUrls= GamecombApp
				.getInstance()
				.getHomeManager().getBoutiqueTopImages();
		imageHrefs = GamecombApp
				.getInstance()
				.getHomeManager().getBoutiqueTopHrefs();
		Logger.e("mainActivity", "imageUrls.length= " + imageUrls.length);
		for (int i = 0; i < imageUrls.length; i++) {
			addImageView(imageUrls[i]);
		}
		
	}
	
	/**
	 * Each image fills the flipper, is stretched by FIT_XY and tagged with its URL. Volley loads
	 * the picture asynchronously, with the same drawable given for both fallback slots.
	 */
	private void addImageView(String url) {
		
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(para);
		imageView.setTag(url);
		MyVolley.getImageLoader().get(url,
				ImageListenerFactory.getImageListener(imageView,
                        R.drawable.special_topic_big, R.drawable.special_topic_big));

		// The view is added at once, before its image arrives, so child order matches URL order.
		mFlipper.addView(imageView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Logger.e("onFling", "onTouch");
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			mFlipper.stopFlipping();
			mFlipper.setAutoStart(false);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touchUpX = event.getX();
			if (touchUpX - touchDownX > 50) {
				showPreviousView();
			} else if (touchDownX - touchUpX > 50) {
				showNextView();
			} else { 
				GamecombApp.getInstance().mobClick(this, 7);
				index = mFlipper.getDisplayedChild();
				switchPage(imageHrefs[index]);
			}
		}
		return true;
	}

	// 根据链接前缀（#game、#gift、#subject、#article）跳转到对应页面，其余链接交给网页预览
	private void switchPage(String href) {
		// Each prefixed branch keeps the text from a fixed index up to one character before the
		// end, dropping the prefix, one more character and the last character. For "#game(42)"
		// this keeps "42"; the gift branch uses the same indices.
		if (href.startsWith("#game")) {
			String newHref = href.substring(6, href.length()-1);
			loadGameAbstract(newHref);
			Logger.e("MainActivity", "newHref=" + newHref);
		}else if (href.startsWith("#gift")) {
			String newHref = href.substring(6, href.length()-1);
			loadGiftPack(newHref);
			Logger.e("MainActivity", "newHref=" + newHref);
		}else if (href.startsWith("#subject")) {
			// "#subject" has 8 characters, so index 9 skips one more. For "#subject(7,name=Top)"
			// the kept text is "7,name=Top", the id is "7", and dropping the first 5 characters of
			// "name=Top" gives the name "Top".
			String newHref = href.substring(9, href.length()-1);
			Logger.e("MainActivity", "newHref=" + newHref);
			String subjectId = newHref.split(",")[0];
			String subjectName = newHref.split(",")[1].substring(5, newHref.split(",")[1].length());
			Logger.e("MainActivity", "subjectId=" + subjectId);
			Logger.e("MainActivity", "subjectName=" + subjectName);
			Intent intent = new Intent(MainActivity.this,SubjectDetailActivity.class);
			intent.putExtra("subjectId", subjectId);
			intent.putExtra("subjectName", subjectName);
			startActivity(intent);
		}else if (href.startsWith("#article")) {
			// For "#article(15)" the topic id passed on is "15".
			String newHref = href.substring(9, href.length()-1);
			Logger.e("MainActivity", "newHref=" + newHref);
			Intent intent = new Intent(MainActivity.this, TopicsDetailActivity.class);
			intent.putExtra("topicId", newHref);
			startActivity(intent);
		}else {
			// An href without one of the four prefixes opens PreviewsHreflActivity with the href
			// unchanged.
			Intent intent = new Intent(MainActivity.this, PreviewsHreflActivity.class);
			intent.putExtra("href", href);
			startActivity(intent);
		}
		
	}
	
	//跳转到礼包详情页
	private void loadGiftPack(final String objectId){
		// Fetches the gift pack by id in the background. On status 0 it opens GiftDetailActivity
		// with the first entry of the returned list, passing the gift fields and the game fields
		// needed to show and download the game. Other statuses show the server message as a toast.
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... params) {
				giftPackListRsp = HomeService.getInstance().fetchGiftPack(objectId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (giftPackListRsp.status.status == 0) {
					CommonProtos.GiftPack mGiftPack = giftPackListRsp.giftList[0];
					Intent intent = new Intent(MainActivity.this,GiftDetailActivity.class);
					intent.putExtra("giftPackId", mGiftPack.id);
					intent.putExtra("gameId", mGiftPack.game.id);
					intent.putExtra("downLoadGameId",mGiftPack.game.gid);
					intent.putExtra("channelId",mGiftPack.game.cid);
					intent.putExtra("gameName", mGiftPack.game.title);
					intent.putExtra("icon",mGiftPack.icon);
					intent.putExtra("giftName", mGiftPack.title);
					intent.putExtra("giftDes", mGiftPack.description);
					intent.putExtra("avgStar",mGiftPack.game.avgStar);
					intent.putExtra("type", mGiftPack.status);
					intent.putExtra("packageName",mGiftPack.game.packageName);
					intent.putExtra("downloadUrl",mGiftPack.game.downloadUrl);
					intent.putExtra("version",mGiftPack.game.version);
					intent.putExtra("size",mGiftPack.game.size);
					intent.putExtra("combCoin", mGiftPack.combCoin);
					intent.putExtra("needBuy", mGiftPack.needBuy);
					
					startActivity(intent);		
				}else {
					Toast.makeText(MainActivity.this, giftPackListRsp.status.message, Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}
	
	//跳转到游戏详情页
	private void loadGameAbstract(final String objectId){
		// Same pattern for a game: on status 0 the first entry of the returned list opens
		// GameDetailActivity, and other statuses show the server message.
		new AppBaseTask<String, String, String>(this, true) {

			@Override
			protected String doInBackground(String... params) {	
				gameListRsp = GameService.getInstance().fetchGameAbstract(objectId);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				if (gameListRsp.status.status == 0) {
					CommonProtos.GameAbstract mGameAbstract = gameListRsp.gameList[0];
					Intent intent = new Intent(MainActivity.this,GameDetailActivity.class);
					intent.putExtra("gameId", mGameAbstract.id);
					intent.putExtra("downLoadGameId",mGameAbstract.gid);
					intent.putExtra("channelId", mGameAbstract.cid);
					intent.putExtra("gameName", mGameAbstract.title);
					intent.putExtra("icon",mGameAbstract.icon);
					intent.putExtra("avgStar", mGameAbstract.avgStar);
					intent.putExtra("size", mGameAbstract.size);
					intent.putExtra("packageName", mGameAbstract.packageName);
					intent.putExtra("downloadUrl", mGameAbstract.downloadUrl);
					intent.putExtra("version", mGameAbstract.version);
					startActivity(intent);		
				}else {
					Toast.makeText(MainActivity.this, gameListRsp.status.message, Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}
	
	/**
	 * Switches the flipper to right-push animations and scroll type false, restarts auto-flipping
	 * and steps back one image. Then it restores the left-push animations and scroll type true, so
	 * later automatic flips move forward again.
	 */
	private void showPreviousView() {
		mFlipper.setScrollType(false);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_out));
		mFlipper.setAutoStart(true);
		mFlipper.startFlipping();
		mFlipper.showPrevious();
		
		mFlipper.setScrollType(true);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
	}
	
    // Shows the next image in the flipper and resumes auto-flipping.
    private void showNextView() {
    	// Uses the same forward settings as the automatic rotation, so only the one immediate step
    	// is added.
    	mFlipper.setScrollType(true);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		mFlipper.setAutoStart(true);
		mFlipper.startFlipping();
    	mFlipper.showNext();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.e("onFling", "onTouchEvent");
		// Touches that no child view consumed reach the gesture detector, whose callbacks below
		// turn horizontal flings into flipper steps.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		Logger.e("onFling", "onDown");
		//使点击事件生效
		mFlipper.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.e("onFling", "onFling");
		// A fling needs more than 120 px of horizontal travel, more than the 50 px onTouch needs.
		// From x=400 to x=250 is 150 px left, which shows the next image.
		if (e1.getX() - e2.getX() > 120) {  
            showNextView();  
            return true;  
        } else if (e2.getX() - e1.getX() > 120) {
        	showPreviousView();
            return true;  
        }       
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Logger.e("onFling", "onLongPress");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Logger.e("onFling", "onScroll");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Logger.e("onFling", "onShowPress");
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Logger.e("onFling", "onSingleTapUp");
		return false;
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		
		if (mFlipper != null) {
			// With the children removed, the banner comes back only when initFlipper runs again.
			mFlipper.removeAllViews();
		}
		
		// The push and analytics pause calls pair with the resume calls in onResume, which the
		// analytics library uses to measure sessions.
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		// Both badges are hidden here; onResume may build them again through initUpdateList and
		// refreshMemuData.
		if(mBadgeView != null)
			mBadgeView.hide();
		
		if(mMessageBadgeView != null)
			mMessageBadgeView.hide();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is registered in onResume, so it stays registered while the activity is
		// paused and is released only here.
		if (mMyBroadcastReciver != null) {
			
			unregisterReceiver(mMyBroadcastReciver);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.i("mainActivity", "onResume");
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		
		// A static flag from the download screen asks for the home tab; checking the button swaps
		// the tab through onCheckedChanged.
		if (DownloadActivity.mIsGotoMainPage && !mRadioButtonHome.isChecked()) {
			mRadioButtonHome.setChecked(true);
		}
		//刷新下载表
		initUpdateList();
		
		// The three actions drive the download-icon badge and the menu refresh in
		// MyBroadcastReciver.
		if (mMyBroadcastReciver == null) {
			mMyBroadcastReciver = new MyBroadcastReciver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("action_show_download_num");
			intentFilter.addAction("action_show_new_msg");
			intentFilter.addAction("action_hide_new_msg");
			registerReceiver(mMyBroadcastReciver, intentFilter);
		}
		
		// If the user is no longer logged in while the title still shows the HIGH tab,
		// MeFragmentFront is put back in place of HighFragment.
		if (mTitleName.getText().equals("HIGH聊")&& !mUserManager.isAlreadyLogin()) 
    	{
			if (meFragmentFront == null) {
				meFragmentFront = new MeFragmentFront();
			}
			// Same flush-then-check guard as in replaceNavigationFragment.
			manager.executePendingTransactions();
			if (!meFragmentFront.isAdded()) {
			FragmentTransaction transaction = manager.beginTransaction();
	        transaction.replace(R.id.fragment_container,meFragmentFront);
	        transaction.commit();
			}

		}
		
		//带有chatting=exit时切换到HIGH聊
		String channelId = getIntent().getStringExtra("chatting");
		// This reads the intent the activity currently holds. The extra is removed once it has
		// been handled, so the switch happens on one resume only.
		if (channelId != null && channelId.equals("exit")) {
			Logger.e(TAG, "channelId=" + channelId);
			getIntent().removeExtra("chatting");
			// The swap runs before setChecked, as in gotoGiftFragment.
			replaceNavigationFragment(HIGH_OBJECT, "HIGH聊");
			((RadioButton) findViewById(R.id.radio_button3)).setChecked(true);
		}
		// Runs on every resume and never shows anything to the user.
		checkUpdata1(this);
		// Runs last, so the menu reflects login changes made in other screens.
		refreshMemuData();
	}
	
	private void checkUpdata1(Context context){
		new CheckUpdateTask(context, new CheckUpdateTask.CheckUpadtaTaskListener() {		
			@Override
			public void onFinished(int flag, String newVersion, String downloadUrl, String releaseNote) {
				
				// Flags 1 and 2 keep the stored packages; every other flag deletes them.
				if (flag == 1 || flag == 2) {
				}else {
					//没有更新或者出错时，删除安装包
					GamecombApp.getInstance().getDownloadManager().deleteDBPackages(GamecombApp.getInstance().getPackageNames(),true);
				}
				
				Logger.i(TAG, "flag："+flag);
				Logger.i(TAG,"newVersion："+newVersion);
				Logger.i(TAG,"downloadUrl："+downloadUrl);
			}
		}).execute();
	}
	
	//下载启动通知
	public void notifyDownloadBadgeView() {
		// The first call creates the download-container badge with "1", and later calls add one.
		// Three calls show 3 if initUpdateList has not replaced the badge in between.
		if(mBadgeView != null)
			mBadgeView.increment(1);
		else {
			mBadgeView = new BadgeView(this, mDownloadContainer);
			mBadgeView.setText("1");
			mBadgeView.setTextSize(8);
			mBadgeView.toggle();
			mBadgeView.show();
		}
	}
	
	/**
	 * Handles the three actions registered in onResume. The download action shows the current
	 * download-list size on the download icon's own badge, with larger text and its own
	 * background. Both message actions just rerun refreshMemuData, which reads the unread count
	 * itself, so neither needs extra data in the intent.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e("MainActivity", "mainActivity:MyBroadcastReciver");
			if (intent.getAction().equals("action_show_download_num")) {
				
				int size = GamecombApp.getInstance().getDownloadManager()
						.getDownloadList().size();
				if (mDownloadIconBadgeView == null) {
					mDownloadIconBadgeView = new BadgeView(context, mDownloadIcon);
				}
				mDownloadIconBadgeView.setText(String.valueOf(size));
				mDownloadIconBadgeView.setBackgroundResource(R.drawable.badge_ifaux);
				mDownloadIconBadgeView.setTextSize(16);
				mDownloadIconBadgeView.show();
				
			}
			//显示消息数量
			if (intent.getAction().equals("action_show_new_msg")) {
				refreshMemuData();
			}
			//隐藏消息数量
			if (intent.getAction().equals("action_hide_new_msg")) {
				refreshMemuData();
			}
		}
	}
	//刷新已经安装的数据的版本号
	public void initUpdateList() {
	Logger.i(TAG, "initUpdateList");
	// Both lists and the download count are read on the main thread before the task starts; the
	// background step reads downloadInstallList and appends to updateDownloadDBData.
	final List<DownloadDBData> downloadInstallList = GamecombApp.getInstance().getDownloadManager().getDownloadInstallList();
	final List<DownloadDBData> updateDownloadDBData = new ArrayList<DownloadDBData>();
	final int size = GamecombApp
			.getInstance()
			.getDownloadManager()
			.getDownloadList().size();
	new AppBaseTask<String, String, String>(this, false) {

		@Override
		protected String doInBackground(String... params) {
			String bak = "0";
			Logger.i(TAG, "mAlreadyList.size() = " + downloadInstallList.size());
			// Makes one server call per installed game, one after another, in the background.
			for (int i = 0; i < downloadInstallList.size(); i++) {
				UserServiceProtos.UpdateRsp updateRsp = UserService.getInstance()
						.checkForUpdate(
								downloadInstallList.get(i).getGameId(),
								downloadInstallList.get(i).getChannelId(),
								downloadInstallList.get(i).getVersion());
				// Status 7 is the reply that carries new version data. The record gets the new
				// version, URL and release note, is written to the database and is collected for
				// the update list.
				if (updateRsp.status.status == 7) {
					DownloadDBData dbData = downloadInstallList.get(i);
					dbData.setNewVersion(updateRsp.newVersion);
					dbData.setNewDownloadUrl(updateRsp.downloadUrl);
					dbData.setReleaseNote(updateRsp.releaseNote);
					/* 数据库操作 */
					DownloadDBService dbService = new DownloadDBService(
							MainActivity.this);
					dbService.updateUserById(dbData);
					updateDownloadDBData.add(dbData);
					bak = "1";
				}
			}
			return bak;
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);

			// "1" means at least one update was found, and the shared update list is then
			// replaced, not added to. Otherwise the list keeps its earlier contents.
			if (status.equals("1")) {//提示更新
				GamecombApp.getInstance().getDownloadManager().getUpdateList().clear();
				GamecombApp.getInstance().getDownloadManager().getUpdateList().addAll(updateDownloadDBData);
			}
			
			// The badge shows downloads plus updates: 2 active downloads and 1 update give "3".
			// With both at zero no new badge is built.
			if (size != 0 || updateDownloadDBData.size() != 0) {
				mBadgeView = new BadgeView(
						MainActivity.this,mDownloadContainer);
				mBadgeView.setText(String.valueOf(size + updateDownloadDBData.size()));
				mBadgeView.setTextSize(8);
				mBadgeView.toggle();
				mBadgeView.show();
			}
			Logger.e(TAG, "onResume:size = " + size);
		}

	}.execute();
}
	
	/**
	 * Works only after onCreate has assigned the static icon.
	 */
	public static void showNotificationRingIcon() {
		mNotificationRingIcon.setVisibility(View.VISIBLE);
	}
	
	public static void hideNotificationRingIcon() {
		mNotificationRingIcon.setVisibility(View.GONE);
	}
	
}
