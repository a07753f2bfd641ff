/*
 * Fills a list row for each LifeNewEventBean with an image loaded by FinalBitmap, the title, a
 * status mark, the start and end time, an attendee count and the address. Row views are inflated
 * once and reused through a ViewHolder stored in the view tag. The list is held by reference and
 * this class has no refresh method, so showing changed data relies on calling notifyDataSetChanged
 * from outside or setting a new adapter.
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

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LifeNewEventAdapter extends BaseAdapter {
    private ArrayList<LifeNewEventBean> list;
    private Context mContext;
    private FinalBitmap finalBitmap;
    public LifeNewEventAdapter(ArrayList<LifeNewEventBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public int getCount( ) {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.life_event_item, null);
            holder = new ViewHolder();
            holder.event_img = (ImageView) convertView.findViewById(R.id.life_event_list_img);
            holder.event_name = (TextView) convertView.findViewById(R.id.life_event_name);
            holder.event_status = (ImageView) convertView.findViewById(R.id.life_event_status);
            holder.event_time = (TextView) convertView.findViewById(R.id.life_event_time);
            holder.event_address = (TextView) convertView.findViewById(R.id.life_event_address);
            holder.event_num = (TextView) convertView.findViewById(R.id.life_event_people_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A new FinalBitmap is created on each bind and loads the image at getImg into event_img.
        finalBitmap = FinalBitmap.create(mContext);
        finalBitmap.display(holder.event_img,list.get(position).getImg());
        holder.event_name.setText(list.get(position).getTitle());
        // Status "1" uses life_event_mark as the background, and any other value uses
        // event_status2.
        if (list.get(position).getStatus().equals("1")) {
            holder.event_status.setBackgroundResource(R.drawable.life_event_mark);
        }else {
            holder.event_status.setBackgroundResource(R.drawable.event_status2);
        }

        // Start "9:00" and end "11:00" are joined as "9:00--11:00", and a count of 12 shows as
        // "12人".
        holder.event_time.setText(list.get(position).getStart() + "--" + list.get(position).getEnd());
        holder.event_num.setText(list.get(position).getCount() + "人");
        holder.event_address.setText(list.get(position).getAddress());
        return convertView;
    }
    class ViewHolder{
        ImageView event_img,event_status;
        TextView event_name,event_time,event_address,event_num;
    }
}
