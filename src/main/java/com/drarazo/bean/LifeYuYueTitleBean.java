/*
 * Read-only holder of one header image string.
 */
package com.drarazo.bean;

/* 生活预约页头部图片 */
public class LifeYuYueTitleBean {
	private String img;

	public String getImg() {
		return img;
	}
}
