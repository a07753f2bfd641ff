/*
 * Binds theme rows. Each row inflates find_theme_item once, then loads the bean's img URL into the
 * image view through FinalBitmap and sets the title text. FinalBitmap.create is called on every
 * getView rather than once in the constructor as in the other image adapters.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.FindImagesBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 发现--主题Item：图片和标题
 */
public class FindListViewThemeAdapter extends BaseAdapter {

	private ArrayList<FindImagesBean> list;
	private Context mContext;

	public FindListViewThemeAdapter(ArrayList<FindImagesBean> list, Context mContext) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.find_theme_item, null);
		}
		// img and title are read directly as fields of FindImagesBean, not through getters.
		FinalBitmap.create(mContext).display(convertView.findViewById(R.id.find_theme_img), list.get(position).img);
		((TextView) convertView.findViewById(R.id.find_theme_title)).setText(list.get(position).title);
		return convertView;
	}
}
