/*
 * Read-only spot detail: title, text, image and two boxed Float coordinates.
 */
package com.drarazo.bean;

/* 景点详情：X 为纬度，Y 为经度 */
public class LifeScenicSpotDetailBean {
	private String title;
	private String detail;
	private String detail_img;
	/**
	 * Boxed Float, so it is null when unset, and unboxing a null throws.
	 */
	private Float X;
	private Float Y;

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getDetail_img() {
		return detail_img;
	}

	public Float getX() {
		return X;
	}

	public Float getY() {
		return Y;
	}
}
