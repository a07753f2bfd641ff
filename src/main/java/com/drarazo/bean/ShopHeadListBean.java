/*
 * Read-only store feed item: store id and type, content text and image path, all strings with
 * getters only.
 */
package com.drarazo.bean;

/* 商城首页的店铺动态 */
public class ShopHeadListBean {
	private String storeid;
	private String storetype;
	private String content;
	private String imgpath;

	public String getStoreid() {
		return storeid;
	}

	public String getStoretype() {
		return storetype;
	}

	public String getContent() {
		return content;
	}

	public String getImgpath() {
		return imgpath;
	}
}
