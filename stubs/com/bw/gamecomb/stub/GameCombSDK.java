// Stand-in for the GameComb SDK's com.bw.gamecomb.stub.GameCombSDK (the SDK can't be had): the abstract
// base whose getInstance() hands out the app's own TestImpl, one instance made on first use.
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class GameCombSDK {

	private static GameCombSDK instance;

	public static synchronized GameCombSDK getInstance() {
		if (instance == null) {
			instance = new TestImpl();
		}
		return instance;
	}

	public abstract void onCreate(Activity context);

	public abstract void onStart(Activity context);

	public abstract void onResume(Activity context);

	public abstract void onPause(Activity context);

	public abstract void onStop(Activity context);

	public abstract void onDestroy(Activity context);

	public abstract void onNewIntent(Activity act, Intent intent);

	public abstract void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

	public abstract String getChannelId();

	public abstract String getGameId();

	public abstract String getChannelUserId();

	public abstract String getGcUserId();

	public abstract String getGcUserName();

	public abstract String getChannelUserName();

	public abstract void init(Activity context, String gameId, int orientation, int serverId, String lang,
			Callback callback);

	public abstract void startLogin(Activity context, Callback callback);

	public abstract void startPayment(String payName, Activity context, int payMoney, String productName,
			String gameServer, String extraData, Callback callback);

	public abstract void startPayment(Activity context, int payMoney, String productName, String gameServer,
			String extraData, Callback callback);

	public abstract void setLogoutCallback(Callback callback);

	public abstract void setAccountSwitchCallback(Callback callback);

	public abstract void showFloatingView(Activity context);

	public abstract void hideFloatingView(Activity context);

	/** 提交扩展数据: nothing to submit to in the stand-in */
	public void submitExtendData(String type, String data) {
	}

	public abstract void openExitPopup(Activity context, Callback exitCallback);

	public abstract int getOrientation();

	public abstract void startUpdate(Activity context, String appVersion, Callback callback);

	public abstract void startGameServerLogin(Context context, String gameServer, Callback callback);

	public abstract void startActivation(Context context, Callback callback);

	public abstract void startLogout(Activity context, Callback callback);

	public abstract void initExtraPayment(String payName, Activity context, Callback callback);

	public abstract List<Logo> getLogos();

	public abstract void openForum(Activity context, Callback closeCallback);

	public abstract void openMemberCenter(Activity context, Callback closeCallback);
}
