/*
 * Lists property repair contacts in the platform two-line row: text1 shows the name, and text2
 * shows the phone number after a phone label.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.bean.LifeWuyeRepairBean;

import java.util.ArrayList;

/* 物业报修电话：名称和电话 */
public class LifeWuyeRepairAdapter extends BaseAdapter {
	private ArrayList<LifeWuyeRepairBean> list;
	private Context mContext;

	public LifeWuyeRepairAdapter(ArrayList<LifeWuyeRepairBean> list, Context mContext) {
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
			// Both text lines are rebound on every call, so recycled rows show the new contact. A
			// null tel appears as "null" after the label because of string concatenation.
			convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("电话：" + list.get(position).getTel());
		return convertView;
	}
}
