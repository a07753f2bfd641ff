package com.drarazo.one_card.lifepay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.model.biz.RecordManager;
import com.drarazo.one_card.lifepay.model.entity.RecordItem;

/**
 * 帐单记录：RecordManager 给出的缴费记录列表
 */
public class RecordFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<RecordItem>(getActivity(), 0,
                new RecordManager(getActivity()).getDefaultListData()) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.lifepay_item_record, parent, false);
                }
                RecordItem item = getItem(position);
                ((ImageView) view.findViewById(R.id.lifepay_record_icon)).setImageResource(item.getIconId());
                ((TextView) view.findViewById(R.id.lifepay_record_title)).setText(item.getTitle());
                ((TextView) view.findViewById(R.id.lifepay_record_amount))
                        .setText(getString(R.string.lifepay_record_amount, item.getAmount()));
                ((TextView) view.findViewById(R.id.lifepay_record_info))
                        .setText(item.getDate() + "  " + item.getStatus());
                return view;
            }
        });
        return list;
    }
}
