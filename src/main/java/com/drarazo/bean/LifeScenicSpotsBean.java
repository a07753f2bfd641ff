/*
 * Read-only list item for a spot: id, title and image, all strings.
 */
package com.drarazo.bean;

/* 景点列表的一项 */
public class LifeScenicSpotsBean {
	private String id;
	private String title;
	private String img;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}
}
