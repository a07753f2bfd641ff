/*
 * Serializable, mutable record of one reply with ten string fields, each with a getter and a
 * setter: three ids, the author's id, name and picture, the addressee's id and name, the text and
 * the time.
 */
package com.drarazo.bean;

import java.io.Serializable;

/* 动态的一条回复：to_user 为 "0" 时回复的是动态本身 */
public class LifeMeixiReplyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * rp_id, m_id and o_id stay opaque strings here; nothing in this class parses or links them.
	 */
	private String rp_id;
	private String m_id;
	private String o_id;
	private String userid;
	private String username;
	/**
	 * Compared as text, so check it with equals("0") rather than as a number or with ==.
	 */
	private String to_user;
	private String to_username;
	private String content;
	/**
	 * Kept as raw text; nothing here parses or validates the time format.
	 */
	private String time;
	private String user_img;

	public String getRp_id() {
		return rp_id;
	}

	public void setRp_id(String rp_id) {
		this.rp_id = rp_id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTo_user() {
		return to_user;
	}

	public void setTo_user(String to_user) {
		this.to_user = to_user;
	}

	public String getTo_username() {
		return to_username;
	}

	public void setTo_username(String to_username) {
		this.to_username = to_username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
}
