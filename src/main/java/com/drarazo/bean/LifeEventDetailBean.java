/*
 * Full details of one event: title, start and end, organizer username and userid, address, collect
 * and join values, count, status, an intro image, an array of images and the detail text. Every
 * field is a String or String[], so numbers and flags arrive as text that the caller must compare
 * or parse.
 */
package com.drarazo.bean;

/* 活动详情 */
public class LifeEventDetailBean {
	private String title;
	private String start;
	private String end;
	private String username;
	private String address;
	private String collect;
	private String join;
	private String count;
	private String status;
	private String intro_img;
	private String[] img;
	private String detail;
	private String userid;

	public String getTitle() {
		return title;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public String getUsername() {
		return username;
	}

	public String getAddress() {
		return address;
	}

	public String getCollect() {
		return collect;
	}

	public String getJoin() {
		return join;
	}

	public String getCount() {
		return count;
	}

	public String getStatus() {
		return status;
	}

	public String getIntro_img() {
		return intro_img;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getImg() {
		return img;
	}

	public String getDetail() {
		return detail;
	}

	public String getUserid() {
		return userid;
	}
}
