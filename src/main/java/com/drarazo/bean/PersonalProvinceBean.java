/*
 * Read-only region entry holding its city_id and its name.
 */
package com.drarazo.bean;

/* 省、市、区县的一项 */
public class PersonalProvinceBean {
	private String city_id;
	private String name;

	public String getCity_id() {
		return city_id;
	}

	public String getName() {
		return name;
	}
}
