/*
 * Lists circle categories as one lifesocial_type_item row per LifeMeiXiTypeBean showing its title;
 * getItem returns the bean, and item ids are positions.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeMeiXiTypeBean;

import java.util.ArrayList;

/* 更多圈子列表：每行一个分类名 */
public class LifeMeiXiTypeAdapter extends BaseAdapter {
	private ArrayList<LifeMeiXiTypeBean> list;
	private Context mContext;

	public LifeMeiXiTypeAdapter(ArrayList<LifeMeiXiTypeBean> list, Context mContext) {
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
			// Inflated with no parent, so the layout params on the row's XML root are not applied
			// and the list supplies default ones.
			convertView = View.inflate(mContext, R.layout.lifesocial_type_item, null);
		}
		((TextView) convertView.findViewById(R.id.lifesocial_type_title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
