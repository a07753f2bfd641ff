/*
 * Binds a list of shop beans to list rows built from the life_eat_drink_play_happy_item layout,
 * showing each shop's image, name, tag, description, starting price and a five-star rating. The
 * list view calls getCount and getView, and getView inflates a row only when no recycled view is
 * given. Otherwise it reuses the ViewHolder stored in the view's tag. refresh and setResoures both
 * swap in a new list and trigger a redraw, so callers change the shown data through them.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeShopsBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 	商家列表 adapter
 */
public class LifeShopsAdapter extends BaseAdapter{
	/**
	 * Backing rows, held by reference and not copied, so later changes the caller makes to this
	 * list show up after the next notifyDataSetChanged.
	 */
	private ArrayList<LifeShopsBean> list;
	private Context mContext;
	/**
	 * Reassigned on every getView call rather than kept from one row to the next.
	 */
	private FinalBitmap bitmap;
	public LifeShopsAdapter(ArrayList<LifeShopsBean> list,Context mContext) {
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
		// The row id is just the position, so an id names a slot, not a shop, and can point at a
		// different shop after refresh.
		return position;
	}
	/**
	 * Replaces the backing list with the caller's instance and asks the list view to redraw;
	 * setResoures below does exactly the same.
	 */
	public void refresh(ArrayList<LifeShopsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public void setResoures(ArrayList<LifeShopsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and kept in a ViewHolder attached with setTag; reuse then
		// skips every findViewById call.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.life_eat_drink_play_happy_item, null);
			vh = new ViewHolder();
			vh.shopGoods =(ImageView) convertView.findViewById(R.id.life_eat_drink_play_happy_img);
			vh.shopName =(TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_shopname);
			vh.shopType = (TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_shoptype);
			vh.avgPrice = (TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_price);
			vh.star_img1 = (ImageView) convertView.findViewById(R.id.star_img1);
			vh.star_img2 = (ImageView) convertView.findViewById(R.id.star_img2);
			vh.star_img3 = (ImageView) convertView.findViewById(R.id.star_img3);
			vh.star_img4 = (ImageView) convertView.findViewById(R.id.star_img4);
			vh.star_img5 = (ImageView) convertView.findViewById(R.id.star_img5);
			vh.shopInfo =  (TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_info);
			convertView.setTag(vh);
		}else{
			vh= (ViewHolder) convertView.getTag();
		}
		
		vh.shopInfo.setText(list.get(position).getDescrible());
		// The afinal FinalBitmap helper loads this position's s_img URL into the row's ImageView.
		bitmap =FinalBitmap.create(mContext);
		bitmap.display(vh.shopGoods, list.get(position).getS_img());
		
		vh.shopName.setText(list.get(position).getName());
		// Builds a "from" price label, e.g. a price of "30" shows as "￥30起".
		vh.avgPrice.setText("￥"+list.get(position).getPrice()+"起");
		// Maps the cmt_star text to lit stars: "N" lights the first N stars and dims the rest,
		// e.g. "3" turns stars 1 to 3 on and 4 to 5 off. Each of the five views is set in every
		// branch because a recycled row still carries the previous row's stars; a value other than
		// "1" to "5" matches no branch and leaves them as they were.
		if(list.get(position).getCmt_star().equals("5")){
			vh.star_img1.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img2.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img3.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img4.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img5.setImageResource(R.drawable.articlelist_item_rating_on);
		}else if(list.get(position).getCmt_star().equals("4")){
			vh.star_img1.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img2.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img3.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img4.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img5.setImageResource(R.drawable.articlelist_item_rating_off);
		}
		else if(list.get(position).getCmt_star().equals("3")){
			vh.star_img1.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img2.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img3.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img4.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img5.setImageResource(R.drawable.articlelist_item_rating_off);
		}
		else if(list.get(position).getCmt_star().equals("2")){
			vh.star_img1.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img2.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img3.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img4.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img5.setImageResource(R.drawable.articlelist_item_rating_off);
		}else if(list.get(position).getCmt_star().equals("1")){
			vh.star_img1.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img2.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img3.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img4.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img5.setImageResource(R.drawable.articlelist_item_rating_off);
		}
		
		vh.shopType.setText(list.get(position).getTag());
		return convertView;
	}
	
	/**
	 * Caches one row's child views so a recycled row repeats none of its lookups.
	 */
	class ViewHolder {
		ImageView shopGoods;
		TextView shopName;
		TextView shopType;
		TextView avgPrice;
		ImageView star_img1;
		ImageView star_img2;
		ImageView star_img3;
		ImageView star_img4;
		ImageView star_img5;
		TextView shopStar;
		TextView shopInfo;
	}

}
