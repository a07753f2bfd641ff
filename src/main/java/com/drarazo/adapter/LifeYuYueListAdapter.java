/*
 * Shows appointment entries, each with a picture, title and address, in rows from the
 * life_yuyue_list_item layout, and dials an entry's phone number when its call icon is tapped.
 * getView reuses recycled rows through a ViewHolder in the view tag and attaches a fresh click
 * listener on every bind.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeYuYueListBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LifeYuYueListAdapter extends BaseAdapter {
	private ArrayList<LifeYuYueListBean> list;
	private Context mContext;

	public LifeYuYueListAdapter(ArrayList<LifeYuYueListBean> list,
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.life_yuyue_list_item,
					null);
			vh = new ViewHolder();
			vh.bodaphone = (ImageView) convertView
					.findViewById(R.id.bodadianhua);
			vh.yuyue_image = (ImageView) convertView
					.findViewById(R.id.life_yuyue_image);
			vh.yuyue_gongsiname = (TextView) convertView
					.findViewById(R.id.life_yuyue_gongsiname);
			vh.zongbu_address = (TextView) convertView
					.findViewById(R.id.life_zongbu_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		FinalBitmap fb = FinalBitmap.create(mContext);
		fb.display(vh.yuyue_image, list.get(position).getImg());
		String name = list.get(position).getTitle();
		String add = list.get(position).getAddress();
		vh.yuyue_gongsiname.setText(name);
		// The address is shown with a "地址：" prefix.
		vh.zongbu_address.setText("地址：" + add);
		// The new listener replaces the one left from the row's previous use, so a recycled row
		// dials the number of the entry it now shows.
		vh.bodaphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty tel string makes the tap do nothing; otherwise a "tel:" URI is built
				// and handed to ACTION_CALL, which places the call directly instead of only
				// opening the dialer.
				if (list.get(position).getTel().length() > 0) {

					String dd = list.get(position).getTel();
					Log.e("ttt", "" + dd);
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + dd));
					// Starting an activity from a Context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView bodaphone;
		ImageView call_fengexian;
		ImageView yuyue_image;
		TextView yuyue_gongsiname;
		TextView zongbu_address;
	}

}
