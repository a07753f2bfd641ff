/*
 * Binds each LifeMeixiReplyBean to a row inflated from life_meixi_dongtai_detail, showing the
 * replier's name, the reply text, the time and a circular avatar. The reply text is first passed
 * through FaceConversionUtil, which turns it into a SpannableString. The name label depends on
 * to_user: "0" shows the name alone, and any other value shows it addressed to another user. The
 * rows reuse their views through a ViewHolder kept in each view's tag.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeMeixiReplyBean;
import com.drarazo.customer.CircularImage;
import com.drarazo.util.Debuger;
import com.drarazo.util.FaceConversionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LifeMeiXiDetailAdapter extends BaseAdapter {
	private ArrayList<LifeMeixiReplyBean> list;
	private Context mContext;
	private FinalBitmap finalBitmap;
	private LayoutInflater mInflater;

	public LifeMeiXiDetailAdapter(ArrayList<LifeMeixiReplyBean> list,
			Context mContext) {
		this.list = list;
		this.mContext = mContext;
		// Created once from the constructor's context and reused for every row inflation in
		// getView.
		this.mInflater = LayoutInflater.from(mContext);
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
		ViewHolder vh = null;
		// A recycled row skips inflation and the lookups by reading its ViewHolder back from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.life_meixi_dongtai_detail, null);
			vh = new ViewHolder();
			vh.reply_content = (TextView) convertView
					.findViewById(R.id.life_meixi_detail_content);
			vh.reply_name = (TextView) convertView
					.findViewById(R.id.life_meixiquan_detail_name);
			vh.reply_time=(TextView) convertView
			.findViewById(R.id.life_meixiquan_detail_msg_time);
			vh.reply_img=(CircularImage) convertView.findViewById(R.id.life_meixiquan_detail_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The exact string "0" picks the single-name label, which ends in a full-width colon. Any
		// other to_user value gives the longer label below, and a null to_user throws here.
		if (list.get(position).getTo_user().equals("0")) {
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.getExpressionString(mInflater.getContext(),
							list.get(position).getContent());

			// Logs the converted text each time a row whose to_user is "0" is bound.
			Debuger.log_e("111111111111122222222223333333"
					+ spannableString);
			vh.reply_content.setText(spannableString);
			vh.reply_name.setText(list.get(position).getUsername() + "："
					);
		} else {
			SpannableString spannableString = FaceConversionUtil
					.getInstace().getExpressionString(
							mContext,
							list.get(position).getContent().toString());
			// Joins the replier and the target with the literal "回复", so username "A" and
			// to_username "B" give "A回复B:" with an ASCII colon.
			vh.reply_name.setText(list.get(position).getUsername() + "回复"
					+ list.get(position).getTo_username() + ":");
			vh.reply_content.setText(spannableString);
		}
		// A FinalBitmap is obtained on every bind, and display loads the avatar URL into the
		// reused CircularImage.
		finalBitmap=FinalBitmap.create(mContext);
		finalBitmap.display(vh.reply_img, list.get(position).getUser_img());
		vh.reply_time.setText(list.get(position).getTime());
		return convertView;
	}

	class ViewHolder {
		CircularImage reply_img;
		TextView reply_name;
		TextView reply_content;
		TextView reply_time;
	}
}
