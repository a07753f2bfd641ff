/*
 * A mutable pair: a drawable resource id, which FaceAdapter displays, and the text token that
 * stands for that emoji in messages.
 */
package com.drarazo.bean;

/* 一个表情：图片资源 id 和它在文字里的写法，如 "[微笑]" */
public class ChatEmoji {
	private int id;
	private String character;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
}
