/*
 * One news entry: id, title, thumbnail, creation time and description, plus the whether flag.
 * Every field is a string with a getter only, so nothing in this class sets them.
 */
package com.drarazo.bean;

/* 资讯/生活/教育/楼盘资讯列表的一条新闻 */
public class FindNewBean {
	private String id;
	private String whether;// "1" 表示 userid 已收藏
	private String title;
	private String thumbnail;
	private String create_time;
	private String description;

	public String getId() {
		return id;
	}

	public String getWhether() {
		return whether;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDescription() {
		return description;
	}
}
