/*
 * Shows store news items as list rows with an image, a type tag and the content text. getView
 * inflates the row layout only when there is no recycled view and caches the three views in a
 * ViewHolder kept as the tag. Each call rewrites the texts and requests the image for the current
 * position, so a reused row never keeps the previous item's data.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.ShopHeadListBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ShopNewListAdapter extends BaseAdapter {

	private ArrayList<ShopHeadListBean> list;
	private Context mContext;
	/**
	 * Assigned a new FinalBitmap.create result each time getView binds a row.
	 */
	private FinalBitmap finalBitmap;

	public ShopNewListAdapter(ArrayList<ShopHeadListBean> list, Context mContext) {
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
			convertView = View.inflate(mContext,
					R.layout.shop_new_listview_item, null);
			vh = new ViewHolder();

			vh.shopNewImg = (ImageView) convertView
					.findViewById(R.id.shop_new_img);
			vh.shopNewType = (TextView) convertView
					.findViewById(R.id.shop_new_type);
			vh.shopNewContext = (TextView) convertView
					.findViewById(R.id.shop_new_content);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The store type is wrapped in square brackets, so "Food" shows as "[Food]", and a null
		// type shows as "[null]".
		vh.shopNewType.setText("["+list.get(position).getStoretype()+"]");
		vh.shopNewContext.setText(list.get(position).getContent());
		// The image load is started after the texts are set, and runs again on every bind so that
		// recycled rows get the current image.
		finalBitmap = FinalBitmap.create(mContext);
		finalBitmap.display(vh.shopNewImg, list.get(position).getImgpath());
		return convertView;
	}

	class ViewHolder {
		ImageView shopNewImg;
		TextView shopNewType;
		TextView shopNewContext;
	}
}
