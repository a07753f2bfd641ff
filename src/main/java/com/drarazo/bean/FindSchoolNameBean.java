/*
 * A school's display name and its s_id. The adapter shows only sch_name, and the setters allow
 * entries to be built by hand.
 */
package com.drarazo.bean;

/* 学校名称和编号 */
public class FindSchoolNameBean {
	private String sch_name;
	private String s_id;

	public String getSch_name() {
		return sch_name;
	}

	public void setSch_name(String sch_name) {
		this.sch_name = sch_name;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}
}
