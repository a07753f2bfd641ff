/*
 * Lists an order's coupons, one row each, with the coupon code, its expiry and whether it has been
 * used. Rows are recycled through a ViewHolder kept in the view tag. Each getView call rewrites
 * all three texts for its position, so a reused row always shows the current coupon's values.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalOrderDetailCouponsBean;

import java.util.ArrayList;

public class PersonalOrderDetailCouponsAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so later changes by the caller show only after the list view
	 * asks again for the count and rows.
	 */
	private ArrayList<PersonalOrderDetailCouponsBean> list;
	private Context mContext;

	public PersonalOrderDetailCouponsAdapter(
			ArrayList<PersonalOrderDetailCouponsBean> list, Context mContext) {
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
		ViewHolder vh;
		// Inflates and caches the views only for a new row; a recycled row takes its cached views
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.personal_order_detail_coupons_item, null);
			vh = new ViewHolder();
			vh.coupon_name = (TextView) convertView.findViewById(R.id.personal_order_coupon);
			vh.coupon_time = (TextView) convertView.findViewById(R.id.personal_order_coupon_time);
			vh.coupon_use = (TextView) convertView.findViewById(R.id.personal_order_coupon_use);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The code and the expiry are put after fixed labels exactly as the bean gives them, with
		// no date formatting.
		vh.coupon_name.setText("券码："+list.get(position).getC_num());
		vh.coupon_time.setText("有效期至："+list.get(position).getEnd_time());
		// The use label shows unused when used equals "0" and used for any other value.
		// A null used throws NullPointerException.
		if (list.get(position).getUsed().equals("0")) {
			vh.coupon_use.setText("未使用");
		} else {
			vh.coupon_use.setText("已使用");
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView coupon_name;
		TextView coupon_time;
		TextView coupon_use;
	}
}
