package com.xyz.bean;

/**
 * A searched keyword kept by FinalDb (table SearchHistoryKeyWords, key id); the search screen
 * also lists suggestions and results in it, with their address and position.
 */
public class SearchHistoryKeyWords {
	private int id;
	private String keyWord;
	private String address;
	private double lat;
	private double lng;

	public int getId() {
		return id;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
