// Stand-in for the UnionPay payment control's com.unionpay.UPPayAssistEx (billing can't be had): it
// starts the given pay activity (the PayActivity stand-in) for a result.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	static final int REQUEST_CODE = 10;

	/**
	 * @param payActivity com.unionpay.uppay.PayActivity.class
	 * @param tn 交易流水号
	 * @param mode "00" 正式环境, "01" 测试环境
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
