/*
 * Binds FindHouseListBean items to property rows: image, name, price per square metre in yellow, a
 * shortened address and a brochure icon in either the on or the off state. Taps on the brochure
 * icon and the appointment icon are not handled here. Each is posted to the Handler given by the
 * caller as a Message whose obj is the row's bean, with what 2 for brochure and 3 for appointment.
 * refresh and setResoures both replace the list and redraw.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.FindHouseListBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 捞发现---找房Item
 * 
 *
 */
public class FindHouseListViewAdapter extends BaseAdapter{

	private ArrayList<FindHouseListBean> list;
	private Context mContext;
	private FinalBitmap bitmap;
	
	/**
	 * Receives the click messages built in getView; it must be non-null before a row's icons are
	 * tapped.
	 */
	private Handler handler;
	
	public FindHouseListViewAdapter(ArrayList<FindHouseListBean> list,Context mContext,Handler handler)
	{
		this.list=list;
		this.mContext=mContext;
		this.handler=handler;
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
	 * Keeps a reference to the given list rather than copying it, then asks the list view to
	 * redraw.
	 */
	public void refresh(ArrayList<FindHouseListBean> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void setResoures (ArrayList<FindHouseListBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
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
			vh.house_yuyue=(ImageView) convertView.findViewById(R.id.find_house_yuyue);
			vh.weiloushu_on=(ImageView) convertView.findViewById(R.id.find_house_wei_lou_shu_on);
			vh.weiloushu_off = (ImageView) convertView.findViewById(R.id.find_house_wei_lou_shu_off);
			vh.houseStatue=(TextView) convertView.findViewById(R.id.find_house_sell_statue);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		 bitmap=FinalBitmap.create(mContext);
		bitmap.display(vh.findImg, list.get(position).getH_img());
		String dsc=list.get(position).getH_name();
			vh.findinfo.setText(dsc);
		    // The price goes into the time view with a per-square-metre suffix, and the colour is
		    // set on every bind so recycled rows match.
		    vh.findTime.setText(list.get(position).getPrice()+"元/平");
		    vh.findTime.setTextColor(mContext.getResources().getColor(R.color.yellow));	
		    
		    vh.house_yuyue.setVisibility(View.VISIBLE);
		   // Addresses longer than 8 characters are cut to their first 8, e.g. a 12-character
		   // address shows characters 0–7 after the label.
		   if(list.get(position).getAddress().length()>8){
			   String address=list.get(position).getAddress().substring(0,8);
				 vh.findDsc.setText("楼盘地址："+address);
		   }else{
			   vh.findDsc.setText("楼盘地址："+list.get(position).getAddress());
		   }
		   // Only a brochure flag of exactly "1" shows the clickable on icon; any other value
		   // shows the off icon. The on icon is hidden then, so a listener left on it from a
		   // recycled row cannot be tapped.
		   if(list.get(position).getBroche().equals("1")){
			   vh.weiloushu_on.setVisibility(View.VISIBLE);
			   vh.weiloushu_off.setVisibility(View.GONE);
			   vh.weiloushu_on.setImageResource(R.drawable.find_house_weiloushu_on);
			   vh.weiloushu_on.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// obtainMessage takes a Message from the handler's pool; what 2 tells the
					// receiver it was the brochure icon.
					Message msg = handler.obtainMessage(); 
					msg.what=2;
					 msg.obj=list.get(position);
					handler.sendMessage(msg);
				}
			});
		   }else{
			   vh.weiloushu_on.setVisibility(View.GONE);
			   vh.weiloushu_off.setVisibility(View.VISIBLE);
			   vh.weiloushu_off.setImageResource(R.drawable.find_house_weiloushu_off);
		   }
		  
		   vh.houseStatue.setVisibility(View.VISIBLE);
		   
		   // The listener is reset on every bind, so a recycled row always reports its current
		   // position's bean with what 3.
		   vh.house_yuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Message msg = handler.obtainMessage(); 
				msg.what=3;
				msg.obj=list.get(position);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
	class ViewHolder
	{
		 ImageView findImg;
		 TextView findinfo;
		 TextView findDsc;
		 TextView findTime;
		 ImageView house_yuyue;
		 ImageView weiloushu_on;
		 ImageView weiloushu_off;
		 TextView houseStatue;
	}

}
