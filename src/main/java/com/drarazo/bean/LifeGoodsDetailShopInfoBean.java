/*
 * Read-only holder of a shop's name, address and phone, all strings with no setters.
 */
package com.drarazo.bean;

/* 商品详情里的商家信息 */
public class LifeGoodsDetailShopInfoBean {
	private String name;
	private String addr;
	private String tel;

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public String getTel() {
		return tel;
	}
}
