/*
 * Adapts the image grid adapter to applicant beans. The constructor copies each bean's user_img
 * into a new URL list in the same order, so grid cell i shows applicant i's avatar. An empty list
 * gives an empty grid.
 */
package com.drarazo.activity.life;

import android.content.Context;

import com.drarazo.adapter.LifeMeixquaGridViewAdapter;
import com.drarazo.bean.LifeEventDetailCheckApplyBean;

import java.util.ArrayList;
import java.util.List;

/* 活动报名人头像九宫格 */
class MyAdapter extends LifeMeixquaGridViewAdapter {

	MyAdapter(ArrayList<LifeEventDetailCheckApplyBean> beans, Context context) {
		super(heads(beans), context);
	}

	private static List<String> heads(ArrayList<LifeEventDetailCheckApplyBean> beans) {
		List<String> urls = new ArrayList<String>();
		for (LifeEventDetailCheckApplyBean bean : beans) {
			urls.add(bean.getUser_img());
		}
		return urls;
	}
}
