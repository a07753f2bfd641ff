/*
 * Lists operators by their name, with the row layout and list handling taken from NameListAdapter.
 */
package com.drarazo.one_card.lifepay.adapter;

import android.content.Context;

import com.drarazo.one_card.lifepay.model.entity.Operators;

import java.util.List;

/**
 * 运营商列表：每行显示运营商名
 */
public class OperatorListAdapter extends NameListAdapter<Operators> {

    public OperatorListAdapter(Context context, List<Operators> list) {
        super(context, list);
    }

    @Override
    protected String name(Operators item) {
        return item.getName();
    }
}
