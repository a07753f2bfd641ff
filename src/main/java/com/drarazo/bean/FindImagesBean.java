package com.drarazo.bean;

/* 轮播条图片信息 */
public class FindImagesBean
{
	/**
	 * These are public fields, read and written directly by the carousel, and all of them start
	 * as null.
	 */
	public String mi_d;
	public String title;
	public String img;
	public String url;

	/* 主题列表也用这个类（m_id 就是 mi_d），读这两个 getter */
	public String getM_id() {
		return mi_d;
	}

	public String getUrl() {
		return url;
	}
	@Override
	public String toString() {
		return "FindImagesBean [mi_d=" + mi_d + ", title=" + title + ", img="
				+ img + ", url=" + url + "]";
	}
	
}
