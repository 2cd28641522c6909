// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.remote.PaymentInfo (the SDK can't be had):
// the order a BwPayTask places.
package com.bw.gamecomb.lite.remote;

public class PaymentInfo {

	public String channelId;
	/** 消费金额 (分) */
	public int consumeValue;
	public String extraData;
	public String gameId;
	public String gameServerZone;
	/** 支付金额 (分) */
	public int payValue;
	public String productName;
	public String userId;
	public String orderId;
}
