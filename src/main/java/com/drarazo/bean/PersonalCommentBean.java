/*
 * Read-only review entry holding an id, title, content and time, all as strings without setters.
 */
package com.drarazo.bean;

/* 我的评价的一项 */
public class PersonalCommentBean {
	private String id;
	private String title;
	private String content;
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
