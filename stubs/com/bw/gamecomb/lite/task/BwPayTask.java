// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.task.BwPayTask (billing can't be had): the
// order is refused as unpaid (-1), unless a test has set PayClient.testPaid (20 with an order id).
package com.bw.gamecomb.lite.task;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.os.AsyncTask;

import com.bw.gamecomb.charge.PayClient;
import com.bw.gamecomb.lite.remote.PaymentInfo;

public class BwPayTask extends AsyncTask<Void, Void, Integer> {

	public interface PayTaskListener {
		/**
		 * @param code 20 下单成功
		 */
		void onFinished(int code, String msg, String bwOrderId, String notifyUrl,
				Map<String, String> extraData);
	}

	private PayTaskListener listener;
	private String msg;
	private String bwOrderId;

	public BwPayTask(Activity context, String payName, PaymentInfo paymentInfo, PayTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		if (!PayClient.testPaid) {
			msg = "支付暂不可用";
			return -1;
		}
		bwOrderId = "GC" + System.currentTimeMillis();
		msg = "下单成功";
		return 20;
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, msg, bwOrderId, null, new HashMap<String, String>());
	}
}
