/*
 * Binds a list of FindSchoolTeacherBean to rows with an image, a name and a description line. Rows
 * are reused through a ViewHolder stored as the view's tag.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.FindSchoolTeacherBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 捞发现---找校教社团socail
 * 
 *
 */
public class FindEduTeacherAdapter extends BaseAdapter{

	private ArrayList<FindSchoolTeacherBean> list;
	private Context mContext;
	private FinalBitmap finalBitmap;
 	public FindEduTeacherAdapter(ArrayList<FindSchoolTeacherBean> list,Context mContext)
	{
		this.list=list;
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null; an empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable if the list changes.
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		// A new row is inflated and its views looked up only when no recycled row is given;
		// recycled rows reuse the holder from their tag.
		if(convertView==null)
		{
			convertView=View.inflate(mContext, R.layout.find_house_hlistview_item, null);
			vh=new ViewHolder();
			vh.teacher_img=(ImageView) convertView.findViewById(R.id.find_teacher_img);
			vh.teacher_name=(TextView) convertView.findViewById(R.id.find_teacher_name);
			vh.teacher_rank=(TextView) convertView.findViewById(R.id.find_teacher_rank);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		 // A FinalBitmap is created on each bind and loads the image for the bean's URL into the
		 // row's image view.
		 finalBitmap=FinalBitmap.create(mContext);
		finalBitmap.display(vh.teacher_img, list.get(position).getT_img());
		vh.teacher_name.setText(list.get(position).getT_name());
		// The view called rank shows the bean's description text.
		vh.teacher_rank.setText(list.get(position).getT_desc());
		
		return convertView;
	}
	class ViewHolder
	{
		ImageView teacher_img;
		TextView teacher_name;
		TextView teacher_rank;
	}

}
