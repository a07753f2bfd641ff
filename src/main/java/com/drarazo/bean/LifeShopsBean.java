/*
 * Extends LifeEatDrinkPlayHappyBean with one read-only description string.
 */
package com.drarazo.bean;

/* 商家列表的一项：吃喝玩乐商品加上简介 */
public class LifeShopsBean extends LifeEatDrinkPlayHappyBean {
	private String describle;

	public String getDescrible() {
		return describle;
	}
}
