/*
 * Shows a grid of images from a list of URL strings, one cell per URL. Each URL is loaded into the
 * image view of life_meixiquan_grid_item through a FinalBitmap created once in the constructor.
 * MyAdapter builds on it.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarazo.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/* 图片九宫格：每格显示一个图片地址 */
public class LifeMeixquaGridViewAdapter extends BaseAdapter {
	private List<String> urls;
	private Context mContext;
	private FinalBitmap finalBitmap;

	public LifeMeixquaGridViewAdapter(List<String> urls, Context mContext) {
		this.urls = urls;
		this.mContext = mContext;
		finalBitmap = FinalBitmap.create(mContext);
	}

	public int getCount() {
		return urls.size();
	}

	public Object getItem(int position) {
		return urls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the item's XML size
			// attributes, unlike the View.inflate(..., null) calls in the other adapters.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.life_meixiquan_grid_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.meixiquan_grid_img);
		// Runs on every bind, so a recycled cell is given the new URL.
		finalBitmap.display(img, urls.get(position));
		return convertView;
	}
}
