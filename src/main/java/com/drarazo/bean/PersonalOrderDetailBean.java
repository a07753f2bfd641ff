/*
 * Read-only order detail: the same five fields as PersonalOrderBean, redeclared rather than
 * inherited, plus a trade number and a payment time, all as strings.
 */
package com.drarazo.bean;

/* 订单详情 */
public class PersonalOrderDetailBean {
	private String g_name;
	private String num;
	private String all_price;
	private String stat;
	private String g_img;
	private String out_trade_no;
	private String pay_time;

	public String getG_name() {
		return g_name;
	}

	public String getNum() {
		return num;
	}

	public String getAll_price() {
		return all_price;
	}

	public String getStat() {
		return stat;
	}

	public String getG_img() {
		return g_img;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPay_time() {
		return pay_time;
	}
}
