/*
 * Read-only profile with phone, picture, nickname and sex, all strings; sex is compared as the
 * string "1" or "2", not as an int.
 */
package com.drarazo.bean;

/* 个人资料：电话、头像、昵称、性别（1 男 2 女） */
public class PersonalUserInfoBean {
	private String phone;
	private String small_img;
	private String nick_name;
	private String sex;

	public String getPhone() {
		return phone;
	}

	public String getSmall_img() {
		return small_img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getSex() {
		return sex;
	}
}
