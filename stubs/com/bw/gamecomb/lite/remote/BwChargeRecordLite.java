// Stand-in for the GameComb lite SDK's charge records com.bw.gamecomb.lite.remote.BwChargeRecordLite
// (billing can't be had): nothing is ever charged, so every page is empty.
package com.bw.gamecomb.lite.remote;

import java.util.ArrayList;

import com.bw.gamecomb.lite.model.OrderItem;

public class BwChargeRecordLite extends BaseLite {

	private ArrayList<OrderItem> orderItemList = new ArrayList<OrderItem>();
	private int totalNum;

	/**
	 * @param page 从1开始
	 * @return 1 成功
	 */
	public int queryChargeRecord(String userId, int page) {
		orderItemList = new ArrayList<OrderItem>();
		totalNum = 0;
		return 1;
	}

	public ArrayList<OrderItem> getOrderItemList() {
		return orderItemList;
	}

	public int getTotalNum() {
		return totalNum;
	}
}
