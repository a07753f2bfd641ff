/*
 * Feeds one page of emoji cells to a grid. Each cell is a bare ImageView showing the ChatEmoji's
 * drawable resource id, and the position doubles as the item id.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarazo.bean.ChatEmoji;

import java.util.List;

/* 表情面板一页的表情格子 */
public class FaceAdapter extends BaseAdapter {
	private Context context;
	private List<ChatEmoji> list;

	public FaceAdapter(Context context, List<ChatEmoji> list) {
		this.context = context;
		this.list = list;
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
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// Converts 32 dp to pixels; for example, density 2.0 gives a 64 px square. It is set
			// only on creation because recycled views already carry these params.
			int size = (int) (32 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		image.setImageResource(list.get(position).getId());
		return image;
	}
}
