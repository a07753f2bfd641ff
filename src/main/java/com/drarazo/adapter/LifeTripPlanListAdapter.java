/*
 * Lists travel guides in the platform row simple_list_item_1, whose text1 TextView shows each
 * bean's title; the Context is used only to inflate that row.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.bean.LifeTripPlanListBean;

import java.util.ArrayList;

/* 旅游攻略列表：每行一个标题 */
public class LifeTripPlanListAdapter extends BaseAdapter {
	private ArrayList<LifeTripPlanListBean> list;
	private Context mContext;

	public LifeTripPlanListAdapter(ArrayList<LifeTripPlanListBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Because this is a platform layout, row styling follows the device theme rather than
			// an app layout.
			convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
		}
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
