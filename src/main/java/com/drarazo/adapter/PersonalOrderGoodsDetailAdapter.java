/*
 * Renders an order's goods detail as a mixed list of section title rows and item rows that share
 * one layout. Every row inflates both a title block and a content block, and getView picks one per
 * position: a non-empty row value makes it a title, and an empty one makes it an item showing
 * name, quantity and price. Views are recycled through a ViewHolder tag, so each branch sets the
 * visibility of both blocks.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalOrderGoodsDetailBean;

import java.util.ArrayList;

public class PersonalOrderGoodsDetailAdapter extends BaseAdapter {
	
	private ArrayList<PersonalOrderGoodsDetailBean> list;
	private Context mContext;

	public PersonalOrderGoodsDetailAdapter(
			ArrayList<PersonalOrderGoodsDetailBean> list, Context mContext) {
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
		if (convertView == null) {
			// The single layout holds both the title block and the item block, so any recycled
			// view can serve either kind of row.
			convertView = View.inflate(mContext, R.layout.personal_order_detail_detail_item, null);
			vh = new ViewHolder();
			vh.goods_detail_name = (TextView) convertView.findViewById(R.id.order_detaildetail_name);
			vh.goods_detail_num = (TextView) convertView.findViewById(R.id.order_detaildetail_num);
			vh.goods_detail_price = (TextView) convertView.findViewById(R.id.order_detaildetail_price);
			vh.layout_goods_detail_title = (RelativeLayout) convertView.findViewById(R.id.personal_order_detail_title);
			vh.layout_goods_detail_content = (RelativeLayout) convertView.findViewById(R.id.order_detail_content);
			vh.goods_detail_title = (TextView) convertView.findViewById(R.id.order_detail_type_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A row value of "Drinks" shows the title block with "Drinks" and hides the item block; a
		// row value of "" shows the item block instead. A null row throws NullPointerException.
		if(!list.get(position).getRow().equals("")){
			vh.layout_goods_detail_title.setVisibility(View.VISIBLE);
			// Hiding the content block here is needed because a recycled view may last have been
			// an item row.
			vh.layout_goods_detail_content.setVisibility(View.GONE);
			vh.goods_detail_title.setText(list.get(position).getRow());
		}else{
			vh.layout_goods_detail_content.setVisibility(View.VISIBLE);
			// Hiding the title block here is needed because a recycled view may last have been a
			// title row; only the item texts are rewritten, and the title text is left as it was.
			vh.layout_goods_detail_title.setVisibility(View.GONE);
			vh.goods_detail_name.setText(list.get(position).getName());
			vh.goods_detail_num.setText(list.get(position).getNum());
			vh.goods_detail_price.setText(list.get(position).getPrice());
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout layout_goods_detail_title,layout_goods_detail_content;
		TextView goods_detail_name;
		TextView goods_detail_num;
		TextView goods_detail_price;
		TextView goods_detail_title;
	}
}
