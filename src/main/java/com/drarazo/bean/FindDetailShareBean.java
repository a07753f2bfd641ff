/*
 * One share target: a label, plus the drawable resource id that FindDetailShareAdapter shows as
 * its icon, both set through setters.
 */
package com.drarazo.bean;

/* 分享面板的一项：名称和图标 */
public class FindDetailShareBean {
	private String name;
	private int pic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPic() {
		return pic;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}
}
