/*
 * Adds a read-only price string to the inherited list item fields.
 */
package com.drarazo.bean;

/* 生活首页头部的三个预约推荐：预约商家加上价格 */
public class LifeOrderBean extends LifeYuYueListBean {
	private String price;

	public String getPrice() {
		return price;
	}
}
