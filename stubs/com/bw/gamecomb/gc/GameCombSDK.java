// Stand-in for the GameComb payment SDK's com.bw.gamecomb.gc.GameCombSDK (billing can't be had): a
// payment answers unpaid (status 32), unless a test has set PayClient.testPaid (status 0 with a
// bwOrderId).
package com.bw.gamecomb.gc;

import android.app.Activity;
import android.widget.Toast;

import com.bw.gamecomb.charge.PayClient;
import com.bw.gamecomb.stub.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCombSDK {

	private static GameCombSDK instance;

	public static synchronized GameCombSDK getInstance() {
		if (instance == null) {
			instance = new GameCombSDK();
		}
		return instance;
	}

	/**
	 * @param combCoin 聚立方币数
	 * @param extra 透传数据 ("userId###giftPackId")
	 */
	public void startPayment(Activity activity, int combCoin, String productName, String gameServer,
			String extra, Callback callback) {
		if (!PayClient.testPaid) {
			String msg = "支付暂不可用";
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			callback.onFinished(32, msg, null);
			return;
		}
		JSONObject o = new JSONObject();
		try {
			o.put("bwOrderId", "GC" + System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onFinished(0, null, o.toString());
	}
}
