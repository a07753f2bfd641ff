/*
 * Holds one school news item as three String fields with getter and setter pairs, each null until
 * set. With no toString override, logging it prints only the default class name and hash.
 */
package com.drarazo.bean;

/* 	学校详情新动态信息 */
public class FindSchoolNewsBean {
	private String sch_describle;
	private String sch_img;
	private String sch_name;

	public String getSch_name() {
		return sch_name;
	}

	public void setSch_name(String sch_name) {
		this.sch_name = sch_name;
	}

	public String getSch_img() {
		return sch_img;
	}

	public void setSch_img(String sch_img) {
		this.sch_img = sch_img;
	}

	public String getSch_describle() {
		return sch_describle;
	}

	public void setSch_describle(String sch_describle) {
		this.sch_describle = sch_describle;
	}

}
