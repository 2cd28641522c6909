// Stand-in for the GameComb SDK's account UI com.bw.gamecomb.ui.GameComb (the SDK can't be had): each
// account dialog is a plain dialog saying the function is not available here; no payment window is
// ever opened, so showCloseDialog has nothing to close.
package com.bw.gamecomb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameComb {

	/** SDK 网页服务器地址; the app sets it (GamecombApp, MainActivity) */
	public static String SDK_BASE_URL_TEST;

	public GameComb(String gid, String cid) {
	}

	/** 消费记录 */
	public void openConsumeLogDialog(Activity activity) {
		showUnavailable(activity, "消费记录");
	}

	/** 修改密码 */
	public void openProfileUpdatePasswordDialog(Activity activity) {
		showUnavailable(activity, "修改密码");
	}

	/** 绑定手机 */
	public void openProfileUpdateMobileDialog(Activity activity) {
		showUnavailable(activity, "绑定手机");
	}

	/** 绑定邮箱 */
	public void openProfileUpdateEmailDialog(Activity activity) {
		showUnavailable(activity, "绑定邮箱");
	}

	/** 设置密保问题 */
	public void openProfileUpdatePasswordProtectDialog(Activity activity) {
		showUnavailable(activity, "密保问题");
	}

	/** 关闭支付窗口: the stand-in opens none, so this does nothing */
	public static void showCloseDialog(Context context, boolean b, int n, boolean b2) {
	}

	private void showUnavailable(Activity activity, String title) {
		new AlertDialog.Builder(activity)
		.setTitle(title)
		.setMessage("此账户功能在这里不可用")
		.setPositiveButton("关闭", null)
		.create()
		.show();
	}
}
