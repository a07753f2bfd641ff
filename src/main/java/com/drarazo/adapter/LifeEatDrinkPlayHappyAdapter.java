/*
 * Binds LifeEatDrinkPlayHappyBean venue items to rows with an image, a name, a tag line, a
 * starting price and a five-star rating. Rows are reused through a ViewHolder tag, so each bind
 * sets every field it uses again. refresh and setResoures both replace the list and trigger a
 * redraw.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeEatDrinkPlayHappyBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 捞生活--吃喝玩乐
 * 
 *
 */
public class LifeEatDrinkPlayHappyAdapter extends BaseAdapter{

	private ArrayList<LifeEatDrinkPlayHappyBean> list;
	private Context mContext;
	private FinalBitmap bitmap;
	
	public LifeEatDrinkPlayHappyAdapter(ArrayList<LifeEatDrinkPlayHappyBean> list,Context mContext)
	{
		this.list=list;
		this.mContext=mContext;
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
	 * Points the adapter at the given list and calls notifyDataSetChanged so the list view rebinds
	 * visible rows.
	 */
	public void refresh(ArrayList<LifeEatDrinkPlayHappyBean> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void setResoures (ArrayList<LifeEatDrinkPlayHappyBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if(convertView==null)
		{
			// Only new rows are inflated; the nine views are looked up once and kept in the
			// holder.
			convertView=View.inflate(mContext, R.layout.life_eat_drink_play_happy_item, null);
			vh=new ViewHolder();
			vh.shopGoods=(ImageView) convertView.findViewById(R.id.life_eat_drink_play_happy_img);
			vh.shopName=(TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_shopname);
			vh.shopType = (TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_shoptype);
			vh.avgPrice = (TextView) convertView.findViewById(R.id.life_eat_drink_play_happy_price);
			vh.star_img1 = (ImageView) convertView.findViewById(R.id.star_img1);
			vh.star_img2 = (ImageView) convertView.findViewById(R.id.star_img2);
			vh.star_img3 = (ImageView) convertView.findViewById(R.id.star_img3);
			vh.star_img4 = (ImageView) convertView.findViewById(R.id.star_img4);
			vh.star_img5 = (ImageView) convertView.findViewById(R.id.star_img5);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// A FinalBitmap is created on each bind and loads the venue image URL into the row.
		bitmap=FinalBitmap.create(mContext);  
		bitmap.display(vh.shopGoods, list.get(position).getS_img());
		vh.shopName.setText(list.get(position).getName());
		// The price is shown with a currency sign in front and a "from" suffix after it.
		vh.avgPrice.setText("￥"+list.get(position).getPrice()+"起");
		// The star value is compared as a string: "1" to "5" turn that many leading stars on and
		// the rest off. For "3", stars 1–3 are on and 4–5 off. Any other value, such as "0" or
		// "4.5", leaves the five images as they were, which on a recycled row means the earlier
		// row's stars.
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
		}else if(list.get(position).getCmt_star().equals("3")){
			vh.star_img1.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img2.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img3.setImageResource(R.drawable.articlelist_item_rating_on);
			vh.star_img4.setImageResource(R.drawable.articlelist_item_rating_off);
			vh.star_img5.setImageResource(R.drawable.articlelist_item_rating_off);
		}else if(list.get(position).getCmt_star().equals("2")){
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
		
		// The type line shows the bean's tag text.
		vh.shopType.setText(list.get(position).getTag());
		
		return convertView;
	}
	class ViewHolder
	{
		ImageView shopGoods;
		TextView shopName;
		TextView shopStar;
		TextView shopType;
		TextView avgPrice;
		ImageView star_img1,star_img2,star_img3,star_img4,star_img5;
	}

}
