/*
 * Shows each LifeRideBean as a row with the rent name, an image, and hourly prices for two riders
 * and for one rider. Inflated rows are reused through a ViewHolder kept in the view tag. refresh
 * and setResoures both replace the held list reference and ask the view to redraw.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeRideBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LifeRideAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<LifeRideBean> list;
    private FinalBitmap bitmap;
    /**
     * The list is held by reference, so later changes to it appear only after
     * notifyDataSetChanged, which refresh and setResoures call.
     */
    public LifeRideAdapter(Context context,ArrayList<LifeRideBean> list) {
        this.mContext = context;
        this.list = list;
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

    public void refresh(ArrayList<LifeRideBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setResoures(ArrayList<LifeRideBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.life_stop_car_item, null);
            holder = new ViewHolder();
            holder.double_price  = (TextView) convertView.findViewById(R.id.life_stop_cost);
            holder.rent_name = (TextView) convertView.findViewById(R.id.life_stop_car_name);
            holder.ride_img = (ImageView) convertView.findViewById(R.id.life_stop_car_img);
            holder.single_price = (TextView) convertView.findViewById(R.id.life_stop_stall);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rent_name.setText(list.get(position).getRent_name());
        // The values are placed between fixed text, so a twin value of 20 displays as
        // "双人：￥20元/小时"; the solo line follows the same pattern.
        holder.double_price.setText("双人：￥" + list.get(position).getTwin() + "元/小时");
        holder.single_price.setText("单人：￥" + list.get(position).getSolo() + "元/小时");
        // FinalBitmap is recreated on every bind and uses getRide_rent as the image source for
        // ride_img.
        bitmap = FinalBitmap.create(mContext);
        bitmap.display(holder.ride_img, list.get(position).getRide_rent());
        return convertView;
    }
    class ViewHolder{
        TextView double_price,rent_name,single_price;
        ImageView ride_img;
    }
}
