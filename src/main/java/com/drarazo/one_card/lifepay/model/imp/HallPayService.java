/*
 * Builds the data for the payment hall grid: nine icon resources and nine titles are paired by
 * position into one map per cell.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.model.IHallPayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallPayService implements IHallPayService {

    private int[] iconArray = new int[] {
            R.mipmap.icon_phone,
            R.mipmap.icon_tel,
            R.mipmap.icon_tv,
            R.mipmap.icon_electricity,
            R.mipmap.icon_gas,
            R.mipmap.icon_water,
            R.mipmap.icon_property,
            R.mipmap.icon_bill,
            R.mipmap.icon_more
    };
    /**
     * Must stay in the same order as iconArray; entry i is the caption for icon i.
     */
    private String[] titles = new String[] {"手机充值", "宽带固话", "有线电视", "电费", "燃气费", "水费", "物业费", "票务", "更多"};

    @Override
    public List<Map<String, Object>> getGridData() {
        List<Map<String, Object>> data = new ArrayList<>();
        // The loop is bounded by iconArray's length, so titles needs at least as many entries;
        // each cell map holds the keys icon and title.
        int len = iconArray.length;
        for (int i = 0; i < len; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("icon", iconArray[i]);
            map.put("title", titles[i]);
            data.add(map);
        }
        return data;
    }
}
