/*
 * Process-wide static fields any class can read or replace; both start null.
 */
package com.drarazo.common;

import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * 存放全局变量的类
 * 
 */
public class GloableParams {
	// main页面保存fragment的值
	public static Fragment SAVEFRAGMENT = null;
	public static HashMap<String, String> saveMap = null;
}
