/*
 * Wraps one list of picture path strings; the getter and setter pass the same list reference.
 */
package com.drarazo.bean;

import java.util.List;

/* 发布动态：已选图片的路径 */
public class LifeMeixiquanDynamicBean {
	private List<String> pics;

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}
}
