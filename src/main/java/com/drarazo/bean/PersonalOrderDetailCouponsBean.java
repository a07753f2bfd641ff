/*
 * Read-only coupon record: number, end time and a used flag kept as a string.
 */
package com.drarazo.bean;

/* 订单使用的优惠券 */
public class PersonalOrderDetailCouponsBean {
	private String c_num;
	private String end_time;
	private String used;

	public String getC_num() {
		return c_num;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getUsed() {
		return used;
	}
}
