/*
 * Backs the province, city and district pickers with one personal_province_item row per bean
 * showing its name. getItem returns the whole bean, so the caller gets it on selection.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalProvinceBean;

import java.util.ArrayList;

/**
 * 省、市、区县列表：每行一个名称。
 */
public class PersonalProvinceAdapter extends BaseAdapter {

	private ArrayList<PersonalProvinceBean> list;
	private Context mContext;

	public PersonalProvinceAdapter(ArrayList<PersonalProvinceBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when the list has none to reuse, and the name is rebound on
			// every call.
			convertView = View.inflate(mContext, R.layout.personal_province_item, null);
		}
		((TextView) convertView.findViewById(R.id.personal_province_name)).setText(list.get(position).getName());
		return convertView;
	}
}
