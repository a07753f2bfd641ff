/*
 * Holds one store entry as eight Strings, including an id and a typeid, with plain getters,
 * setters and a quoting toString. Nothing is validated, and every field stays null until it is
 * set.
 */
package com.drarazo.bean;

/* 商店物资信息 */
public class ShopGoodBean {
	private String id;
	/**
	 * typeid is text like id, so matching it against another id is a String comparison and needs
	 * equals rather than ==.
	 */
	private String typeid;
	private String storename;
	private String imgpath;
	/**
	 * The fields from qisongjia to salescount are all Strings, so arithmetic on them needs parsing
	 * first, and Float.parseFloat("") throws NumberFormatException.
	 */
	private String qisongjia;
	private String peisongfei;
	private String songdatime;
	private String salescount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSalescount() {
		return salescount;
	}

	public void setSalescount(String salescount) {
		this.salescount = salescount;
	}

	public String getSongdatime() {
		return songdatime;
	}

	public void setSongdatime(String songdatime) {
		this.songdatime = songdatime;
	}

	public String getPeisongfei() {
		return peisongfei;
	}

	public void setPeisongfei(String peisongfei) {
		this.peisongfei = peisongfei;
	}

	public String getQisongjia() {
		return qisongjia;
	}

	public void setQisongjia(String qisongjia) {
		this.qisongjia = qisongjia;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * Each value is quoted, so an unset store name prints as storename='null'.
	 */
	@Override
	public String toString() {
		return "ShopGoodBean{" +
				"id='" + id + '\'' +
				", typeid='" + typeid + '\'' +
				", storename='" + storename + '\'' +
				", imgpath='" + imgpath + '\'' +
				", qisongjia='" + qisongjia + '\'' +
				", peisongfei='" + peisongfei + '\'' +
				", songdatime='" + songdatime + '\'' +
				", salescount='" + salescount + '\'' +
				'}';
	}
}
