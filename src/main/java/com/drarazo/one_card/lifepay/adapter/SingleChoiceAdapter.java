package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.one_card.lifepay.model.entity.PayUnit;

import java.util.List;

/**
 * 缴费单位列表：每行显示单位名
 */
public class SingleChoiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayUnit> list;

    public SingleChoiceAdapter(Context context, List<PayUnit> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<PayUnit> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PayUnit getItem(int position) {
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
        ((TextView) convertView).setText(getItem(position).getPayUnitName());
        return convertView;
    }
}
