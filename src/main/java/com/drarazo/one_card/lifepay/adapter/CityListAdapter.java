/*
 * Adapts a list of cities for a ListView whose rows show a letter heading above the first city of
 * each sortLetters group. The list must already be sorted by sortLetters for each group to appear
 * only once. getPositionForSection lets the letter strip jump to a group. setList swaps the data
 * without notifying the view, while updateListView also calls notifyDataSetChanged.
 */
package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;

import java.util.List;

/**
 * 城市列表：每组第一行上方显示该组首字母
 */
public class CityListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityInfo> list;

    public CityListAdapter(Context context, List<CityInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<CityInfo> list) {
        this.list = list;
    }

    public void updateListView(List<CityInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CityInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 首字母为 section 的第一行位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // The section is compared as a char code, so 'A' (65) matches a city whose sort
            // letters start with "a" or "A". A null or empty sortLetters throws here.
            if (getItem(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lifepay_item_city, parent, false);
        }
        CityInfo city = getItem(position);
        TextView letter = (TextView) convertView.findViewById(R.id.lifepay_city_letter);
        // The heading shows when the row is the first one or its sort letters differ from the row
        // above. A recycled row has its visibility reset either way.
        boolean first = position == 0 || !city.getSortLetters().equals(getItem(position - 1).getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(city.getSortLetters());
        ((TextView) convertView.findViewById(R.id.lifepay_city_name)).setText(city.getCityname());
        return convertView;
    }
}
