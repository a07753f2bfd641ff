/*
 * One row of the conversation list, filled by Gson from the reply's data field: the other user's
 * touserid and nick_name, the avatar, and the last message's content and time.
 */
package com.drarazo.activity;

/* 聊过天的一个用户和最后一条消息 */
public class Chateduser {
	private String touserid;
	private String nick_name;
	private String small_img;
	private String content;
	private String time;

	public String getTouserid() {
		return touserid;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getSmall_img() {
		return small_img;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
