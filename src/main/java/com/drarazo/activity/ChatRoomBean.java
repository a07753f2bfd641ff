/*
 * Holds one chat room message as parsed from JSON: the sender's userid and small_img avatar, the
 * text content and its time, all strings with getters only.
 */
package com.drarazo.activity;

/* 聊天室的一条消息：发信人 userid 和他的头像 small_img */
public class ChatRoomBean {
	private String userid;
	private String small_img;
	private String content;
	private String time;

	public String getUserid() {
		return userid;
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
