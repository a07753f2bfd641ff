/*
 * Builds the rows for an account menu list. Each row pairs the drawable at one index of iconArray
 * with the title at the same index of titles, so the two arrays must keep the same length and
 * order.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManager extends BaseManager {

    private int[] iconArray = new int[]{
            R.mipmap.icon_one_card,
            R.mipmap.icon_link_pay,
            R.mipmap.icon_coupon,
    };

    private String[] titles = new String[]{
            "一卡通",
            "绑定支付",
            "优惠券"
    };

    private String[] info = new String[0];

    public AccountManager(Context mContext) {
        super(mContext);
    }

    /**
     * 获取listview数据，List<Map<String, Object>>对应的key为icon和title
     */
    public List<Map<String, Object>> getAdapterData() {
        // Each row is one HashMap with the keys "icon" (an int resource id) and "title", so the
        // three entries give three maps. The loop length comes from iconArray, so a titles array
        // shorter than it would throw ArrayIndexOutOfBoundsException.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        int len = iconArray.length;
        for (int i = 0; i < len; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", iconArray[i]);
            map.put("title", titles[i]);
            data.add(map);
        }
        return data;
    }
}
