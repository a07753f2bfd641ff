/*
 * Holds a description String and an image String for one school facility entry, both null until
 * set, with no toString or validation.
 */
package com.drarazo.bean;

/* 学校详情配套设施 */
public class FindSchoolSupportBean {
	private String outfit_desc;
	private String outfit_img;

	public String getOutfit_desc() {
		return outfit_desc;
	}

	public void setOutfit_desc(String outfit_desc) {
		this.outfit_desc = outfit_desc;
	}

	public String getOutfit_img() {
		return outfit_img;
	}

	public void setOutfit_img(String outfit_img) {
		this.outfit_img = outfit_img;
	}

}
