/*
 * Binds parking-lot beans to rows from the life_stop_car_item layout, showing name, hourly cost,
 * total stall count and a guide image. getView reuses recycled rows through a ViewHolder kept in
 * the view tag, and refresh or setResoures replace the list and trigger a redraw.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeStopCarBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 	停车场列表 adapter
 */
public class LifeStopCarAdapter extends BaseAdapter{
	private ArrayList<LifeStopCarBean> list ;
	private Context mContext;
	private FinalBitmap bitmap ;
	public LifeStopCarAdapter(ArrayList<LifeStopCarBean> list,Context mContext) {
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
	 * This and setResoures both keep the caller's list by reference and notify the list view; they
	 * behave the same.
	 */
	public void refresh(ArrayList<LifeStopCarBean> list) {
		this.list =list;
		notifyDataSetChanged();
	}
	
	public void setResoures(ArrayList<LifeStopCarBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		// Inflate and look up child views only for a fresh row; a recycled row already carries its
		// ViewHolder in the tag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.life_stop_car_item, null);
			vh = new ViewHolder();
			vh.cost = (TextView) convertView.findViewById(R.id.life_stop_cost);
			vh.park_name = (TextView) convertView.findViewById(R.id.life_stop_car_name);
			vh.stop_car_img = (ImageView) convertView.findViewById(R.id.life_stop_car_img);
			vh.stall = (TextView) convertView.findViewById(R.id.life_stop_stall);
			convertView.setTag(vh);
		}else{
			vh =  (ViewHolder) convertView.getTag();
		}
		vh.park_name.setText(list.get(position).getPark_name());
		// Labels are built by concatenation, e.g. cost 5 and stall 120 give "费用：￥5元/小时" and
		// "车位：总120个".
		vh.cost.setText("费用：￥"+ list.get(position).getCost()+"元/小时");
		vh.stall.setText("车位：总"+list.get(position).getStall()+"个");
		bitmap = FinalBitmap.create(mContext);
		bitmap.display(vh.stop_car_img, list.get(position).getGuide_img());
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView stop_car_img;
		TextView park_name;
		TextView cost;
		TextView stall;
	}

}
