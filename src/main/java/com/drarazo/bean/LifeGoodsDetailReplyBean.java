/*
 * Holds one comment on a daily-goods item as five Strings that stay null until set: a star value,
 * a time, the comment text, an image and a nickname.
 */
package com.drarazo.bean;

/* 	生活_生活用品评论信息 */
public class LifeGoodsDetailReplyBean
{
	/**
	 * star is text, so a rating must be parsed before it is averaged or compared.
	 */
	private String star;
	private String appraise_time;
	private String appraise;
	private String user_img;
	private String nick_name;
	
	
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getAppraise_time() {
		return appraise_time;
	}
	public void setAppraise_time(String appraise_time) {
		this.appraise_time = appraise_time;
	}
	public String getAppraise() {
		return appraise;
	}
	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}
	public String getUser_img() {
		return user_img;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	/**
	 * Values are printed unquoted, so an empty string shows as star=, and an unset one as
	 * star=null.
	 */
	@Override
	public String toString() {
		return "LifeGoodsDetailReplyBean [star=" + star + ", appraise_time="
				+ appraise_time + ", appraise=" + appraise + ", user_img="
				+ user_img + ", nick_name=" + nick_name + "]";
	}
	
}
