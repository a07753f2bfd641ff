/*
 * Binds event beans to rows from the life_event_item layout, showing image, title, status badge,
 * start and end time, address and participant count. getView reuses recycled rows through a
 * ViewHolder in the view tag. The list given to the constructor is kept by reference, and no
 * method here replaces it.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeNewEventBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyHuodongAdapter extends BaseAdapter {
	Context context;
	List<LifeNewEventBean> list;
	FinalBitmap finalBitmap;

	public MyHuodongAdapter(Context context, List<LifeNewEventBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// No row object is returned here; the bean for a position is reached through the list
		// passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.life_event_item, null);
			vh = new ViewHolder();
			vh.event_img = (ImageView) convertView
					.findViewById(R.id.life_event_list_img);
			vh.event_name = (TextView) convertView
					.findViewById(R.id.life_event_name);
			vh.event_status = (ImageView) convertView
					.findViewById(R.id.life_event_status);
			vh.event_time = (TextView) convertView
					.findViewById(R.id.life_event_time);
			vh.event_address = (TextView) convertView
					.findViewById(R.id.life_event_address);
			vh.event_num = (TextView) convertView
					.findViewById(R.id.life_event_people_num);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// A FinalBitmap instance is fetched on each bind and loads the event's img URL into the
		// row image.
		finalBitmap = FinalBitmap.create(context);
		finalBitmap.display(vh.event_img, list.get(position).getImg());
		vh.event_name.setText(list.get(position).getTitle());
		// Status "1" picks the life_event_mark background and any other value picks event_status2.
		// Both branches set it, so a recycled row never keeps the previous badge, and it is set as
		// a background, not an image source.
		if (list.get(position).getStatus().equals("1")) {
			vh.event_status.setBackgroundResource(R.drawable.life_event_mark);
		} else {
			vh.event_status.setBackgroundResource(R.drawable.event_status2);
		}
		// e.g. start "10:00" and end "12:00" show as "10:00--12:00", and a count of 8 shows as
		// "8人".
		vh.event_time.setText(list.get(position).getStart() + "--"
				+ list.get(position).getEnd());
		vh.event_num.setText(list.get(position).getCount() + "人");
		vh.event_address.setText(list.get(position).getAddress());
		return convertView;
	}

	class ViewHolder {
		ImageView event_img;
		TextView event_name;
		ImageView event_status;
		TextView event_time;
		TextView event_address;
		TextView event_num;

	}

}
