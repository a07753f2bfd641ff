/*
 * One applicant, carrying only the avatar URL that MyAdapter collects into its grid.
 */
package com.drarazo.bean;

/* 活动报名人（头像） */
public class LifeEventDetailCheckApplyBean {
	private String user_img;

	public String getUser_img() {
		return user_img;
	}
}
