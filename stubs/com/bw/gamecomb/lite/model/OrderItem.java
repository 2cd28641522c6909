// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.model.OrderItem (the SDK can't be had): one
// charge record as the charge list shows it.
package com.bw.gamecomb.lite.model;

public class OrderItem {

	private String chargeChannel;
	private String payMoney;
	/** "yyyy-MM-dd HH:mm:ss" */
	private String orderTime;
	/** "成功" on success */
	private String orderState;
	private String orderId;

	public String getChargeChannel() {
		return chargeChannel;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getOrderId() {
		return orderId;
	}
}
