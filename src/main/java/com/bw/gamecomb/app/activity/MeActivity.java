/*
 * Shows the signed-in user's profile and links to account screens. On each resume it reads the
 * stored user id, sign and unid. When all three are set, it runs setUserInfo, which fetches the
 * user abstract and detail in the background and, on success, saves both in the UserManager and
 * shows the coin balance. The photo, name, nickname and bound-contact labels are filled from the
 * UserManager's cached abstract at once, so they show what was cached before this refresh
 * finishes. The methods that take a View open payment, point, message, record or account screens
 * and dialogs.
 */
package com.bw.gamecomb.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.MyJsonRequest;
import com.bw.gamecomb.app.utils.MyVolley;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.lite.model.ChargeRecordResp;
import com.bw.gamecomb.payment.GcPayment;
import com.bw.gamecomb.ui.GameComb;
import com.umeng.analytics.MobclickAgent;

public class MeActivity extends BaseActivity{
	
	private static final String TAG = "MeActivity";
	
	@InjectView(R.id.me_text_gamecombcoinnum)TextView mGcCoin;//我的聚立方U币
	@InjectView(R.id.me_text_bindemail)TextView mBindEMail;//绑定邮箱
	@InjectView(R.id.me_text_userid)TextView mGcUserName;//我的聚立方UID
	@InjectView(R.id.me_text_usernickname)TextView mNickName;//聚立方昵称
	@InjectView(R.id.me_text_bindmobile)TextView mBindMobile;//绑定手机
	@InjectView(R.id.me_view_head)ImageView mHeadImageView;//我的聚立方头像

	/**
	 * Fetched again on every onResume and used by setUserInfo's onPostExecute to store the
	 * results.
	 */
	private UserManager mUserManager;
	/**
	 * Written in the background step and read in onPostExecute only when the result is "0".
	 */
	private UserServiceProtos.UserLoginRsp mUserLoginRsp;
	private UserServiceProtos.UserDetailRsp mUserDetailRsp;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_mine);
	}

	@Override
	protected void initViews() {}

	@Override
	protected void initData() {}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking uses the name MeFragment, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("MeFragment");
		
		mUserManager = GamecombApp.getInstance().getUserManager();
		String userId = PreferenceKit.getUserId(this);
		String userSign = PreferenceKit.getUserSign(this);
		String unid = PreferenceKit.getUNID(this);
		
		Logger.e(TAG, "userId=" + userId);
		Logger.e(TAG, "unid=" + unid);
		
		// The refresh runs only when id, sign and unid are all non-empty, and unid is handed to
		// AppHelper first.
		if (!userId.equals("") && !userSign.equals("") && !unid.equals("")) {
			AppHelper.setUserId(unid);
			setUserInfo(userId, userSign, false, true);
		}
		
		// These read the cached abstract now, before the task above finishes, so refreshed values
		// appear only on a later resume.
		BitmapLoader.scheduleBitmapLoadingFromNet(GamecombApp.getInstance().getUserManager().getUserAbstract().photo, mHeadImageView);
		mGcUserName.setText(GamecombApp.getInstance().getUserManager().getUserAbstract().name);
		mNickName.setText(GamecombApp.getInstance().getUserManager().getUserAbstract().nickName);
		// The label changes only when the contact is bound; otherwise the layout's own text stays.
		if(GamecombApp.getInstance().getUserManager().getUserAbstract().isMobileBound){
			mBindMobile.setText("修改绑定手机");
		}
		if(GamecombApp.getInstance().getUserManager().getUserAbstract().isEmailBound){
			mBindEMail.setText("修改绑定邮箱");
		}
	}
	
	@Override
	protected void initEvent() {}

	/**
	 * Result codes: "0" means both calls succeeded, "-1" means the abstract call returned a
	 * non-zero status, and "-2" means the abstract call succeeded but the detail call did not. The
	 * detail and notifications are loaded only after a zero abstract status.
	 */
	public void setUserInfo(final String userName, final String sign, final boolean resultBack, final boolean showMsg) {
		
        new AppBaseTask<String, String, String>(this, true) {
        	@Override
        	protected String doInBackground(String... params) {
				mUserLoginRsp = UserService.getInstance().getUserAbstractTask(userName, sign);
				String ret = "0";
				if (mUserLoginRsp.status.status == 0) {
					mUserDetailRsp = UserService.getInstance().getUserDetailTask();
					// Runs whenever the abstract call succeeds, whatever status the detail call
					// returns.
					GamecombApp.getInstance().getNotificationManager().load(true);
					if (mUserDetailRsp.status.status != 0) {
						ret = "-2";
					}
				} else {
					Logger.e(TAG, "mUserLoginRsp.status.status=" + (mUserLoginRsp.status.status));
					Logger.e(TAG, "mUserLoginRsp.status.msg=" + mUserLoginRsp.status.message);
					ret = "-1";
				}
				return ret;
        	}
        	
            @Override
            protected void onPostExecute(String answer) {
                super.onPostExecute(answer);
                Logger.e(TAG, "answer=" + answer);
                if (answer.equals("0")) {
                	// Both responses are stored only on "0". The coin text is then read back
                	// through the manager rather than from mUserDetailRsp.
                	mUserManager.setUserAbstract(mUserLoginRsp.user);
    				mUserManager.setUserDetail(mUserDetailRsp.user);
    				
					mGcCoin.setText(String.valueOf(GamecombApp.getInstance().getUserManager().getUserDetail().gcCoin));
  				} else if (answer.equals("-1")) {
  					
				} else if (answer.equals("-2")) {
					
				}
            }
        }.execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MeFragment");
	}
	//打开个人设置
	public void gotoUserSetting(View view) {
		GamecombApp.getInstance().mobClick(this, 32);
		Intent intent = new Intent(this, PersonInfoActivity.class);
		startActivity(intent);
	}
	
	//打开聚立方充值中心
	public void gotoCharge(View view) {
		Logger.e(TAG, "gotoCharge");
		GamecombApp.getInstance().mobClick(this, 33);
		((GcPayment)GcPayment.getInstance()).doPopUpPayment(this);
	}
	
	//跳转获取金币页面(等级、经验、任务)
	public void gotoGetPoint(View view) {
		GamecombApp.getInstance().mobClick(this, 35);
		Intent intent = new Intent(this, GetPointActivity.class);
		startActivity(intent);
	}
	
	//跳转聚立方新消息展示页面，可以查看新消息也可以查看已读消息
	public void gotoMessageCenter(View view) {
		// Hides the new-message ring icon on MainActivity before opening the message screen.
		MainActivity.hideNotificationRingIcon();
		GamecombApp.getInstance().mobClick(this, 36);
		Intent intent = new Intent(this, MessageActivity.class);
		startActivity(intent);
	}
    
	//打开充值记录页面
	public void gotoChargeRecord(View view) {
		Logger.e(TAG, "gotoChargeRecord");
		mContext.startActivity(new Intent(mContext, UserChargeActivity.class));
	}
	
	/**
	 * Posts the stored userId with pid=1 as a form body to the pay record service, parses the
	 * reply into ChargeRecordResp and logs it. No error listener is passed.
	 */
	public void testCustomRequest() {
		String url = "http://203.0.113.1:8035/mpserver/json_payrecord";
		String postData = "userId=" + PreferenceKit.getUserId(this) + "&pid=1";
		
		MyJsonRequest<ChargeRecordResp> customRequest = new MyJsonRequest<ChargeRecordResp>(Method.POST, url, 
				postData, ChargeRecordResp.class,
				new Response.Listener<ChargeRecordResp>() {
					@Override
					public void onResponse(ChargeRecordResp response) {
					    Logger.e(TAG, " response.getClass() = " + String.valueOf(response.getClass()));
						Logger.e(TAG, "response = " + response);
					}
				}, null);
		MyVolley.getRequestQueue().add(customRequest);
	}
	
	/**
	 * Sends a POST whose body is the fixed form string from getBody; the success and error
	 * callbacks both do nothing.
	 */
	public void testRequestByPost() {
        String url ="http://192.168.43.240:8080/news/servlet/Post";
        StringRequest stringRequest = new StringRequest(Method.POST, url,                
                new Response.Listener<String>() {                    
                    @Override
                    public void onResponse(String response) {
                    }                    
                },                
                new Response.ErrorListener() {                    
                    @Override
                    public void onErrorResponse(VolleyError error) {                        
                    }                
                }                    
        ){            
            @Override
            public byte[] getBody() {
                return "name=zhangsan&age=15" .getBytes();           
            }   
        };    

        MyVolley.getRequestQueue().add(stringRequest);
	}
	
	//弹出聚立方消费记录页面
	public void gotoCostRecord(View view) {
		Logger.e(TAG, "gotoCostRecord");
		GamecombApp.getInstance().mobClick(this, 41);
		// Each dialog method from here on builds a new GameComb with the same two id strings and
		// opens one account dialog on this activity.
		GameComb gamecomb = new GameComb("62", "861");
		gamecomb.openConsumeLogDialog(this);
	}
	
	//弹出聚立方界面修改密码
	public void gotoModifyPassword(View view) {
		GamecombApp.getInstance().mobClick(this, 39);
		GameComb gamecomb = new GameComb("62", "861");
		gamecomb.openProfileUpdatePasswordDialog(this);
	}
	
	
	//弹出聚立方绑定手机的界面
	public void gotoBindMobile(View view) {
		GamecombApp.getInstance().mobClick(this, 38);
		GameComb gamecomb = new GameComb("62", "861");
		gamecomb.openProfileUpdateMobileDialog(this);
	}
	
	public void gotoBindEMail(View view) {
		GameComb gamecomb = new GameComb("62", "861");
		gamecomb.openProfileUpdateEmailDialog(this);
	}
	
	//弹出修改密保问题界面
	public void gotoSetSecretSecurity(View view) {
		GameComb gamecomb = new GameComb("62", "861");
		gamecomb.openProfileUpdatePasswordProtectDialog(this);
	}
	
	//退出登录
	public void gotoLogout(View view) {
		// Logs out through the UserManager with the base context, then closes this screen.
		GamecombApp.getInstance().getUserManager().Logout(mContext);
		finish();
	}
	public void reback(View view) {
		finish();
	}
}
