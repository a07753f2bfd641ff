/*
 * Read-only collected item: id, title, thumbnail and time, kept as strings and exposed only
 * through getters.
 */
package com.drarazo.bean;

/* 我的收藏的一项（新闻、活动、吃喝玩乐） */
public class PersonalCollectNewsBean {
	private String id;
	private String title;
	private String thumbnail;
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTime() {
		return time;
	}
}
