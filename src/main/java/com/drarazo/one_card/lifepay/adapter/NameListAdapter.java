/*
 * A base adapter for single-line lists. Each row is the platform simple_list_item_1 TextView,
 * showing the string a subclass derives from the item through name. The list is held by reference
 * and may be null, which reads as empty. setList replaces the list without notifying the view, so
 * a refresh still needs notifyDataSetChanged.
 */
package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单选列表：每行显示一项的名称
 */
public abstract class NameListAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> list;

    public NameListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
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
        ((TextView) convertView).setText(name(getItem(position)));
        return convertView;
    }

    /** The text of an item's row. */
    protected abstract String name(T item);
}
