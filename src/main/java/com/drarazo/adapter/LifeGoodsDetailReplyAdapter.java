/*
 * Binds each LifeGoodsDetailReplyBean in the list to a row inflated from
 * life_goods_detail_reply_item, showing the reviewer's avatar, nickname, time and text. It also
 * shows a row of five star images switched on or off by the bean's star string. getView inflates a
 * row and looks up its children only when no recycled view is given, and keeps them in a
 * ViewHolder stored as the view's tag. getCount and getView read the list the caller passed in, so
 * they see its current contents.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeGoodsDetailReplyBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LifeGoodsDetailReplyAdapter extends BaseAdapter {
	/**
	 * Held by reference, since the constructor only assigns it, so items the caller adds or
	 * removes later are counted and drawn after the list view is told to refresh.
	 */
	private ArrayList<LifeGoodsDetailReplyBean> list;
	private Context mContext;
	/**
	 * Reassigned on every getView call and read only there.
	 */
	private FinalBitmap finalBitmap;

	public LifeGoodsDetailReplyAdapter(
			ArrayList<LifeGoodsDetailReplyBean> list, Context mContext) {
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
		// The position doubles as the item id, so the id of an item changes when items before it
		// are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row pays for inflation and the findViewById lookups once; a recycled row skips
		// both by reading back the ViewHolder set as its tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.life_goods_detail_reply_item, null);
			vh = new ViewHolder();
			vh.reply_img = (ImageView) convertView
					.findViewById(R.id.life_goods_detail_reply_img);
			vh.reply_star1 = (ImageView) convertView
					.findViewById(R.id.star_img1);
			vh.reply_star2 = (ImageView) convertView
					.findViewById(R.id.star_img2);
			vh.reply_star3 = (ImageView) convertView
					.findViewById(R.id.star_img3);
			vh.reply_star4 = (ImageView) convertView
					.findViewById(R.id.star_img4);
			vh.reply_star5 = (ImageView) convertView
					.findViewById(R.id.star_img5);
			vh.reply_name = (TextView) convertView
					.findViewById(R.id.life_goods_detail_reply_name);
			vh.reply_time = (TextView) convertView
					.findViewById(R.id.life_goods_detail_reply_time);
			vh.reply_content = (TextView) convertView
					.findViewById(R.id.life_goods_detail_reply_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Called once per bound row, so a new FinalBitmap instance is obtained for every row shown
		// or scrolled into view; display then loads the avatar URL into the reused ImageView.
		finalBitmap = FinalBitmap.create(mContext);
		finalBitmap.display(vh.reply_img, list.get(position).getUser_img());
		vh.reply_name.setText(list.get(position).getNick_name());
		vh.reply_time.setText(list.get(position).getAppraise_time());
		vh.reply_content.setText(list.get(position).getAppraise());
		// Only the exact strings "1" to "5" match; for "3", stars one to three get the on drawable
		// and stars four and five the off one. Any other value, such as "0" or "4.5", sets no star
		// image, so a recycled row keeps the stars of the item it last showed, and a null star
		// throws a NullPointerException here.
		if (list.get(position).getStar().equals("5")) {
			vh.reply_star1.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star2.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star3.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star4.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star5.setImageResource(R.drawable.yuyue_item_rating_on);
		} else if (list.get(position).getStar().equals("4")) {
			vh.reply_star1.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star2.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star3.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star4.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star5.setImageResource(R.drawable.yuyue_item_rating_off);
		} else if (list.get(position).getStar().equals("3")) {
			vh.reply_star1.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star2.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star3.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star4.setImageResource(R.drawable.yuyue_item_rating_off);
			vh.reply_star5.setImageResource(R.drawable.yuyue_item_rating_off);
		} else if (list.get(position).getStar().equals("2")) {
			vh.reply_star1.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star2.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star3.setImageResource(R.drawable.yuyue_item_rating_off);
			vh.reply_star4.setImageResource(R.drawable.yuyue_item_rating_off);
			vh.reply_star5.setImageResource(R.drawable.yuyue_item_rating_off);
		} else if (list.get(position).getStar().equals("1")) {
			vh.reply_star1.setImageResource(R.drawable.yuyue_item_rating_on);
			vh.reply_star2.setImageResource(R.drawable.yuyue_item_rating_off);
			vh.reply_star3.setImageResource(R.drawable.yuyue_item_rating_off);
			vh.reply_star4.setImageResource(R.drawable.yuyue_item_rating_off);
			vh.reply_star5.setImageResource(R.drawable.yuyue_item_rating_off);
		}
		return convertView;
	}

	/**
	 * Caches the nine child views of one inflated row so later binds of that row view need no
	 * lookups.
	 */
	class ViewHolder {
		ImageView reply_img;
		ImageView reply_star1;
		ImageView reply_star2;
		ImageView reply_star3;
		ImageView reply_star4;
		ImageView reply_star5;
		TextView reply_name;
		TextView reply_time;
		TextView reply_content;
	}
}
