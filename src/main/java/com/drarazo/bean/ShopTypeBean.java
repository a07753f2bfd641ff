/*
 * Holds one store-type entry, an id, a name and an image path, as Strings that stay null until
 * set, with getters, setters and a toString.
 */
package com.drarazo.bean;

/* 商店类别信息 */
public class ShopTypeBean {
	private String id;
	private String store_type_name;
	private String imgpath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStore_type_name() {
		return store_type_name;
	}

	public void setStore_type_name(String store_type_name) {
		this.store_type_name = store_type_name;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	/**
	 * An empty bean prints ShopTypeBean{id='null', store_type_name='null', imgpath='null'}.
	 */
	@Override
	public String toString() {
		return "ShopTypeBean{" +
				"id='" + id + '\'' +
				", store_type_name='" + store_type_name + '\'' +
				", imgpath='" + imgpath + '\'' +
				'}';
	}
}
