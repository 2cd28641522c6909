/*
 * Holds the signed-in user's summary and detail records and runs login, logout and profile updates
 * against the user service. startLogin hands sign-in to GameCombSDK. On success it parses the
 * SDK's JSON, stores the ids in preferences and app-wide helpers, then calls setUserInfo on the
 * app's UserManager. setUserInfo fetches the summary and then the detail on a background task, and
 * only then reports to LoginResult. Background tasks write mUserLoginRsp and mUserDetailRsp, and
 * their onPostExecute reads them on completion. Logout asks the server to drop the sign, while
 * beLogout only clears local state.
 */
package com.bw.gamecomb.app.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.DownloadActivity;
import com.bw.gamecomb.app.activity.SettingActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.payment.GcPayment;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
	/**
	 * Starts as empty objects rather than null, so isAlreadyLogin can read their fields before any
	 * login.
	 */
	private CommonProtos.UserAbstract mUserAbstract = new CommonProtos.UserAbstract();
	private CommonProtos.UserDetail mUserDetail = new CommonProtos.UserDetail();
	
	private String mUserId = "";
	private LoginResult mLoginResult;	
	private Context mContext;
	private UserServiceProtos.UserLoginRsp mUserLoginRsp;
	private UserServiceProtos.UserDetailRsp mUserDetailRsp;
	
	public UserManager(Context context) {
		mContext = context;
	}
	
	/**
	 * Both the summary's name and the detail's id must be non-empty, and setUserInfo installs them
	 * together only when both server calls succeed.
	 */
	public boolean isAlreadyLogin() {
		if (mUserAbstract.name == null || "".equals(mUserAbstract.name) || mUserDetail.id == null || "".equals(mUserDetail.id))
			return false;
		else
			return true;
	}
	public void startLogin(final Activity activity, final LoginResult loginResult) {
		GamecombApp.getInstance().mobClick(activity, 16);
		// Replacing mContext with the activity lets later toasts and the setUserInfo progress
		// dialog use an activity window.
		mContext = activity;
		mLoginResult = loginResult;
		GameCombSDK.getInstance().startLogin(activity, new Callback() {
			@Override
			public void onFinished(int code, String message, String data) {
				// Code 0 does not notify LoginResult here, because the result comes later from
				// setUserInfo. SDK code 1 maps to -2 and any other code maps to 10010.
				if (code == 0) {
					Logger.e("userManager", "data="+data);					
					String userId = "";
					String sign = "";
					// Missing keys leave empty strings, and a parse error is only printed, so the
					// flow goes on with whatever was read.
					try {
						JSONObject jsonObject = new JSONObject(data);
						if (jsonObject.has("userName")) {
							mUserId = jsonObject.getString("userName");
						}
						if (jsonObject.has("userId")) {
							userId = jsonObject.getString("userId");
						}						
						if (jsonObject.has("sign")) {
							sign = jsonObject.getString("sign");
						}							
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GamecombApp.getInstance().setUserId(mUserId);	
					String registrationID = JPushInterface.getRegistrationID(activity); //推送ID
					// The push registration ID, not the JSON "sign", is what gets stored and sent
					// as the user's sign. The parsed sign is only logged.
					GamecombApp.getInstance().setUserSign(registrationID);
					Logger.e("userManager", "registrationID="+registrationID);
					//保存Id
					PreferenceKit.setUserId(activity, mUserId);
					PreferenceKit.setUserSign(activity, registrationID);
					
					Logger.i("userManager", "mUserId = "+mUserId);
					Logger.i("userManager", "mUsersign = "+sign);	
					
					// userId must be a decimal number, otherwise Long.valueOf throws here. For
					// example, "1000123" becomes the local id 123.
					long currentId = Long.valueOf(userId)-1000000;
					AppHelper.setUserId(String.valueOf(currentId));
					PreferenceKit.setUNID(activity, String.valueOf(currentId));
					
					//如果是最新登录用户则不删除通知栏
					SharedPreferences sharedPreferences = activity.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
					String notificatonsUser = sharedPreferences.getString("NotificationsUser", "");
					// Notifications are wiped only when a different local id logs in than the one
					// recorded last, and the new id is then recorded.
					if (!notificatonsUser.equals(String.valueOf(currentId))) {
						GamecombApp.getInstance().getNotificationManager().deleteAllNotification();
						SharedPreferences.Editor editor = sharedPreferences.edit();    
		                editor.putString("NotificationsUser",String.valueOf(currentId));    
		                editor.commit();    
					}
					
					// Both flags are true, so the caller's LoginResult gets the final outcome and
					// an unread-message notice may be posted.
					GamecombApp.getInstance().getUserManager().setUserInfo(mUserId, registrationID, true, true);
					//统计用户每次登陆状态
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							UserService.getInstance().notifyUserLoginSucc(mUserId);
							Logger.e("notifyUserLoginSucc", "发送用户登录状态作为统计");
						}
					});
					thread.start();					
					
				} else if(code == 1){
					mLoginResult.notifyLoginResult(-2, message);
				}else{
					mLoginResult.notifyLoginResult(10010, message);
				}
			}
		});
		
	}
	public void setUserAbstract(CommonProtos.UserAbstract userAbstract) {
		mUserAbstract = userAbstract;
	}
	
	public CommonProtos.UserAbstract getUserAbstract() {
		return mUserAbstract;
	}
	public void setUserDetail(CommonProtos.UserDetail userDetail) {
		mUserDetail = userDetail;
	}
	public CommonProtos.UserDetail getUserDetail() {
		return mUserDetail;
	}
	
	public LoginResult getLoginResult() {
		return mLoginResult;
	}
	
	public void setLoginResult(LoginResult loginResult) {
		mLoginResult = loginResult;
	}
	
	/*
	 * 登录是有两方面的验证，第一方面即用户SDK的，第二方面即服务器的。
	 * 当SDK验证是时候此处要向服务器请求用户信息。
	 */
	public void setUserInfo(String userName, String sign, final boolean resultBack, final boolean showMsg) {
		
		final String  userId = userName;
		final String  userSign = sign;
		// The progress dialog needs an activity window: mContext is the application context until
		// startLogin runs (a user restored from prefs), so it shows only on an activity.
		new AppBaseTask<String, String, String>(mContext, mContext instanceof Activity) {
			@Override
			protected String doInBackground(String... params) {
				// "0" means both calls succeeded, "-1" means the summary request failed and "-2"
				// means the detail request failed. The detail is fetched, and notifications
				// loaded, only after the summary succeeds.
				String result = "-2";
				mUserLoginRsp = UserService.getInstance().getUserAbstractTask(userId, userSign);
				if (mUserLoginRsp.status.status == 0) {
					mUserDetailRsp = UserService.getInstance().getUserDetailTask();
					GamecombApp.getInstance().getNotificationManager().load(true);
					if (mUserDetailRsp.status.status == 0) {
						result = "0";
					} else {
						result = "-2";
					}
				} else {
					result = "-1";
				}
				return result;
			}						 
			@Override  
			protected void onPostExecute(String answer) {
				
				super.onPostExecute(answer);
				Logger.e("UserManager", "answer="+answer);	
				// Records are installed only on "0", so a partial failure leaves the previous user
				// state in place.
				if (answer.equals("0")) {
					
					setUserAbstract(mUserLoginRsp.user);
					setUserDetail(mUserDetailRsp.user);	
					if (showMsg && SettingActivity.getIsNotificationTip(mContext) && GamecombApp.getInstance().getNotificationManager().getNotificationUnreadCount()>0)
						addNotificaction(mContext, "消息：", "您有新的消息，请注意查收。", 0);
					
					// With resultBack false the refresh is silent. When it is true, mLoginResult
					// must already be set.
					if (resultBack)
						mLoginResult.notifyLoginResult(10023, "登陆成功");
					
				} else if (answer.equals("-1")) {
					if (resultBack)
						mLoginResult.notifyLoginResult(-2, "获取用户信息失败");
				} else if (answer.equals("-2")) {	
					if (resultBack)
						mLoginResult.notifyLoginResult(-2, "获取用户详情失败");	
				}		
			}						   
		}.execute();	
	}
	
	
	public void Logout(Context context) {
		if (isAlreadyLogin()) {
			
			GcPayment.getInstance().doLogout(context);
			// Clearing the local records first makes isAlreadyLogin false at once, before the
			// server round trip below finishes.
			mUserAbstract.clear();
			mUserDetail.clear();
			
			Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
			Logger.e("updateUserInfo", "PreferenceKit.getUserId(mContext)="+PreferenceKit.getUserId(mContext));
			//update notify
			updateUserInfo(PreferenceKit.getUserId(mContext), "");
			//删除所有本地订阅的通道
			GamecombApp.getInstance().getChannelManager().deleteAllLocalChannel();
		} else {
			Toast.makeText(mContext, "尚未登录", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Re-sends the summary request with the given sign, which Logout passes as empty. Only when
	 * the server answers 0 are the stored id and sign cleared and the AppHelper user reset to "0".
	 */
	public void updateUserInfo(String userName, String sign) {
		
		final String  userId = userName;
		final String  userSign = sign;
		// false shows no progress dialog, since this runs quietly after logout.
		new AppBaseTask<String, String, String>(mContext, false) {
			@Override
			protected String doInBackground(String... params) {
				mUserLoginRsp = UserService.getInstance().getUserAbstractTask(userId, userSign);
				return null;
			}						 
			@Override  
			protected void onPostExecute(String answer) {
				
				super.onPostExecute(answer);
				Logger.e("updateUserInfo", "mUserLoginRsp.status.status="+mUserLoginRsp.status.status);
				if (mUserLoginRsp.status.status == 0) {
					AppHelper.setUserId("0");
					Logger.e("updateUserInfo", "注销成功!");	
					PreferenceKit.setUserId(mContext, "");
					PreferenceKit.setUserSign(mContext, "");
				}
			}						   
		}.execute();	
	}	
	
	
	//被迫注销
	public void beLogout(Context context) {
		// Unlike Logout, this clears all local state at once, with no server call, no login check
		// and no toast.
		GcPayment.getInstance().doLogout(context);
		mUserAbstract.clear();
		mUserDetail.clear();
		AppHelper.setUserId("0");
		PreferenceKit.setUserId(mContext, "");
		PreferenceKit.setUserSign(mContext, "");
		GamecombApp.getInstance().getChannelManager().deleteAllLocalChannel();
	}
	
	//更新用户信息
	public int updateUserInfo(CommonProtos.UserAbstract userAbstract, CommonProtos.UserDetail userDetail) {
		// Calls the service directly and returns its status, where 0 means success as elsewhere in
		// this class.
		UserServiceProtos.UserProfileUpdateRsp updateRsp = UserService.getInstance().updateUserInfoTask(userAbstract, userDetail);		
		return updateRsp.status.status;
	}
	
	//完成任务
	public int updateUserMissionComplete(int missionId) {
		// The service takes an array of task ids, so the single mission is wrapped.
		int[] taskIds = {missionId};	
		UserServiceProtos.NotifyTaskFinishedRsp notifyTaskFinishedRsp = UserService.getInstance().notifyTaskFinished(taskIds);
		return notifyTaskFinishedRsp.status.status;
	}
	
	
	/**
	 * Status codes used in this class: 10023 for success, -2 for a cancel or a failed fetch, and
	 * 10010 for other SDK errors.
	 */
	public interface LoginResult{
		public void notifyLoginResult(int status, String msg);
	}
	
	//保存通知到通知栏
	public void addNotificaction(Context mcontext,String contentTitle,
	        String contentText,int codeFlag) {
		
		
		// Notification id 1 is fixed, so each call replaces the previous notice instead of
		// stacking.
		final NotificationManager manager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification n = new Notification();
		n.icon = R.drawable.app_icon;
		n.tickerText = "快看这里";
		n.flags = Notification.FLAG_AUTO_CANCEL; //设置通知自动取消
		
		if (SettingActivity.getIsPushVoice(mcontext)) {
			n.defaults = Notification.DEFAULT_SOUND;
		}
		// -1 is Notification.STREAM_DEFAULT.
		n.audioStreamType = -1;
		
		Intent i = null;
		// codeFlag 0 uses an empty intent, so tapping only dismisses the notice. Any other value
		// opens DownloadActivity.
		if (codeFlag == 0) {
			i = new Intent();
		} else {
			i = new Intent(mcontext,DownloadActivity.class);
		}
		final PendingIntent intent = PendingIntent.getActivity(mcontext, 0, i,PendingIntent.FLAG_ONE_SHOT);
		n.setLatestEventInfo(mcontext, contentTitle, contentText, intent);
		manager.notify(1, n);
	}
	
}
