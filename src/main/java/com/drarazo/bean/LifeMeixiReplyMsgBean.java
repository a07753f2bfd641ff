/*
 * Groups the values for one Meixi reply message as plain fields with getters, setters and a
 * toString: m_id, o_id, the to_user value, a position, a zanNum count and a list of
 * LifeMeixiReplyBean replies.
 */
package com.drarazo.bean;

import java.util.ArrayList;

public class LifeMeixiReplyMsgBean {
	private String m_id;
	private String o_id;
	private String to_user;
	/**
	 * postion and zanNum are primitive ints, so unset values read as 0, and a position of 0 cannot
	 * be told apart from one that was never set.
	 */
	private int postion;
	private int zanNum;
	/**
	 * setReplyBeans stores the given list reference, so the bean and the caller share one list,
	 * and later changes on either side show in both.
	 */
	private ArrayList<LifeMeixiReplyBean> replyBeans;
	
	
	public String getM_id() {
		return m_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	public String getO_id() {
		return o_id;
	}
	public void setO_id(String o_id) {
		this.o_id = o_id;
	}
	
	
	public String getTo_user() {
		return to_user;
	}
	public void setTo_user(String to_user) {
		this.to_user = to_user;
	}
	public int getPostion() {
		return postion;
	}
	public void setPostion(int postion) {
		this.postion = postion;
	}
	public int getZanNum() {
		return zanNum;
	}
	public void setZanNum(int zanNum) {
		this.zanNum = zanNum;
	}
	public ArrayList<LifeMeixiReplyBean> getReplyBeans() {
		return replyBeans;
	}
	public void setReplyBeans(ArrayList<LifeMeixiReplyBean> replyBeans) {
		this.replyBeans = replyBeans;
	}
	@Override
	public String toString() {
		return "LifeMeixiReplyMsgBean [m_id=" + m_id + ", o_id=" + o_id
				+ ", to_user=" + to_user + ", postion=" + postion + ", zanNum="
				+ zanNum + ", replyBeans=" + replyBeans + "]";
	}
	
	
}
