/*
 * Runs one UnionPay payment. onCreate reads a transaction number and an order id from the
 * launching intent and hands the transaction number to the payment control. onActivityResult reads
 * the "pay_result" string back, reports it to the static notifier under the saved order id, and
 * then finishes. setContext and setNotifier have to be called before a result comes back, because
 * the handler reads both static fields.
 */
package com.bw.gamecomb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bw.gamecomb.charge.PayClient;
import com.bw.gamecomb.ui.GameComb;
import com.bw.gamecomb.util.LogUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UppayActivity extends Activity {
	/**
	 * Static, so a value set before launch survives into the new instance; only the success path
	 * uses it, for the close dialog.
	 */
	private static Context mContext = null;
	
	private static PayClient.PaymentResultNotifier mResultNotifier = null;
	
	private String mMode = "00";// 环境配置

	private String mOrderId;
    private void close() {
        finish();
    }

    public static void setContext(Context context) {
    	 mContext = context;
	}
    
    
    public static void setNotifier(PayClient.PaymentResultNotifier resultNotifier) {
    	mResultNotifier = resultNotifier;
	}

    // 处理银联手机支付控件返回的支付结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an intent returns before close(), so nothing is reported and the
        // activity stays open.
        if (data == null) {
            return;
        }

        String str = data.getExtras().getString("pay_result");
        // Success reports 0, fail reports 21 and cancel reports 92; any other string reports
        // nothing but still closes.
        if (str.equalsIgnoreCase("success")) {
        	mResultNotifier.notifyResult(mOrderId, 0, null);
        	GameComb.showCloseDialog(mContext, true, 1, true); // close payment window
        } else if (str.equalsIgnoreCase("fail")) {
        	mResultNotifier.notifyResult(mOrderId, 21, null);
        } else if (str.equalsIgnoreCase("cancel")) {
        	mResultNotifier.notifyResult(mOrderId, 92, null);
        }
        LogUtil.i("in Uppay onActivityResult");
        close();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取上一个页面的订单号和TN号
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String tn = bundle.getString("tn");
        // Saved so onActivityResult can report the result under the same order id.
        mOrderId = bundle.getString("orderId");
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mMode);// 支付的入口，注意第二个参数必须填PayActivity.class
    }
}
