/*
 * Serializable holder of one category's id and title, both strings readable only through getters.
 */
package com.drarazo.bean;

import java.io.Serializable;

/* 美媳圈的一个分类（更多圈子） */
public class LifeMeiXiTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type_id;
	private String title;

	public String getType_id() {
		return type_id;
	}

	public String getTitle() {
		return title;
	}
}
