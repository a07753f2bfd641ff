/*
 * Holds one daily-goods detail record as fifteen String fields with plain getters and setters,
 * plus a toString for logging. Prices, dates, ratings and the other values are all kept as text,
 * so any parsing, comparison or formatting happens in callers. Nothing is validated, and every
 * field stays null until its setter runs.
 */
package com.drarazo.bean;

/* 生活—生活用品详情信息 */
public class LifeGoodsDetailBean {
	private String g_id;
	private String s_id;
	private String name;
	private String imgs;
	private String describle;
	/**
	 * The validity range is two independent Strings, and nothing checks that either one is set or
	 * that the begin value comes before the end value.
	 */
	private String valid_date_begin;
	private String valid_date_end;
	private String limiting_condition;
	private String park;
	private String notice;
	private String available_time;
	/**
	 * price is text, so sorting by it as a String puts "10" before "9"; parse it before comparing
	 * amounts.
	 */
	private String price;
	private String tag;
	/**
	 * cmt_star and collect are Strings rather than numbers or booleans, so callers must interpret
	 * their contents themselves.
	 */
	private String cmt_star;
	private String collect;

	/**
	 * The price accessors come first, out of field order, but toString still prints price after
	 * available_time.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getDescrible() {
		return describle;
	}

	public void setDescrible(String describle) {
		this.describle = describle;
	}

	public String getValid_date_begin() {
		return valid_date_begin;
	}

	public void setValid_date_begin(String valid_date_begin) {
		this.valid_date_begin = valid_date_begin;
	}

	public String getValid_date_end() {
		return valid_date_end;
	}

	public void setValid_date_end(String valid_date_end) {
		this.valid_date_end = valid_date_end;
	}

	public String getLimiting_condition() {
		return limiting_condition;
	}

	public void setLimiting_condition(String limiting_condition) {
		this.limiting_condition = limiting_condition;
	}

	public String getPark() {
		return park;
	}

	public void setPark(String park) {
		this.park = park;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getAvailable_time() {
		return available_time;
	}

	public void setAvailable_time(String available_time) {
		this.available_time = available_time;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCmt_star() {
		return cmt_star;
	}

	public void setCmt_star(String cmt_star) {
		this.cmt_star = cmt_star;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	/**
	 * Each value is quoted, so an unset field prints as name='null', and the fields appear in
	 * declaration order.
	 */
	@Override
	public String toString() {
		return "LifeGoodsDetailBean{" +
				"g_id='" + g_id + '\'' +
				", s_id='" + s_id + '\'' +
				", name='" + name + '\'' +
				", imgs='" + imgs + '\'' +
				", describle='" + describle + '\'' +
				", valid_date_begin='" + valid_date_begin + '\'' +
				", valid_date_end='" + valid_date_end + '\'' +
				", limiting_condition='" + limiting_condition + '\'' +
				", park='" + park + '\'' +
				", notice='" + notice + '\'' +
				", available_time='" + available_time + '\'' +
				", price='" + price + '\'' +
				", tag='" + tag + '\'' +
				", cmt_star='" + cmt_star + '\'' +
				", collect='" + collect + '\'' +
				'}';
	}
}
