/*
 * Binds a user's own posts to rows from the life_meixiquan_item layout: author avatar, name, text,
 * time, address, like and reply counts, a nested list of replies, a grid of attached pictures and
 * a delete button. For each row getView copies the post's reply array into a new list, stores it
 * back on the post and gives it to a fresh LifeMeixiReplyAdapter. It also splits the img string
 * into picture URLs for a LifeMeixquaGridViewAdapter. The delete button posts a message through
 * the Handler passed in, and the owner of that Handler decides what the message does.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.bean.LifeMeixiReplyBean;
import com.drarazo.customer.MyListView;
import com.drarazo.customer.PropertyGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 	我的动态列表 adapter
 */
public class MyDynamicAdapter extends BaseAdapter{
	private ArrayList<LifeMeixiBean> list ;
	private Context mContext;
	private FinalBitmap bitmap;
	/**
	 * Overwritten by each row that has replies, so it only refers to the adapter of the most
	 * recently bound such row.
	 */
	private LifeMeixiReplyAdapter replyAdapter;
	private Handler handler;
	private String m_id;
	private String to_user;
	private String o_id;
	public MyDynamicAdapter(ArrayList<LifeMeixiBean> list,Context mContext,Handler handler) {
		this.list = list;
		this.mContext = mContext;
		this.handler = handler;
	}
	
	public MyDynamicAdapter(ArrayList<LifeMeixiBean> list,Context mContext) {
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
	 * Keeps the caller's list by reference and redraws; setResoures is identical.
	 */
	public void refresh(ArrayList<LifeMeixiBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setResoures(ArrayList<LifeMeixiBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		// A fresh row is inflated and its child views cached in a ViewHolder; a recycled row takes
		// its holder from the tag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.life_meixiquan_item, null);
			vh = new ViewHolder();
			vh.meixi_comment_num = (TextView) convertView.findViewById(R.id.life_meixiquan_comment_nums);
			vh.meixi_dianzan_num = (TextView) convertView.findViewById(R.id.life_meixiquan_nums);
			vh.meixi_img = (ImageView) convertView.findViewById(R.id.life_meixiquan_img);
			vh.meixi_msg_time = (TextView) convertView.findViewById(R.id.life_meixiquan_msg_time);
			vh.meixi_grid_view = (PropertyGridView) convertView.findViewById(R.id.life_meixiquan_img_view);
			vh.meixi_name = (TextView) convertView.findViewById(R.id.life_meixiquan_name);
			vh.myListView = (MyListView) convertView.findViewById(R.id.life_meixiquan_comment_reply);
			vh.meixi_content = (TextView) convertView.findViewById(R.id.life_meixiquan_content);
			vh.meixi_comment = (LinearLayout) convertView.findViewById(R.id.life_meixiquan_comments);
			vh.meixi_dianzan = (LinearLayout) convertView.findViewById(R.id.life_meixiquan_dianzan_num);
			vh.meixi_sex_img = (ImageView) convertView.findViewById(R.id.life_meixi_user_sex);
			vh.meixi_delete = (LinearLayout) convertView.findViewById(R.id.life_meixiquan_delete);
			vh.meixi_addresss = (TextView) convertView.findViewById(R.id.life_meixiquan_address);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.meixi_name.setText(list.get(position).getO_name());
		vh.meixi_content.setText(list.get(position).getContent());
		vh.meixi_msg_time.setText(list.get(position).getTime());
		bitmap  =FinalBitmap.create(mContext);
		bitmap.display(vh.meixi_img, list.get(position).getO_head());
		// Appending "" turns the int count into text; passing the int directly would make setText
		// treat it as a string resource id.
		vh.meixi_comment_num.setText(list.get(position).getReply_no()+"");
		vh.meixi_dianzan_num.setText(list.get(position).getZan());
		vh.meixi_addresss.setText(list.get(position).getAddress());
		
		// Zero replies hides the nested list. A positive count shows it and rebuilds its contents,
		// because a recycled row would otherwise keep the previous post's replies.
		if (list.get(position).getReply_no() == 0) {
			vh.myListView.setVisibility(View.GONE);
		}
		if (list.get(position).getReply_no() > 0) {
			vh.myListView.setVisibility(View.VISIBLE);
			ArrayList<LifeMeixiReplyBean> replyBeans = new ArrayList<LifeMeixiReplyBean>();
			// Each reply element is copied field by field into a new bean, and the resulting list
			// replaces the post's replyList on every bind before a new adapter is built over it.
			for (int j = 0; j < list.get(position).getReply().length; j++) {
				LifeMeixiReplyBean replyBean = new LifeMeixiReplyBean();
				replyBean.setContent(list.get(position).getReply()[j].getContent());
				replyBean.setM_id(list.get(position).getReply()[j].getM_id());
				replyBean.setO_id(list.get(position).getReply()[j].getO_id());
				replyBean.setRp_id(list.get(position).getReply()[j].getRp_id());
				replyBean.setTime(list.get(position).getReply()[j].getTime());
				replyBean.setTo_user(list.get(position).getReply()[j].getTo_user());
				replyBean.setTo_username(list.get(position).getReply()[j].getTo_username());
				replyBean.setUserid(list.get(position).getReply()[j].getUserid());
				replyBean.setUsername(list.get(position).getReply()[j].getUsername());
				replyBeans.add(replyBean);
			}
			list.get(position).setReplyList(replyBeans);

			replyAdapter = new LifeMeixiReplyAdapter(list.get(position)
					.getReplyList(), mContext);
			vh.myListView.setAdapter(replyAdapter);

		}
		
		// 九宫格图片
		if (!list.get(position).getImg().equals("")) {
			vh.meixi_grid_view.setVisibility(View.VISIBLE);
			// split takes a regular expression, so the pipe is escaped; e.g. "a.jpg|b.jpg" yields
			// two URLs and a string with no pipe yields one. An empty img string takes the else
			// branch and hides the grid.
			String[] text = list.get(position).getImg().split("\\|");
			List<String> imgList = new ArrayList<String>();
			for (String str : text) {
				imgList.add(str);
			}
			LifeMeixquaGridViewAdapter adapter = new LifeMeixquaGridViewAdapter(
					imgList, mContext); 
			vh.meixi_grid_view.setAdapter(adapter);
		}else{
			vh.meixi_grid_view.setVisibility(View.GONE);
		}
		
		// The delete control is made visible on every row of this list.
		vh.meixi_delete.setVisibility(View.VISIBLE);
		vh.meixi_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// obtainMessage takes a pooled Message bound to this handler; the handler receives
				// what = 1 with this post's m_id as obj.
				Message  msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = list.get(position).getM_id();
				handler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView meixi_img;
		ImageView meixi_sex_img;
		TextView meixi_name;
		LinearLayout  meixi_comment;
		LinearLayout  meixi_dianzan;
		LinearLayout meixi_delete;
		MyListView myListView;
		TextView meixi_comment_num;
		TextView meixi_dianzan_num;
		PropertyGridView meixi_grid_view;
		TextView meixi_msg_time;
		TextView meixi_content;
		TextView meixi_addresss;
	}
	
}
