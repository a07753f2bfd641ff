/*
 * Read-only login result: user id, large picture, token, phone, nickname and pay id, all as
 * strings without setters.
 */
package com.drarazo.bean;

/* 登录返回的用户信息 */
public class UserInfoBean {
	private String userid;
	private String big_img;
	private String token;
	private String phone;
	private String nick_name;
	private String pay_id;

	public String getUserid() {
		return userid;
	}

	public String getBig_img() {
		return big_img;
	}

	public String getToken() {
		return token;
	}

	public String getPhone() {
		return phone;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getPay_id() {
		return pay_id;
	}
}
