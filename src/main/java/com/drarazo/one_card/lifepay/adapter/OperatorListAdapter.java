package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.one_card.lifepay.model.entity.Operators;

import java.util.List;

/**
 * 运营商列表：每行显示运营商名
 */
public class OperatorListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Operators> list;

    public OperatorListAdapter(Context context, List<Operators> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<Operators> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Operators getItem(int position) {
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
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
