// Stand-in for the UnionPay payment control's com.unionpay.uppay.PayActivity (billing can't be had): a
// plain dialog says UnionPay is unavailable; its result "pay_result" is "fail" (关闭) or "cancel"
// (back), or "success" at once when a test has set PayClient.testPaid.
package com.unionpay.uppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bw.gamecomb.charge.PayClient;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PayClient.testPaid) {
			finishWith("success");
			return;
		}
		new AlertDialog.Builder(this)
		.setTitle("银联支付")
		.setMessage("银联支付暂不可用")
		.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishWith("fail");
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finishWith("cancel");
			}
		})
		.create()
		.show();
	}

	private void finishWith(String payResult) {
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
