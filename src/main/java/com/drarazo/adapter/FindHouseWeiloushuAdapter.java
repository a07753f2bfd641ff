/*
 * Lists micro brochure items as one blank View per bean, so the list only reflects how many items
 * there are; getItem still hands back the bean to click handlers.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarazo.bean.FindHouseDetailWeiloushuBean;

import java.util.ArrayList;

/**
 * 微楼书列表（各项没有要显示的字段，每项一个空行）
 */
public class FindHouseWeiloushuAdapter extends BaseAdapter {

	private ArrayList<FindHouseDetailWeiloushuBean> list;
	private Context mContext;

	public FindHouseWeiloushuAdapter(ArrayList<FindHouseDetailWeiloushuBean> list, Context mContext) {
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
		// A blank View is created once per visible slot and then reused unchanged, since no bean
		// field is bound to it.
		return convertView != null ? convertView : new View(mContext);
	}
}
