/*
 * Binds a list of address beans to list-view rows that show a name, a phone number and a one-line
 * address. getView inflates the row layout only when the list view passes no recycled view. It
 * keeps the three text views in a ViewHolder stored as the view's tag. On every call it rewrites
 * all three texts from the bean at that position, so a recycled row never shows the previous row's
 * data.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalAddressListBean;

import java.util.ArrayList;

public class PersonalAddressListAdapter extends BaseAdapter {
	
	/**
	 * Only the caller's list reference is kept, so getCount and the rows always follow whatever
	 * that list holds when the list view asks.
	 */
	private ArrayList<PersonalAddressListBean> list;
	private Context mContext;

	public PersonalAddressListAdapter(ArrayList<PersonalAddressListBean> list,
			Context mContext) {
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
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.personal_address_list_item, null);
			vh = new ViewHolder();
			vh.address_user_name = (TextView) convertView
					.findViewById(R.id.personal_address_list_user_name);
			vh.address_user_phone = (TextView) convertView
					.findViewById(R.id.personal_address_list_user_phone);
			vh.address_user_detail = (TextView) convertView.findViewById(R.id.personal_address_list_user_detail);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.address_user_name.setText(list.get(position).getName());
		vh.address_user_phone.setText(list.get(position).getTel());
		// The four address parts are joined with no separator, so "A", "B", "C" and "12 Road" give
		// "ABC12 Road", and a null part appears as the text null.
		vh.address_user_detail.setText(list.get(position).getProvince() + list.get(position).getCity() + list.get(position).getCounty() + list.get(position).getDetail());
		return convertView;
	}

	/**
	 * Holds the row's text views so that rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView address_user_name;
		TextView address_user_phone;
		TextView address_user_detail;
	}
}
