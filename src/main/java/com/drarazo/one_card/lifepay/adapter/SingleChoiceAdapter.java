/*
 * Lists payment units by their unit name, with the row layout and list handling taken from
 * NameListAdapter.
 */
package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;

import com.drarazo.one_card.lifepay.model.entity.PayUnit;

import java.util.List;

/**
 * 缴费单位列表：每行显示单位名
 */
public class SingleChoiceAdapter extends NameListAdapter<PayUnit> {

    public SingleChoiceAdapter(Context context, List<PayUnit> list) {
        super(context, list);
    }

    @Override
    protected String name(PayUnit item) {
        return item.getPayUnitName();
    }
}
