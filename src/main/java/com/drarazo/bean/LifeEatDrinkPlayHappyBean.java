/*
 * One goods entry: id, small image, name, price, comment star value and tag. All are kept as
 * strings, so callers must parse price or stars themselves if they need numbers.
 */
package com.drarazo.bean;

/* 吃喝玩乐商品列表的一项 */
public class LifeEatDrinkPlayHappyBean {
	private String g_id;
	private String s_img;
	private String name;
	private String price;
	private String cmt_star;
	private String tag;

	public String getG_id() {
		return g_id;
	}

	public String getS_img() {
		return s_img;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getCmt_star() {
		return cmt_star;
	}

	public String getTag() {
		return tag;
	}
}
