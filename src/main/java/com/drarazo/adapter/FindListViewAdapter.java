/*
 * Binds FindNewBean news or notice items to rows with a thumbnail, a title cut to 13 characters, a
 * description cut to 22 characters and the creation time. Rows are reused through a ViewHolder
 * tag, and refresh and setResoures both swap in a new list and redraw.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.FindNewBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 捞发现--资讯/公告Item
 * 
 *
 */
public class FindListViewAdapter extends BaseAdapter{

	private ArrayList<FindNewBean> list;
	private Context mContext;
	private FinalBitmap bitmap;
	
	public FindListViewAdapter(ArrayList<FindNewBean> list,Context mContext)
	{
		this.list=list;
		this.mContext=mContext;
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
	 * Stores the given list itself and calls notifyDataSetChanged so visible rows rebind.
	 */
	public void refresh(ArrayList<FindNewBean> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void setResoures (ArrayList<FindNewBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if(convertView==null)
		{
			convertView=View.inflate(mContext, R.layout.find_listview_item, null);
			vh=new ViewHolder();
			vh.findImg=(ImageView) convertView.findViewById(R.id.find_list_img);
			vh.findinfo=(TextView) convertView.findViewById(R.id.find_list_info);
			vh.findDsc=(TextView) convertView.findViewById(R.id.find_list_info_dsc);
			vh.findTime=(TextView) convertView.findViewById(R.id.find_news_time);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		 // A FinalBitmap is created per bind and loads the thumbnail URL into the row image.
		 bitmap=FinalBitmap.create(mContext);
		bitmap.display(vh.findImg, list.get(position).getThumbnail());
		// Titles over 13 characters show only the first 13, e.g. a 20-character title loses its
		// last 7; shorter titles show whole.
		if(list.get(position).getTitle().length()>13)
		{
			String dsc=list.get(position).getTitle().substring(0,13);
			vh.findinfo.setText(dsc);
		}else{
			vh.findinfo.setText(list.get(position).getTitle());
		}
		vh.findTime.setText(list.get(position).getCreate_time());
		// Descriptions are cut the same way at 22 characters.
		if(list.get(position).getDescription().length()>22){
			String dsc=list.get(position).getDescription().substring(0, 22);
			vh.findDsc.setText(dsc);
		}else{
			vh.findDsc.setText(list.get(position).getDescription());
		}
		return convertView;
	}
	class ViewHolder
	{
		 ImageView findImg;
		 TextView findinfo;
		 TextView findDsc;
		 TextView findTime;
	}

}
