/*
 * Read-only list item of five strings (id, phone, image, title and address); LifeOrderBean extends
 * it and reaches these private fields only through the getters.
 */
package com.drarazo.bean;

/* 预约商家列表的一项（生活首页列表和预约列表共用） */
public class LifeYuYueListBean {
	private String id;
	private String tel;
	private String img;
	private String title;
	private String address;

	public String getId() {
		return id;
	}

	public String getTel() {
		return tel;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}
}
