/*
 * The image and title of one entry picture, with getters only.
 */
package com.drarazo.bean;

/* 教育页的小学/中学/大学入口图 */
public class FindEduCenterImgBean {
	private String img;
	private String title;

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}
}
