/*
 * Binds LifeYuYueListBean items to rows showing an image, a title and an address with a label. The
 * phone icon and its divider from the shared row layout are hidden on every bind. Rows are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeYuYueListBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 捞生活--Fragment--预约安装品牌
 * 
 *
 */
public class FragmentLifeYuYueListAdapter extends BaseAdapter{

	private ArrayList<LifeYuYueListBean> list;
	private Context mContext;

	public FragmentLifeYuYueListAdapter(ArrayList<LifeYuYueListBean> list,Context mContext)
	{
		this.list=list;
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		// The constructor's list must be non-null; the adapter has no method to replace it.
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if(convertView==null)
		{
			// Inflation and view lookup happen only for new rows; recycled rows take their holder
			// from the tag.
			convertView=View.inflate(mContext, R.layout.life_yuyue_list_item, null);
			vh=new ViewHolder();
			
			vh.bodaphone = (ImageView) convertView.findViewById(R.id.bodadianhua);
			vh.yuyue_image=(ImageView) convertView.findViewById(R.id.life_yuyue_image);
			vh.yuyue_gongsiname=(TextView) convertView.findViewById(R.id.life_yuyue_gongsiname);
			vh.zongbu_address = (TextView) convertView.findViewById(R.id.life_zongbu_address);
			vh.call_fengexian=(ImageView) convertView.findViewById(R.id.asdf);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// A new FinalBitmap is made for each bind and loads the bean's image URL into the row.
		FinalBitmap fb=	FinalBitmap.create(mContext);  
		 fb.display(vh.yuyue_image, list.get(position).getImg());
		String name=list.get(position).getTitle();
		String add=list.get(position).getAddress();
		vh.yuyue_gongsiname.setText(name);
		vh.zongbu_address.setText("地址："+add);
		// Both views are hidden on every bind, so none of the rows in this list show the call
		// icon.
		vh.call_fengexian.setVisibility(View.GONE);
		vh.bodaphone.setVisibility(View.GONE);
		
		return convertView;
	}
	class ViewHolder
	{
		ImageView yuyue_image;
		TextView yuyue_gongsiname;
		TextView zongbu_address;
		ImageView call_fengexian;
		ImageView bodaphone;
	}

}
