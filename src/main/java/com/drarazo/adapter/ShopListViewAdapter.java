/*
 * Shows stores as list rows with an image, the store name, monthly sales, minimum order price,
 * delivery fee and delivery time. refresh and setResoures both replace the held list and call
 * notifyDataSetChanged, so the list view rebuilds from the new data. getView reuses rows through a
 * ViewHolder tag and then fills every field from the bean at its position. The image is loaded by
 * FinalBitmap from the bean's image path.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.ShopGoodBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ShopListViewAdapter extends BaseAdapter {

	private ArrayList<ShopGoodBean> list;
	private Context mContext;
	/**
	 * Assigned a new FinalBitmap.create result in each getView call before that call displays the
	 * store image.
	 */
	private FinalBitmap bitmap;
	public ShopListViewAdapter(ArrayList<ShopGoodBean> list, Context mContext) {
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
	
	/**
	 * Works the same as setResoures: it keeps the given list by reference and triggers a redraw.
	 */
	public void refresh(ArrayList<ShopGoodBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setResoures(ArrayList<ShopGoodBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.shop_listview_item, null);
			vh = new ViewHolder();
			vh.shopImg = (ImageView)convertView.findViewById(R.id.shop_list_img);
			vh.shopTitle = (TextView)convertView.findViewById(R.id.shop_list_title);
			vh.shopSellNum = (TextView)convertView.findViewById(R.id.shop_sell_num);
			vh.shopQisong = (TextView)convertView.findViewById(R.id.shop_peisong_price);
			vh.shopPeisong = (TextView)convertView.findViewById(R.id.shop_peisong_money);
			vh.shopSongTime = (TextView)convertView.findViewById(R.id.shop_peisong_time);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Requesting the image on each bind makes a recycled row show the current store's picture.
		bitmap = FinalBitmap.create(mContext);
		bitmap.display(vh.shopImg, list.get(position).getImgpath());
		String shopTitle = list.get(position).getStorename();
		vh.shopTitle.setText(shopTitle);
		// Numbers are concatenated into fixed text, so a salescount of 120 shows as the
		// monthly-sales label with 120 orders; the next two lines put the price after a ￥ sign in
		// the same way.
		vh.shopSellNum.setText("月销售"+list.get(position).getSalescount()+"单");
		vh.shopQisong.setText("起送价￥"+list.get(position).getQisongjia());
		vh.shopPeisong.setText("配送费￥"+list.get(position).getPeisongfei());
		// The delivery time is followed by a minutes-to-delivery suffix, so 30 reads as 30
		// minutes.
		vh.shopSongTime.setText(list.get(position).getSongdatime()+"分钟送达");
		
		return convertView;
	}

	class ViewHolder {
		ImageView shopImg;
		TextView shopTitle;
		TextView shopSellNum;
		TextView shopQisong;
		TextView shopPeisong;
		TextView shopSongTime;
	}
}
