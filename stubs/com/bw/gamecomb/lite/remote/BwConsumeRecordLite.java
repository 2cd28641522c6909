// Stand-in for the GameComb lite SDK's consume records com.bw.gamecomb.lite.remote.BwConsumeRecordLite
// (billing can't be had): nothing is ever paid, so every page is empty.
package com.bw.gamecomb.lite.remote;

import java.util.ArrayList;

import com.bw.gamecomb.lite.model.ConsumeItem;

public class BwConsumeRecordLite extends BaseLite {

	private ArrayList<ConsumeItem> consumeItemList = new ArrayList<ConsumeItem>();
	private int totalNum;

	/**
	 * @param page 从1开始
	 * @return 1 成功
	 */
	public int queryConsumeRecord(String userId, int page) {
		consumeItemList = new ArrayList<ConsumeItem>();
		totalNum = 0;
		return 1;
	}

	public ArrayList<ConsumeItem> getConsumeItemList() {
		return consumeItemList;
	}

	public int getTotalNum() {
		return totalNum;
	}
}
