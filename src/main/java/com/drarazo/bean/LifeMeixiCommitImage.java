/*
 * Serializable, mutable record of one picked image: its path plus a deletion flag, both read and
 * written through plain accessors.
 */
package com.drarazo.bean;

import java.io.Serializable;

/* 发布时选中的一张图片（随 Intent 在编辑页和相册之间传递） */
public class LifeMeixiCommitImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagePath;
	/**
	 * Defaults to false, so a newly created image counts as kept until the flag is set.
	 */
	private boolean isdelete;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isIsdelete() {
		return isdelete;
	}

	public void setIsdelete(boolean isdelete) {
		this.isdelete = isdelete;
	}
}
