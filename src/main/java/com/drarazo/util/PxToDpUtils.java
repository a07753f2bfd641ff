/*
 * Converts pixels to dp by dividing by the screen density.
 */
package com.drarazo.util;

import android.content.Context;

/* 像素与 dp 的换算 */
public class PxToDpUtils {

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest dp: 75 px at density 2 gives 38.
		return (int) (pxValue / scale + 0.5f);
	}
}
