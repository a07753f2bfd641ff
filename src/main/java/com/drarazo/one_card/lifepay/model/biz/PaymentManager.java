/*
 * Supplies the rows for the payment-method list, one map per method holding its icon resource, its
 * display title and its position.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线上支付的相关逻辑
 */
public class PaymentManager extends BaseManager{
    /**
     * Parallel to titles: entry i of each describes the same method, so both arrays must keep the
     * same length and order.
     */
    private int[] iconArr = {R.mipmap.icon_zfb, R.mipmap.icon_wx, R.mipmap.icon_yl};
    private String[] titles = {"支付宝支付", "微信支付", "银联支付"};

    public PaymentManager(Context mContext) {
        super(mContext);
    }

    public List<Map<String, Object>> getAdapterData(){
        List<Map<String, Object>> datas = new ArrayList<>();

        int len = iconArr.length;
        for(int i=0; i<len; i++){
            Map<String, Object> map = new ConcurrentHashMap<>();
            map.put("icon", iconArr[i]);
            map.put("title", titles[i]);
            // For example, row 1 holds icon_wx, "微信支付" and index 1, which matches its position in
            // the returned list.
            map.put("index", i);
            datas.add(map);
        }

        return datas;
    }
}
