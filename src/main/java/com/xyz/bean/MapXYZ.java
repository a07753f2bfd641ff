package com.xyz.bean;

/**
 * One point of map/map_list: X is the latitude and Y the longitude, in degrees.
 */
public class MapXYZ {
	private String id;
	private String title;
	private String X;
	private String Y;
	private String img;
	private String address;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setX(String x) {
		X = x;
	}

	public void setY(String y) {
		Y = y;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
