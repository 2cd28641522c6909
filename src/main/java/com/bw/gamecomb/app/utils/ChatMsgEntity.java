/*
 * Mutable holder for one customer-service chat line: who said it, given by the boolean msgType,
 * and its text.
 */
package com.bw.gamecomb.app.utils;

/**
 * 功能说明: 客服聊天的一条消息
 */
public class ChatMsgEntity {

	/** true: 客服说的, false: 用户说的 */
	private boolean msgType;
	private String text;

	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
