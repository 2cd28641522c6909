/*
 * Plain data holder for one menu entry's title text and icon value, read and written through
 * getters and setters.
 */
package com.bw.gamecomb.app.utils;

/** 左滑动抽屉*/
public class MenuDao {
	
	/** 标题 */
	private String memuTitle;
	
	/** 图标 */
	private Integer memuIcon;

	public String getMemuTitle() {
		return memuTitle;
	}

	public void setMemuTitle(String memuTitle) {
		this.memuTitle = memuTitle;
	}

	public Integer getMemuIcon() {
		return memuIcon;
	}

	public void setMemuIcon(Integer memuIcon) {
		this.memuIcon = memuIcon;
	}

}
