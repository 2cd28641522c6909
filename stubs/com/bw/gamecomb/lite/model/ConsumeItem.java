// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.model.ConsumeItem (the SDK can't be had):
// one consume record as the consume list shows it.
package com.bw.gamecomb.lite.model;

public class ConsumeItem {

	private String gameName;
	private String consumeMoney;
	/** "yyyy-MM-dd HH:mm:ss" */
	private String consumeTime;

	public String getGameName() {
		return gameName;
	}

	public String getConsumeMoney() {
		return consumeMoney;
	}

	public String getConsumeTime() {
		return consumeTime;
	}
}
