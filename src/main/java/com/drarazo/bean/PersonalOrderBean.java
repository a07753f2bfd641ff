/*
 * Read-only order row: goods image and name, quantity, total price and status, all as strings.
 */
package com.drarazo.bean;

/* 订单列表的一项 */
public class PersonalOrderBean {
	private String g_img;
	private String g_name;
	/**
	 * Kept as text, like all_price; parse it before doing any arithmetic.
	 */
	private String num;
	private String all_price;
	private String stat;

	public String getG_img() {
		return g_img;
	}

	public String getG_name() {
		return g_name;
	}

	public String getNum() {
		return num;
	}

	public String getAll_price() {
		return all_price;
	}

	public String getStat() {
		return stat;
	}
}
