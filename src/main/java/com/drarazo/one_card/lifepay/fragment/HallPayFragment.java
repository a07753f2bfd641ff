/*
 * Shows the payment grid from HallPayService in three columns and routes taps by grid position.
 * The first three cells open their own activities. The next three open LivePayActivity with the
 * cell's title as "subject" and a type code. Any cells beyond those show a not-yet-open message.
 * The routing relies on getGridData listing cells in the same order as SCREENS, then
 * LIVE_PAY_TYPES.
 */
package com.drarazo.one_card.lifepay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.CodeConst;
import com.drarazo.one_card.lifepay.activity.BroadbandActivity;
import com.drarazo.one_card.lifepay.activity.CellularPhoneActivity;
import com.drarazo.one_card.lifepay.activity.LivePayActivity;
import com.drarazo.one_card.lifepay.activity.TelevisionActivity;
import com.drarazo.one_card.lifepay.model.IHallPayService;
import com.drarazo.one_card.lifepay.model.imp.HallPayService;

import java.util.List;
import java.util.Map;

/**
 * 缴费大厅：各缴费业务的宫格，点击进入对应业务
 */
public class HallPayFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Targets for grid positions 0 to 2, in order.
     */
    private static final Class<?>[] SCREENS = {CellularPhoneActivity.class, BroadbandActivity.class,
            TelevisionActivity.class};
    /**
     * Type codes for grid positions 3 to 5, in order.
     */
    private static final int[] LIVE_PAY_TYPES = {CodeConst.ELECTRICITY, CodeConst.GAS, CodeConst.WATER};

    private List<Map<String, Object>> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IHallPayService service = new HallPayService();
        data = service.getGridData();
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new SimpleAdapter(getActivity(), data, R.layout.lifepay_item_grid,
                new String[]{"icon", "title"}, new int[]{R.id.iv_item_payment, R.id.tv_item_payment}));
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < SCREENS.length) {
            startActivity(new Intent(getActivity(), SCREENS[position]));
        } else if (position < SCREENS.length + LIVE_PAY_TYPES.length) {
            Intent intent = new Intent(getActivity(), LivePayActivity.class);
            // data is kept in a field so the tapped cell's title can be passed on.
            intent.putExtra("subject", (String) data.get(position).get("title"));
            intent.putExtra("type", LIVE_PAY_TYPES[position - SCREENS.length]);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.msg_unopen, Toast.LENGTH_SHORT).show();
        }
    }
}
