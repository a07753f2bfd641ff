/*
 * Plain RelativeLayout with only the inflation constructor, so it is used from XML layouts.
 */
package com.drarazo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/* 评论输入栏的容器 */
public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
