/*
 * Read-only comment record: author name, text, author picture and time, all strings with getters
 * only.
 */
package com.drarazo.bean;

/* 新闻的一条评论 */
public class NewsAppraiseListBean {
	private String username;
	private String appraise;
	private String user_img;
	private String appraise_time;

	public String getUsername() {
		return username;
	}

	public String getAppraise() {
		return appraise;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getAppraise_time() {
		return appraise_time;
	}
}
