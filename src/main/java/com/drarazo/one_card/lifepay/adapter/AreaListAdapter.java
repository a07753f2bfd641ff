/*
 * Lists area entries by their cityname field, with the row layout and list handling taken from
 * NameListAdapter.
 */
package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;

import com.drarazo.one_card.lifepay.model.entity.AreaInfo;

import java.util.List;

/**
 * 小区列表：每行显示小区名
 */
public class AreaListAdapter extends NameListAdapter<AreaInfo> {

    public AreaListAdapter(Context context, List<AreaInfo> list) {
        super(context, list);
    }

    @Override
    protected String name(AreaInfo item) {
        return item.getCityname();
    }
}
