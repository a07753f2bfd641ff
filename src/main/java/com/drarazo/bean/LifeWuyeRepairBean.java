/*
 * Read-only pair of a name and its phone number.
 */
package com.drarazo.bean;

/* 物业报修电话的一项 */
public class LifeWuyeRepairBean {
	private String name;
	private String tel;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}
}
