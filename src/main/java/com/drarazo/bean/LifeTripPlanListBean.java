/*
 * Read-only list item holding a guide's id and title.
 */
package com.drarazo.bean;

/* 旅游攻略列表的一项 */
public class LifeTripPlanListBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
