/*
 * Read-only content of one guide page: six strings for the title, heading, suggestion, ticket
 * text, body and image, with getters only.
 */
package com.drarazo.bean;

/* 旅游攻略（一页标签的内容） */
public class LifeTripPlanBean {
	private String title;
	private String head;
	private String suggest;
	private String ticket;
	private String content;
	private String img;

	public String getTitle() {
		return title;
	}

	public String getHead() {
		return head;
	}

	public String getSuggest() {
		return suggest;
	}

	public String getTicket() {
		return ticket;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}
}
