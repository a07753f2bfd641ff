/*
 * One floor plan: its title, description text and plan image, exposed through getters only.
 */
package com.drarazo.bean;

/* 楼盘户型：标题、介绍和户型图 */
public class FindHouseDetailHuxingBean {
	private String title;
	private String content;
	private String img;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}
}
