/*
 * One teacher's photo, name and description, all strings with getters only.
 */
package com.drarazo.bean;

/* 学校老师 */
public class FindSchoolTeacherBean {
	private String t_img;
	private String t_name;
	private String t_desc;

	public String getT_img() {
		return t_img;
	}

	public String getT_name() {
		return t_name;
	}

	public String getT_desc() {
		return t_desc;
	}
}
