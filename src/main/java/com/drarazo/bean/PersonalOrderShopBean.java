/*
 * Read-only shop record for an order: name, phone and address strings.
 */
package com.drarazo.bean;

/* 订单的商家 */
public class PersonalOrderShopBean {
	private String name;
	private String tel;
	private String addr;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getAddr() {
		return addr;
	}
}
