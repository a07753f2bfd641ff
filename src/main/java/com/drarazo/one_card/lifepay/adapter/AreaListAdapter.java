package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.one_card.lifepay.model.entity.AreaInfo;

import java.util.List;

/**
 * 小区列表：每行显示小区名
 */
public class AreaListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AreaInfo> list;

    public AreaListAdapter(Context context, List<AreaInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<AreaInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AreaInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getCityname());
        return convertView;
    }
}
