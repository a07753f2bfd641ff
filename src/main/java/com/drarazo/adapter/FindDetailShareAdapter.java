/*
 * Supplies the share panel's cells. Each cell inflates find_detail_share_item once, and every bind
 * sets the icon from the bean's pic resource id and the label from its name. Item ids are
 * positions, and getItem returns the bean itself.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.FindDetailShareBean;

import java.util.ArrayList;

/* 分享面板：每格一个图标和名称 */
public class FindDetailShareAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FindDetailShareBean> list;

	public FindDetailShareAdapter(Context mContext, ArrayList<FindDetailShareBean> list) {
		this.mContext = mContext;
		this.list = list;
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
			// Recycled views skip inflation. Both fields are still rebound below, so a reused cell
			// never keeps the previous item's icon or label.
			convertView = View.inflate(mContext, R.layout.find_detail_share_item, null);
		}
		((ImageView) convertView.findViewById(R.id.share_item_img)).setImageResource(list.get(position).getPic());
		((TextView) convertView.findViewById(R.id.share_item_name)).setText(list.get(position).getName());
		return convertView;
	}
}
