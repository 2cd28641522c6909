/*
 * Fills the personal page from the user data held by UserManager. When an account is stored in
 * preferences, it also fetches that user's abstract and detail again in the background. initData
 * writes the avatar, name, nickname and binding labels at once from the current abstract.
 * setUserInfo updates UserManager and the coin label only if both requests succeed. MobclickAgent
 * page timing starts in initData and ends in onPause.
 */
package com.bw.gamecomb.app.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.BitmapLoader;
import com.bw.gamecomb.app.utils.Logger;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心的Fragment
 */
public class MeFragment extends AppBaseFragment {

	private String TAG = "MeFragment";

	// UserManager 对象
	private UserManager mUserManager;
	private UserServiceProtos.UserLoginRsp mUserLoginRsp;
	private UserServiceProtos.UserDetailRsp mUserDetailRsp;

	// me 界面元素
	private ImageView mHeadImageView;
	private TextView mGcUserName;
	private TextView mNickName;
	private TextView mGcCoin;
	private TextView mNewMessageCount;
	private TextView mBindMobile;
	private TextView mBindEMail;

	@Override
	public int loadLayout() {

		return R.layout.fragment_me2;

	}

	@Override
	public void initViews() {
		mHeadImageView = (ImageView) getActivity().findViewById(
				R.id.me_view_head);

		mGcUserName = (TextView) getActivity().findViewById(
				R.id.me_text_userid);
		mNickName = (TextView) getActivity().findViewById(
				R.id.me_text_usernickname);
		mGcCoin = (TextView) getActivity().findViewById(
				R.id.me_text_gamecombcoinnum);

		mBindMobile = (TextView) getActivity().findViewById(
				R.id.me_text_bindmobile);
		mBindEMail = (TextView) getActivity().findViewById(
				R.id.me_text_bindemail);

	}

	@Override
	public void initData() {
		MobclickAgent.onPageStart(TAG);

		// 获得UserManager对象
		mUserManager = GamecombApp.getInstance().getUserManager();

		// 如果本地存储了帐号，则后台重新登录一下
		String userId = PreferenceKit.getUserId(getActivity());
		String userSign = PreferenceKit.getUserSign(getActivity());
		String unid = PreferenceKit.getUNID(getActivity());
		// The background refresh runs only when the user id, sign and unid are all stored and
		// non-empty. AppHelper receives the unid, while the login request uses the user id and
		// sign.
		if (!userId.equals("") && !userSign.equals("") && !unid.equals("")) {
			// 更新userId
			AppHelper.setUserId(unid);
			// setUserInfo only starts the refresh. The views below are filled at once from
			// UserManager's current abstract, and only the coin label waits for the result.
			setUserInfo(userId, userSign, false, true);
		}
		// 加载头像
		BitmapLoader.scheduleBitmapLoadingFromNet(GamecombApp.getInstance()
				.getUserManager().getUserAbstract().photo, mHeadImageView);

		// 获得用户名
		mGcUserName.setText(GamecombApp.getInstance().getUserManager()
				.getUserAbstract().name);
		// 获得昵称
		mNickName.setText(GamecombApp.getInstance().getUserManager()
				.getUserAbstract().nickName);
		// 获取消息个数
		if (mNewMessageCount != null) {
			mNewMessageCount.setText(GamecombApp.getInstance()
					.getNotificationManager().getNotificationUnreadCount()
					+ "");
		}

		// 判断是否绑定手机或邮箱
		if (GamecombApp.getInstance().getUserManager().getUserAbstract().isMobileBound) {
			// The label changes only when a phone is bound; otherwise the layout's default text
			// stays.
			mBindMobile.setText("修改绑定手机");
		}
		if (GamecombApp.getInstance().getUserManager().getUserAbstract().isEmailBound) {
			mBindEMail.setText("修改绑定邮箱");
		}
	}

	@Override
	public void initEvent() {

	}

	// 用于设置Account
	public void setUserInfo(final String userName, final String sign,
			final boolean resultBack, final boolean showMsg) {
		new AppBaseTask<String, String, String>(getActivity(), true) {
			@Override
			protected String doInBackground(String... arg0) {

				mUserLoginRsp = UserService.getInstance()
						.getUserAbstractTask(userName, sign);
				// The result is "0" when both the abstract and detail requests return status 0,
				// "-2" when only the detail request fails, and "-1" when the abstract request
				// fails. Notifications are loaded after any successful abstract request, even if
				// the detail request then fails.
				if (mUserLoginRsp.status.status == 0) {
					mUserDetailRsp = UserService.getInstance()
							.getUserDetailTask();

					// 加载消息数据
					GamecombApp.getInstance().getNotificationManager()
							.load(true);

					if (mUserDetailRsp.status.status == 0) {
						return "0";
					} else {
						return "-2";
					}
				} else {
					Logger.e(TAG, "mUserLoginRsp.status.status="
							+ mUserLoginRsp.status.status);
					Logger.e(TAG, "mUserLoginRsp.status.msg="
							+ mUserLoginRsp.status.message);
					return "-1";
				}
			}

			@Override
			protected void onPostExecute(String answer) {
				super.onPostExecute(answer);
				Logger.e(TAG, "answer=" + answer);
				// Only "0" stores the new abstract and detail in UserManager and shows gcCoin.
				// "-1" and "-2" change nothing on screen.
				if (answer.equals("0")) {
					// 设置UserAbstract
					mUserManager.setUserAbstract(mUserLoginRsp.user);
					// 设置UserDetail
					mUserManager.setUserDetail(mUserDetailRsp.user);

					// 设置 gcCoin
					mGcCoin.setText(GamecombApp.getInstance()
							.getUserManager().getUserDetail().gcCoin
							+ "");

					return;
				}
				if (answer.equals("-1")) {

					return;
				}
				if (answer.equals("-2")) {
					return;
				}

			}
		}.execute();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

}
