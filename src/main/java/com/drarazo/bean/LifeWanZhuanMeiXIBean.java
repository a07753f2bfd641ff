/*
 * Read-only holder of a single image string.
 */
package com.drarazo.bean;

/* 玩转美汐湖的一张入口图片 */
public class LifeWanZhuanMeiXIBean {
	private String img;

	public String getImg() {
		return img;
	}
}
