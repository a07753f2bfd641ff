/*
 * Single-method callback an implementer supplies to be notified of one touch.
 */
package com.drarazo.customer;

/**
 * 自定义ONETOUCH监听
 * 
 * 
 */
public interface OnSingleTouchListener {
	public void onSingleTouch();
}
