/*
 * Binds each LifeMeixiBean post to a row inflated from life_meixiquan_item, showing the poster's
 * name, avatar, text, time, address, reply count and like count. Rows with replies get a nested
 * list: getView copies the bean's reply array into new LifeMeixiReplyBean objects, stores them on
 * the post, and feeds them to a fresh LifeMeixiReplyAdapter. A non-empty image string is split on
 * '|' into a grid backed by LifeMeixquaGridViewAdapter. refresh and setResoures swap in a new list
 * and trigger a redraw, and child views are cached in a ViewHolder tag.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.os.Handler;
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

public class LifeMeiXiUserDynamicAdapter extends BaseAdapter {
	private ArrayList<LifeMeixiBean> list;
	private Context mContext;
	private FinalBitmap bitmap;
	/**
	 * Overwritten with a new adapter each time a row with replies is bound, so it only ever holds
	 * the adapter of the last such row.
	 */
	private LifeMeixiReplyAdapter replyAdapter;
	private String o_id;
	private String m_id;
	private String to_user;
	private Handler handler;

	public LifeMeiXiUserDynamicAdapter(ArrayList<LifeMeixiBean> list,
			Context mContext,Handler handler) {
		this.list = list;
		this.mContext = mContext;
		this.handler=handler;
	}

	public LifeMeiXiUserDynamicAdapter(ArrayList<LifeMeixiBean> list,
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
		return position;
	}

	/**
	 * Replaces the list reference and asks the attached list view to redraw. Like any
	 * notifyDataSetChanged call it belongs on the UI thread, and setResoures below does exactly
	 * the same.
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.life_meixiquan_item,
					null);
			vh = new ViewHolder();
			vh.meixi_comment_num = (TextView) convertView
					.findViewById(R.id.life_meixiquan_comment_nums);
			vh.meixi_dianzan_num = (TextView) convertView
					.findViewById(R.id.life_meixiquan_nums);
			vh.meixi_img = (ImageView) convertView
					.findViewById(R.id.life_meixiquan_img);
			vh.meixi_msg_time = (TextView) convertView
					.findViewById(R.id.life_meixiquan_msg_time);
			vh.meixi_grid_view = (PropertyGridView) convertView
					.findViewById(R.id.life_meixiquan_img_view);
			vh.meixi_name = (TextView) convertView
					.findViewById(R.id.life_meixiquan_name);
			vh.myListView = (MyListView) convertView
					.findViewById(R.id.life_meixiquan_comment_reply);
			vh.meixi_content = (TextView) convertView
					.findViewById(R.id.life_meixiquan_content);
			vh.meixi_comment = (LinearLayout) convertView
					.findViewById(R.id.life_meixiquan_comments);
			vh.meixi_dianzan = (LinearLayout) convertView
					.findViewById(R.id.life_meixiquan_dianzan_num);
			vh.meixi_sex_img = (ImageView) convertView
					.findViewById(R.id.life_meixi_user_sex);
			vh.meixi_delete = (LinearLayout) convertView
					.findViewById(R.id.life_meixiquan_delete);
			vh.meixi_addresss = (TextView) convertView
					.findViewById(R.id.life_meixiquan_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.meixi_name.setText(list.get(position).getO_name());
		vh.meixi_content.setText(list.get(position).getContent());
		vh.meixi_msg_time.setText(list.get(position).getTime());
		bitmap = FinalBitmap.create(mContext);
		bitmap.display(vh.meixi_img, list.get(position).getO_head());
		// Appending "" makes the int a String, so setText treats it as text; with a bare int,
		// setText would look it up as a string resource id instead.
		vh.meixi_comment_num.setText(list.get(position).getReply_no() + "");
		vh.meixi_dianzan_num.setText(list.get(position).getZan());
		vh.meixi_addresss.setText(list.get(position).getAddress());
		// A count of 0 hides the nested list and a positive count shows it. A negative count
		// changes neither, so a recycled row keeps its previous visibility.
		if (list.get(position).getReply_no() == 0) {
			vh.myListView.setVisibility(View.GONE);
		}
		if (list.get(position).getReply_no() > 0) {
			vh.myListView.setVisibility(View.VISIBLE);
			ArrayList<LifeMeixiReplyBean> replyBeans = new ArrayList<LifeMeixiReplyBean>();
			// Iterates over the reply array's own length rather than reply_no, so the two need not
			// agree. Each entry is copied field by field into a new bean, and the copy is rebuilt
			// on every bind of this row.
			for (int j = 0; j < list.get(position).getReply().length; j++) {
				LifeMeixiReplyBean replyBean = new LifeMeixiReplyBean();
				replyBean.setContent(list.get(position).getReply()[j].getContent());
				replyBean.setM_id(list.get(position).getReply()[j].getM_id());
				replyBean.setO_id(list.get(position).getReply()[j].getO_id());
				replyBean.setRp_id(list.get(position).getReply()[j].getRp_id());
				replyBean.setTime(list.get(position).getReply()[j].getTime());
				replyBean.setTo_user(list.get(position).getReply()[j].getTo_user());
				replyBean.setTo_username(list.get(position).getReply()[j]
						.getTo_username());
				replyBean.setUserid(list.get(position).getReply()[j].getUserid());
				replyBean.setUsername(list.get(position).getReply()[j].getUsername());
				replyBeans.add(replyBean);
			}
			// Writes the copies back onto the post, replacing any replyList it held, and the
			// nested adapter reads them from there.
			list.get(position).setReplyList(replyBeans);
			replyAdapter = new LifeMeixiReplyAdapter(list.get(position)
					.getReplyList(), mContext);
			vh.myListView.setAdapter(replyAdapter);
		}
		// An empty image string hides the grid, and a null one throws here.
		if (list.get(position).getImg().equals("")) {
			vh.meixi_grid_view.setVisibility(View.GONE);
		} else {
			vh.meixi_grid_view.setVisibility(View.VISIBLE);
			// image URLs are joined with '|'
			String[] imgs = list.get(position).getImg().split("\\|");
			// split takes a regex, so the pipe is escaped. For example, "a.jpg|b.jpg" gives two
			// entries, while "a.jpg|" gives one because split drops trailing empty pieces.
			List<String> imgList = new ArrayList<String>();
			for (int i = 0; i < imgs.length; i++) {
				imgList.add(imgs[i]);
			}
			LifeMeixquaGridViewAdapter adapter = new LifeMeixquaGridViewAdapter(
					imgList, mContext);
			vh.meixi_grid_view.setAdapter(adapter);
		}
			// Hidden on every bind, whatever the post holds.
			vh.meixi_delete.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Holds the child views of one row so that rebinding a recycled view needs no lookups.
	 */
	class ViewHolder {
		ImageView meixi_img;
		TextView meixi_name;
		TextView meixi_msg_time;
		ImageView meixi_sex_img;
		TextView meixi_content;
		PropertyGridView meixi_grid_view;
		TextView meixi_comment_num;
		TextView meixi_dianzan_num;
		LinearLayout meixi_comment;
		LinearLayout meixi_dianzan;
		LinearLayout meixi_delete;
		MyListView myListView;
		TextView meixi_addresss;
	}
}
