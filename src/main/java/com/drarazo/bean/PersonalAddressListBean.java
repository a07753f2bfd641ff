/*
 * Read-only address entry: its id, the receiver's name and phone, then province, city, county and
 * detail as separate strings.
 */
package com.drarazo.bean;

/* 收货地址的一项 */
public class PersonalAddressListBean {
	/**
	 * The id is kept as text, not as a number.
	 */
	private String ad_id;
	private String name;
	private String tel;
	private String province;
	private String city;
	private String county;
	private String detail;

	public String getAd_id() {
		return ad_id;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getDetail() {
		return detail;
	}
}
