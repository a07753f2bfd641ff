/*
 * One listed property, all as strings with getters only: its id, name, image, price and address,
 * plus the broche flag.
 */
package com.drarazo.bean;

/* 楼盘列表的一项 */
public class FindHouseListBean {
	private String h_id;
	private String h_name;
	private String h_img;
	private String price;
	private String address;
	private String broche;// "1" 表示有微楼书

	public String getH_id() {
		return h_id;
	}

	public String getH_name() {
		return h_name;
	}

	public String getH_img() {
		return h_img;
	}

	public String getPrice() {
		return price;
	}

	public String getAddress() {
		return address;
	}

	public String getBroche() {
		return broche;
	}
}
