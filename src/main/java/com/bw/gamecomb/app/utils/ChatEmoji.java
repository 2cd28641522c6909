/*
 * Read-only pair of an emoji's drawable id and its text code, built by FaceConversionUtil for the
 * emoji panel pages.
 */
package com.bw.gamecomb.app.utils;

/**
 * 功能说明: 一个表情: 图片资源id和文字代码(如"[微笑]")
 */
public class ChatEmoji {

	/** 表情图片的drawable资源id, 空白格为0 */
	private int id;
	/** 表情的文字代码, 删除键和空白格为"" */
	private String character;

	public ChatEmoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
