/*
 * Holds one Meixi post: author details, text, images, zan data and its replies, with getters,
 * setters and a toString. The class implements Serializable, so a whole post can go through Java
 * serialization, and any non-null reply array or list is written along with it. Replies are held
 * twice, as an array and as a list, each set separately. Nothing keeps the two, or reply_no, in
 * step.
 */
package com.drarazo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/* 生活_魅禧的实体信息 */
public class LifeMeixiBean implements Serializable {
	/**
	 * Declared explicitly so the serialization identity does not shift on recompilation; raise it
	 * when a field change makes earlier serialized posts incompatible.
	 */
	private static final long serialVersionUID = 1L;
	private String m_id;
	private String userid;//动态用户的id
	private String content;//内容
	private String img;//大图
	private String time;//时间
	private String stat;//状态
	private String o_name;//动态用户昵称
	private String o_head;//动态用户头像
	private String other;
	private String small_img;
	/**
	 * reply_no is a primitive int, so an unset count reads as 0, and it is never derived from the
	 * length of reply or replyList.
	 */
	private int reply_no;
	/**
	 * zan is a String even though reply_no is an int, so any count it holds must be parsed.
	 */
	private String zan;
	private String o_sex;
	private String address;
	private String hit_name;

	/**
	 * C-style array syntax, equivalent to LifeMeixiReplyBean[] reply; it is independent of
	 * replyList, so setting one leaves the other unchanged.
	 */
	private LifeMeixiReplyBean reply[];
	private ArrayList<LifeMeixiReplyBean> replyList;

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getO_name() {
		return o_name;
	}

	public void setO_name(String o_name) {
		this.o_name = o_name;
	}

	public String getO_head() {
		return o_head;
	}

	public void setO_head(String o_head) {
		this.o_head = o_head;
	}

	public int getReply_no() {
		return reply_no;
	}

	public void setReply_no(int reply_no) {
		this.reply_no = reply_no;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this post.
	 */
	public LifeMeixiReplyBean[] getReply() {
		return reply;
	}

	public void setReply(LifeMeixiReplyBean[] reply) {
		this.reply = reply;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getSmall_img() {
		return small_img;
	}

	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}

	public String getO_sex() {
		return o_sex;
	}

	public void setO_sex(String o_sex) {
		this.o_sex = o_sex;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	/**
	 * Returns the stored list reference, so adding replies through it changes this bean's list.
	 */
	public ArrayList<LifeMeixiReplyBean> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<LifeMeixiReplyBean> replyList) {
		this.replyList = replyList;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHit_name() {
		return hit_name;
	}

	public void setHit_name(String hit_name) {
		this.hit_name = hit_name;
	}

	/**
	 * Arrays.toString lists the array's elements, or prints null when unset; replyList relies on
	 * the list's own toString and also prints null when unset.
	 */
	@Override
	public String toString() {
		return "LifeMeixiBean{" +
				"m_id='" + m_id + '\'' +
				", userid='" + userid + '\'' +
				", content='" + content + '\'' +
				", img='" + img + '\'' +
				", time='" + time + '\'' +
				", stat='" + stat + '\'' +
				", o_name='" + o_name + '\'' +
				", o_head='" + o_head + '\'' +
				", other='" + other + '\'' +
				", small_img='" + small_img + '\'' +
				", reply_no=" + reply_no +
				", zan='" + zan + '\'' +
				", o_sex='" + o_sex + '\'' +
				", address='" + address + '\'' +
				", hit_name='" + hit_name + '\'' +
				", reply=" + Arrays.toString(reply) +
				", replyList=" + replyList +
				'}';
	}
}
