/*
 * Sets up the app process and serves as the shared access point for its long-lived objects.
 * onCreate initializes the networking, push and analytics libraries and stores itself in the
 * static instance that getInstance returns. It then reads the version name, writes the test server
 * URLs, starts the notification timer, and resets the download and rank caches. Each manager is
 * built on the first call to its getter and kept for the life of the process. The class also
 * tracks registered activities for exit, maps click codes to analytics event names, and polls
 * unread notifications on a repeating timer.
 */
package com.bw.gamecomb.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.db.DownloadDBData;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.app.manager.ActivityManager;
import com.bw.gamecomb.app.manager.ChannelManager;
import com.bw.gamecomb.app.manager.DownloadManager;
import com.bw.gamecomb.app.manager.GameManager;
import com.bw.gamecomb.app.manager.HomeManager;
import com.bw.gamecomb.app.manager.MyGiftPackManager;
import com.bw.gamecomb.app.manager.NotificationsManager;
import com.bw.gamecomb.app.manager.QHGiftPackManager;
import com.bw.gamecomb.app.manager.RankManager;
import com.bw.gamecomb.app.manager.SubjectManager;
import com.bw.gamecomb.app.manager.THGiftPackManager;
import com.bw.gamecomb.app.manager.TopicManager;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.lite.remote.BaseLite;
import com.bw.gamecomb.ui.GameComb;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class GamecombApp extends Application {

	public static final String CID = "861";
	public static final String GID = "62";
	
	/**
	 * Assigned in onCreate, so getInstance returns null until the framework has created the
	 * application.
	 */
	private static GamecombApp app = null;
	
	public static GamecombApp getInstance() {
		return app;
	}
	
	
	/**
	 * Codes passed to mobClick. Each value from 0 to 55 has exactly one case there that picks its
	 * analytics event name, and any other value sends nothing.
	 */
	public static final int MOBCLICK_NAVIGATION_HOME = 0;//导航-首页	
	public static final int MOBCLICK_NAVIGATION_GIFT = 1;//导航-礼包
	public static final int MOBCLICK_NAVIGATION_GAMELIST = 2;//导航-游戏列表
	public static final int MOBCLICK_NAVIGATION_HLIFE = 3;//导航-生活
	public static final int MOBCLICK_NAVIGATION_SEARCH = 4;//导航-搜索
	public static final int MOBCLICK_TOP_DOWNLOAD = 5;//顶部-下载	
	public static final int MOBCLICK_TOP_MENU = 6;//顶部-菜单
	public static final int MOBCLICK_HOME_CAROUSELPICTURE = 7;//首页-轮播图片
	public static final int MOBCLICK_HOME_GIFT = 8;//首页-礼包
	public static final int MOBCLICK_HOME_TOPIC = 9;//首页-专题
	public static final int MOBCLICK_HOME_HOTEVENT = 10;//首页-热门活动
	public static final int MOBCLICK_HOME_GAMELIST = 11;//首页-游戏列表
	public static final int MOBCLICK_RANK_WEEK = 12;//排行榜-游戏排行
	public static final int MOBCLICK_RANK_TOTAL = 13;//排行榜-排行总榜
	public static final int MOBCLICK_RANK_WELL = 14;//排行榜-最爱排行
	public static final int MOBCLICK_RANK_UPFAST = 15;//排行榜-升速排行
	public static final int MOBCLICK_USER_LOGIN = 16;//用户-登陆
	public static final int MOBCLICK_HLIFE_TOPIC = 17;//生活-精品专题
	public static final int MOBCLICK_HLIFE_HIGHTALK = 18;//生活-高端访谈
	public static final int MOBCLICK_HLIFE_GAMEFORUM = 19;//生活-游戏论坛
	public static final int MOBCLICK_SHARE_GAME = 20;//分享-游戏
	public static final int MOBCLICK_SHARE_TOPIC = 21;//分享-专题
	public static final int MOBCLICK_GAME_COMMENT = 22;//游戏评论
	public static final int MOBCLICK_TOPIC_COMMENT = 23;//专题评论
	public static final int MOBCLICK_MENU_CENTER = 24;//菜单-个人中心
	public static final int MOBCLICK_MENU_DOWNLOAD = 25;//菜单-游戏下载
	public static final int MOBCLICK_MENU_PAYMENTCENTER = 26;//菜单-充值中心
	public static final int MOBCLICK_MENU_CUSTOMERSERVICE = 27;//菜单-客服中心
	public static final int MOBCLICK_MENU_SYSTEMSETTING = 28;//菜单-系统设置
	public static final int MOBCLICK_MENU_CHECKUPDATE = 29;//菜单-检查更新
	public static final int MOBCLICK_MENU_ABOUT = 30;//菜单-关于
	public static final int MOBCLICK_MENU_MESSAGE = 31;//菜单-消息
	public static final int MOBCLICK_PERSON_USERDETAIL = 32;//个人中心-用户详情
	public static final int MOBCLICK_PERSON_RECHARGE = 33;//个人中心-立即充值
	public static final int MOBCLICK_PERSON_DOWNLOAD = 34;//个人中心-下载管理
	public static final int MOBCLICK_PERSON_GETPOINT = 35;//个人中心-点卡充值
	public static final int MOBCLICK_PERSON_MESSAGE = 36;//个人中心-消息中心
	public static final int MOBCLICK_PERSON_CUSTOMERSERVICE = 37;//个人中心-客服中心
	public static final int MOBCLICK_PERSON_BINDMOBILE = 38;//个人中心-帐户绑定
	public static final int MOBCLICK_PERSON_SETPASSWORD = 39;//个人中心-设置密码
	public static final int MOBCLICK_PERSON_CHARGERECORD = 40;//个人中心-充值记录
	public static final int MOBCLICK_PERSON_CONSUMRECORD = 41;//个人中心-消费记录
	public static final int MOBCLICK_SETTING_AOTOINSTALL = 42;//下载设置-自动安装
	public static final int MOBCLICK_SETTING_AOTODELETE = 43;//下载设置-删除安装包
	public static final int MOBCLICK_SETTING_CLEARAPK = 44;//下载设置-清理安装包
	public static final int MOBCLICK_SETTING_WARNING = 45;//消息设置-风险提示
	public static final int MOBCLICK_SETTING_UPDATETIPS = 46;//消息设置-更新提示
	public static final int MOBCLICK_SETTING_SOUND = 47;//消息设置-声音
	public static final int MOBCLICK_SETTING_CLEARCACHE = 48;//缓存设置-清理缓存
	public static final int MOBCLICK_SEARCH_GAME = 49;//搜索-搜索游戏
	public static final int MOBCLICK_SEARCH_GIFT = 50;//搜索-搜索礼包
	public static final int MOBCLICK_SEARCH_EVALUTION = 51;//搜索-搜索评测
	public static final int MOBCLICK_SERVICE_AI = 52;//客服-在线客服
	public static final int MOBCLICK_SERVICE_PHONE = 53;//客服-客服热线
	public static final int MOBCLICK_PERSONAL_EDIT = 54;//个人-设置头像修改昵称
	public static final int MOBCLICK_SWEEP = 55;//扫一扫
	
	/**
	 * Replaced in onCreate by getVersionNum's result, which is an empty string when the package
	 * lookup throws.
	 */
	private String mVersion = "1.0.0";
	/**
	 * Returned by getUserId_2; it is null until setUserId is called.
	 */
	private String mUserId = null;
	/**
	 * Read and written through getUserSign and setUserSign; it starts as an empty string, not
	 * null.
	 */
	private String mRegistrationID = "";
	/**
	 * Created in onCreate, so addActivity and exit need onCreate to have run. Entries are only
	 * appended here and only walked by exit.
	 */
	private List<Activity> activityList;
	
	
	public String getUserId_2() {
		return mUserId;
	}
	
	public void setUserId(String userId) {
		this.mUserId = userId;
	}
	
	public String getUserSign() {
		return mRegistrationID;
	}
	
	public void setUserSign(String sign) {
		this.mRegistrationID = sign;
	}
	
	public String getVersion() {
		return mVersion;
	}
	
	/*
	 * 管理层对象-获取方法
	 * */
	public HomeManager getHomeManager(){
		// The first call builds the manager with the application context and later calls return
		// the same object. Every manager getter below follows this pattern.
		if(homeManager==null){
			homeManager = new HomeManager(getApplicationContext());
		}
		return homeManager;
	}
	
	public GameManager getGameManager(){
		if(gameManager==null){
			gameManager = new GameManager(getApplicationContext());
		}
		return gameManager;
	}
	
	public DownloadManager getDownloadManager(){
		if(downloadManager==null){
			downloadManager = new DownloadManager(getApplicationContext());
		}
		return downloadManager;
	}
	
	public ActivityManager getActivityManager(){
		if(activityManager==null){
			activityManager = new ActivityManager(getApplicationContext());
		}
		return activityManager;
	}
	
	public RankManager getRankManager(){
		if(rankManager==null){
			rankManager = new RankManager(getApplicationContext());
		}
		return rankManager;
	}
	
	public SubjectManager getSubjectManager(){
		if(subjectManager==null){
			subjectManager = new SubjectManager(getApplicationContext());
		}
		return subjectManager;
	}
	
	public TopicManager getTopicManager(){
		if(topicManager==null){
			topicManager = new TopicManager(getApplicationContext());
		}
		return topicManager;
	}
	
	public QHGiftPackManager getQhGiftPackManager() {
		if(qhGiftPackManager ==null){
			qhGiftPackManager = new QHGiftPackManager(getApplicationContext());
		}
		return qhGiftPackManager;
	}
	public THGiftPackManager getThGiftPackManager() {
		if(thGiftPackManager==null){
			thGiftPackManager = new THGiftPackManager(getApplicationContext());
		}
		return thGiftPackManager;
	}

	public MyGiftPackManager getMyGiftPackManager() {
		if(myGiftPackManager == null){
			myGiftPackManager = new MyGiftPackManager(getApplicationContext());
		}
		return myGiftPackManager;
	}

	public UserManager getUserManager() {
		if(userManager == null){
			userManager = new UserManager(getApplicationContext());
		}
		return userManager;
	}

	public NotificationsManager getNotificationManager() {
		// Also reached from the timer task in initUserNotifications, so this getter runs on the
		// timer thread as well as on callers' threads.
		if(notificationManager == null){
			notificationManager = new NotificationsManager(getApplicationContext());
		}
		return notificationManager;
	}

	public ChannelManager getChannelManager() {
		if(channelManager == null){
			channelManager = new ChannelManager(getApplicationContext());
		}
		return channelManager;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Network setup comes first in startup, ahead of the push and analytics libraries and the
		// cache resets.
		MyVolley.init(this);
		// Push debug output is switched on unconditionally, whatever BuildConfig.DEBUG says.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		activityList = new LinkedList<Activity>();
		// The instance is assigned before getVersionNum, AppHelper.init and the init steps below,
		// so any getInstance call made during them returns this object.
		app = this;
		mVersion=getVersionNum();
		AppHelper.init(getApplicationContext());
		// Both static fields are overwritten with fixed test endpoints on every process start,
		// replacing whatever values they held.
		GameComb.SDK_BASE_URL_TEST = "http://203.0.113.10:4082/gcsdk-web";
		BaseLite.HOST_TEST = "http://203.0.113.20:8035/mpserver";
		// The task is scheduled with zero delay, so the first notification check can run on the
		// timer thread while the download and rank resets below are still running here.
		initUserNotifications();
		initDownloadDB();
		initRankDB();
	}
	
	//初始化排行榜缓存
	private void initRankDB(){
		// Runs once per process start from onCreate, so rank data held by the rank manager's cache
		// is dropped at every launch.
		getRankManager().deleteRankList();
	}
	
	private void initDownloadDB(){
		// Status updates are written through this service, while the list of entries comes from
		// the download manager.
		DownloadDBService dbService=new DownloadDBService(GamecombApp.this);
		//查询数据库里所有下载游戏的信息
		List<DownloadDBData> downloadDBDataList=getDownloadManager().getDownloadList();
		// No download thread from an earlier process can still be running, so every stored entry
		// is saved back by its URL with status 1. For example, two rows with different statuses
		// both end up at 1.
		for(DownloadDBData downloadDBData:downloadDBDataList){
			//状态全部设置成停止
			downloadDBData.setStatus(1);
			dbService.updateUserByUrl(downloadDBData);
		}
		// Cleared after the stored rows are updated, so the in-memory set of active downloads and
		// the database both start with nothing running.
		getDownloadManager().whichDownloading.clear();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void addActivity(Activity activity) {
		// Appends without a duplicate check, so registering one activity twice makes exit finish
		// it twice.
		this.activityList.add(activity);
	}
	public void exit() {
		// An activity that throws on finish is logged and skipped, so the remaining activities are
		// still finished.
		for(Activity activity:this.activityList) {
			try {
				activity.finish();
			}catch(Exception e) {
				Logger.i("GameCombApp","Activity already destroy");
			}
		}
		// Ends the process with status 0, so no code after the exit() call in its caller runs.
		System.exit(0);
	}
	/**
	 * 获取包名
	 * @return 包名
	 */
	public String getPackageNames() {
		// Looks up this app's own package and returns its packageName. If NameNotFoundException is
		// thrown, it returns the initial empty string.
		PackageInfo pinfo;
		String mPackageName = "";
        try {	        
        	pinfo =getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
	        mPackageName=pinfo.packageName; 
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
		return mPackageName;
	}

	/**
	 * 平台统计的点击事件
	 * @param position   事件类型
	 */
	public void mobClick(Context context, int position) {
		// Starts empty so that an unmatched position stays empty and the check below skips it. For
		// example, 55 yields "sweep", while 56 or -1 sends no event.
		String mobclickStr = "";
		switch (position) {
			case MOBCLICK_NAVIGATION_HOME:
				mobclickStr = "navigationHome";
				break;
			case MOBCLICK_NAVIGATION_GIFT:
				mobclickStr = "navigationGift";
				break;
			case MOBCLICK_NAVIGATION_GAMELIST:
				mobclickStr = "navigationGamelist";
				break;
			case MOBCLICK_NAVIGATION_HLIFE:
				mobclickStr = "navigationHLife";
				break;
			case MOBCLICK_NAVIGATION_SEARCH:
				mobclickStr = "navigationSearch";
				break;
			case MOBCLICK_TOP_DOWNLOAD:
				mobclickStr = "topDownload";
				break;			
			case MOBCLICK_TOP_MENU:
				mobclickStr = "topMenu";
				break;
			case MOBCLICK_HOME_CAROUSELPICTURE:
				mobclickStr = "homeCarouselpicture";
				break;
			case MOBCLICK_HOME_GIFT:
				mobclickStr = "homeGift";
				break;
			case MOBCLICK_HOME_TOPIC:
				mobclickStr = "homeTopic";
				break;	
			case MOBCLICK_HOME_HOTEVENT:
				mobclickStr = "homeHotevent";
				break;
			case MOBCLICK_HOME_GAMELIST:
				mobclickStr = "homeGamelist";
				break;
			case MOBCLICK_RANK_WEEK:
				mobclickStr = "rankWeek";
				break;
			case MOBCLICK_RANK_TOTAL:
				mobclickStr = "rankTotal";
				break;
			case MOBCLICK_RANK_WELL:
				mobclickStr = "rankWell";
				break;
			case MOBCLICK_RANK_UPFAST:
				mobclickStr = "rankUpfast";
				break;		
			case MOBCLICK_USER_LOGIN:
				mobclickStr = "userLogin";
				break;	
			case MOBCLICK_HLIFE_TOPIC:
				mobclickStr = "hLifeTopic";
				break;
			case MOBCLICK_HLIFE_HIGHTALK:
				mobclickStr = "hLifeHighTalk";
				break;
			case MOBCLICK_HLIFE_GAMEFORUM:
				mobclickStr = "hLifeGameForum";
				break;
			case MOBCLICK_SHARE_GAME:
				mobclickStr = "shareGame";
				break;
			case MOBCLICK_SHARE_TOPIC:
				mobclickStr = "shareTopic";
				break;
			case MOBCLICK_GAME_COMMENT:
				mobclickStr = "gameComment";
				break;
			case MOBCLICK_TOPIC_COMMENT:
				mobclickStr = "topicComment";
				break;
			case MOBCLICK_MENU_CENTER:
				mobclickStr = "menuCenter";
				break;	
			case MOBCLICK_MENU_DOWNLOAD:
				mobclickStr = "menuDownload";
				break;	
			case MOBCLICK_MENU_PAYMENTCENTER:
				mobclickStr = "menuPaymentCenter";
				break;	
			case MOBCLICK_MENU_CUSTOMERSERVICE:
				mobclickStr = "menuCustomerService";
				break;	
			case MOBCLICK_MENU_SYSTEMSETTING:
				mobclickStr = "menuSystemsetting";
				break;	
			case MOBCLICK_MENU_CHECKUPDATE:
				mobclickStr = "menuCheckUpdate";
				break;	
			case MOBCLICK_MENU_ABOUT:
				mobclickStr = "menuAbout";
				break;	
			case MOBCLICK_MENU_MESSAGE:
				mobclickStr = "menuMessage";
				break;	
			case MOBCLICK_PERSON_USERDETAIL:
				mobclickStr = "personUserdetail";
				break;	
			case MOBCLICK_PERSON_RECHARGE:
				mobclickStr = "personRecharge";
				break;	
			case MOBCLICK_PERSON_DOWNLOAD:
				mobclickStr = "personDownload";
				break;	
			case MOBCLICK_PERSON_GETPOINT:
				mobclickStr = "personGetpiont";
				break;	
			case MOBCLICK_PERSON_MESSAGE:
				mobclickStr = "personMessage";
				break;	
			case MOBCLICK_PERSON_CUSTOMERSERVICE:
				mobclickStr = "personCustomerService";
				break;	
			case MOBCLICK_PERSON_BINDMOBILE:
				mobclickStr = "personBindMobile";
				break;	
			case MOBCLICK_PERSON_SETPASSWORD:
				mobclickStr = "personSetpassword";
				break;	
			case MOBCLICK_PERSON_CHARGERECORD:
				mobclickStr = "personChargeRecord";
				break;	
			case MOBCLICK_PERSON_CONSUMRECORD:
				mobclickStr = "personConsumRecord";
				break;		
			case MOBCLICK_SETTING_AOTOINSTALL:
				mobclickStr = "settingAotoInstall";
				break;			
			case MOBCLICK_SETTING_AOTODELETE:
				mobclickStr = "settingAotoDelete";
				break;			
			case MOBCLICK_SETTING_CLEARAPK:
				mobclickStr = "settingClearapk";
				break;			
			case MOBCLICK_SETTING_WARNING:
				mobclickStr = "settingWarning";
				break;			
			case MOBCLICK_SETTING_UPDATETIPS:
				mobclickStr = "settingUpdateTips";
				break;			
			case MOBCLICK_SETTING_SOUND:
				mobclickStr = "settingSound";
				break;			
			case MOBCLICK_SETTING_CLEARCACHE:
				mobclickStr = "settingClearCache";
				break;			
			case MOBCLICK_SEARCH_GAME:
				mobclickStr = "searchGame";
				break;			
			case MOBCLICK_SEARCH_GIFT:
				mobclickStr = "searchGift";
				break;			
			case MOBCLICK_SEARCH_EVALUTION:
				mobclickStr = "searchEvalution";
				break;			
			case MOBCLICK_SERVICE_AI:
				mobclickStr = "serviceAi";
				break;			
			case MOBCLICK_SERVICE_PHONE:
				mobclickStr = "servicePhone";
				break;	
			case MOBCLICK_SWEEP:
				mobclickStr = "sweep";
				break;	
			case MOBCLICK_PERSONAL_EDIT:
				mobclickStr = "personalEdit";
				break;
		}
		
		// Only a matched code reaches the analytics call; the log line does not include the event
		// name.
		if(mobclickStr.length()>0){
			Logger.i("GamecombApp","onEvent code");
			MobclickAgent.onEvent(context, mobclickStr);
		}
	}
	
	/**
	 * Reads versionName for the base context's package. Any exception is printed and turned into
	 * an empty string, so this method never throws.
	 */
	public String getVersionNum(){
	    //获取packagemanager的实例
	    String version="";
	    try{
		    PackageManager packageManager = getPackageManager();
		    PackageInfo packageInfo = packageManager.getPackageInfo(getBaseContext().getPackageName(), 0);
		    version = packageInfo.versionName;
		    Logger.i("GamecombApp","version = "+version);
	    }catch(Exception e){
	    	e.printStackTrace();
	    	version = "";
	    }
	    
	    return version;
	}
	
	// manager
	private HomeManager homeManager;
	/**
	 * Each of these stays null until its getter is first called; none is created in onCreate
	 * except through the getters it calls.
	 */
	private GameManager gameManager;
	private DownloadManager downloadManager;
	private ActivityManager activityManager;
	private RankManager rankManager;
	private SubjectManager subjectManager;
	private TopicManager topicManager;
	private QHGiftPackManager qhGiftPackManager;
	private THGiftPackManager thGiftPackManager;
	private MyGiftPackManager myGiftPackManager;
	private UserManager userManager;
	private NotificationsManager notificationManager;
	private ChannelManager channelManager;
	
	/**
	 * Sent by the timer task: this one when the unread count rose during the last reload, the hide
	 * action otherwise.
	 */
	public final static String ACTION_SHOW_NEW_MSG = "action_show_new_msg";

	public final static String ACTION_HIDE_NEW_MSG = "action_hide_new_msg";

	
	/**
	 * Created by the first call to initUserNotifications and reused afterwards, so a second call
	 * adds another repeating task to the same timer.
	 */
	private Timer mTimer;

	public void initUserNotifications() {
		// Periodically reload the user notifications,
		// then send a broadcast to notify the activities
		
		if (mTimer == null) {
			mTimer = new Timer();
		}
		// Timer.schedule with a period runs with fixed delay: the first run is immediate, and each
		// later run starts 15 * 60000 = 900000 ms after the previous one.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Logger.i("GamecombApp","run");
				Logger.i("GamecombApp","getUserManager().isAlreadyLogin()");
				// While no user is logged in, the task neither loads notifications nor sends a
				// broadcast.
				if (getUserManager().isAlreadyLogin()) {
					// The count taken before load(true) is the baseline, and the count read after
					// load(true) returns is compared with it. For example, 2 before and 3 after
					// sends the show action, while 3 before and 3 after sends the hide action.
					int oldNotNum = getNotificationManager().getNotificationUnreadCount();
					
					getNotificationManager().load(true);
					Logger.i("GamecombApp","getNotificationManager().load(true);");
					Intent intent;
					if(getNotificationManager().getNotificationUnreadCount()>oldNotNum){
						intent = new Intent(ACTION_SHOW_NEW_MSG);
					}else{
						intent = new Intent(ACTION_HIDE_NEW_MSG);
					}
					// Sent as a plain broadcast through the application context, so every receiver
					// registered for the action gets it.
					getApplicationContext().sendBroadcast(intent);
				}
			}
		}, 0, 15 * 60000); // 每隔15分钟刷新一下
		

	}
	
}
