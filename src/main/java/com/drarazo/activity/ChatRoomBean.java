package com.drarazo.activity;

/* 聊天室的一条消息：发给 touserid */
public class ChatRoomBean {
	private String touserid;
	private String content;
	private String time;

	public String getTouserid() {
		return touserid;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
