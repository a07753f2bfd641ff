/*
 * Mutable record of one event with eight string fields, each with a getter and a setter: id,
 * image, title, status, start, end, count and address.
 */
package com.drarazo.bean;

/* 活动列表的一项（活动列表和我的活动共用） */
public class LifeNewEventBean {
	private String id;
	private String img;
	private String title;
	/**
	 * Status, start, end and count all stay raw strings, so callers must parse them before
	 * comparing dates or doing arithmetic on the count.
	 */
	private String status;
	private String start;
	private String end;
	private String count;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
