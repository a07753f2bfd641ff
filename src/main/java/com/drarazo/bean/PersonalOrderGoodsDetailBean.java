/*
 * Mutable line of an order's goods list: a row marker, name, quantity and price, each with a
 * getter and a setter.
 */
package com.drarazo.bean;

/* 订单商品明细的一行；row 不为空时是分组标题行 */
public class PersonalOrderGoodsDetailBean {
	private String row;
	private String name;
	private String num;
	/**
	 * Price and num stay text; nothing here checks their format.
	 */
	private String price;

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
