/*
 * One property news item: id, title and an array of image URLs. The array is returned as is, so
 * changes a caller makes to it affect the bean.
 */
package com.drarazo.bean;

/* 楼盘页顶部的楼盘资讯：标题和三张图 */
public class FindHouseNewBean {
	private String id;
	private String title;
	private String[] img;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String[] getImg() {
		return img;
	}
}
