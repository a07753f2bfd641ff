/*
 * Binds news comment beans to rows from the news_appraise_item layout, showing the commenter's
 * avatar, name, comment text and time. getView reuses recycled rows through a ViewHolder in the
 * view tag, and refresh or setResoures swap in a new list and trigger a redraw.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.NewsAppraiseListBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 	新闻资讯评论 adapter
 */
public class NewsAppraiseListAdapter extends BaseAdapter{
	private ArrayList<NewsAppraiseListBean> list;
	private Context mContext;
	private FinalBitmap finalBitmap;
	public NewsAppraiseListAdapter(ArrayList<NewsAppraiseListBean> list,Context mContext ) {
		this.list =list;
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
		// The id is just the position, so it names a slot rather than a comment.
		return position;
	}
	
	/**
	 * Keeps the caller's list by reference, not a copy, and redraws; setResoures does the same.
	 */
	public void refresh(ArrayList<NewsAppraiseListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setResoures(ArrayList<NewsAppraiseListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// cached holder from the tag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.news_appraise_item, null);
			vh = new ViewHolder();
			vh.appraise_img =(ImageView) convertView.findViewById(R.id.appraiser_img);
			vh.appraise_name = (TextView) convertView.findViewById(R.id.appraise_name);
			vh.appraise_context = (TextView) convertView.findViewById(R.id.appraise_content);
			vh.appraise_time = (TextView) convertView.findViewById(R.id.appraise_time);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.appraise_name.setText(list.get(position).getUsername());
		vh.appraise_context.setText(list.get(position).getAppraise());
		// A FinalBitmap instance is fetched on each bind and loads the user_img URL into the
		// avatar view.
		finalBitmap =FinalBitmap.create(mContext);
		finalBitmap.display(vh.appraise_img, list.get(position).getUser_img());
		vh.appraise_time.setText(list.get(position).getAppraise_time());
		return convertView;
	}
	
	class ViewHolder{
		ImageView appraise_img;
		TextView appraise_name;
		TextView appraise_context;
		TextView appraise_time;
	}

}
