// Stand-in for the GameComb payment SDK's com.bw.gamecomb.charge.PayClient (billing can't be had): the
// result notifier UppayActivity reports to, and the switch that makes the billing stand-ins pay.
package com.bw.gamecomb.charge;

public class PayClient {

	/**
	 * false: every billing stand-in answers unpaid. ONLY test code sets it (to pay in a test); the app
	 * never does.
	 */
	public static boolean testPaid = false;

	public interface PaymentResultNotifier {
		/**
		 * @param code 0 成功, 21 失败, 92 取消
		 */
		void notifyResult(String orderId, int code, String msg);
	}
}
