package com.drarazo.bean;

/* 轮播条图片信息 */
public class FindImagesBean
{
	/**
	 * These are public fields with no accessors, so callers read and write them directly, and all
	 * of them start as null.
	 */
	public String mi_d;
	public String title;
	public String img;
	public String url;
	@Override
	public String toString() {
		return "FindImagesBean [mi_d=" + mi_d + ", title=" + title + ", img="
				+ img + ", url=" + url + "]";
	}
	
}
