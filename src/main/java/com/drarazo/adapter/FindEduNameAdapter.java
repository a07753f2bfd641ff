/*
 * Backs the school name dropdown. getItem returns the whole FindSchoolNameBean, so a caller can
 * read its s_id, while the row shows only sch_name.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.FindSchoolNameBean;

import java.util.ArrayList;

/**
 * 发现--学校名称下拉列表
 */
public class FindEduNameAdapter extends BaseAdapter {

	private ArrayList<FindSchoolNameBean> list;
	private Context mContext;

	public FindEduNameAdapter(ArrayList<FindSchoolNameBean> list, Context mContext) {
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
			// The cast below needs the root of find_school_name_item to be a TextView itself, not
			// a layout holding one; any other root throws ClassCastException on bind.
			convertView = View.inflate(mContext, R.layout.find_school_name_item, null);
		}
		((TextView) convertView).setText(list.get(position).getSch_name());
		return convertView;
	}
}
