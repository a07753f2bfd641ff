/*
 * Lists scenic spots, showing an image loaded from getImg through one shared FinalBitmap and the
 * name from getTitle. refresh and setResoures do the same thing: each swaps in the given list and
 * tells the view to rebind. The adapter never copies or merges data.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeScenicSpotsBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/* 景点列表：图片和名称 */
public class LifeScenicSpotAdapter extends BaseAdapter {
	private ArrayList<LifeScenicSpotsBean> list;
	private Context mContext;
	private FinalBitmap finalBitmap;

	public LifeScenicSpotAdapter(ArrayList<LifeScenicSpotsBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		finalBitmap = FinalBitmap.create(mContext);
	}

	/**
	 * Passing the list the adapter already holds still triggers a rebind, which is how changes
	 * made to it in place get shown.
	 */
	public void refresh(ArrayList<LifeScenicSpotsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setResoures(ArrayList<LifeScenicSpotsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no view holder, so both findViewById lookups below run on every bind.
			convertView = View.inflate(mContext, R.layout.lifeservices_scenic_spot_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.lifeservices_scenic_img);
		TextView title = (TextView) convertView.findViewById(R.id.lifeservices_scenic_title);
		finalBitmap.display(img, list.get(position).getImg());
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
