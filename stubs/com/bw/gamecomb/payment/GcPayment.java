// Stand-in for the GameComb payment SDK's com.bw.gamecomb.payment.GcPayment (billing can't be had): the
// recharge centre is a plain dialog saying recharging is unavailable; logout has nothing to clear.
package com.bw.gamecomb.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GcPayment {

	private static GcPayment instance;

	public static synchronized GcPayment getInstance() {
		if (instance == null) {
			instance = new GcPayment();
		}
		return instance;
	}

	/** 充值中心 */
	public void doPopUpPayment(Activity activity) {
		new AlertDialog.Builder(activity)
		.setTitle("充值")
		.setMessage("充值暂不可用")
		.setPositiveButton("关闭", null)
		.create()
		.show();
	}

	public void doLogout(Context context) {
	}
}
