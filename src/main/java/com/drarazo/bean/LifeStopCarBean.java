/*
 * Holds one parking entry as four Strings that stay null until set: a guide image, a park name, a
 * stall value and a cost.
 */
package com.drarazo.bean;

/* 	生活—停车信息 */
public class LifeStopCarBean
{
	private String guide_img;
	private String park_name;
	/**
	 * stall and cost are text, so counting or summing them needs parsing first.
	 */
	private String stall;
	private String cost;
	
	
	public String getGuide_img() {
		return guide_img;
	}
	public void setGuide_img(String guide_img) {
		this.guide_img = guide_img;
	}
	public String getPark_name() {
		return park_name;
	}
	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}
	public String getStall() {
		return stall;
	}
	public void setStall(String stall) {
		this.stall = stall;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	@Override
	public String toString() {
		return "LifeStopCarBean [guide_img=" + guide_img + ", park_name="
				+ park_name + ", stall=" + stall + ", cost=" + cost + "]";
	}
	
	
}
