/*
 * Supplies a fixed list of top-up amount choices and parses the phone payment check response with
 * the Gson instance the caller passes to the constructor.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.ICellphoneService;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.PhonePayRes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CellphoneService implements ICellphoneService {

    /**
     * Each entry becomes one choice, in this order; the last entry is a text label rather than a
     * number, so not every name is numeric.
     */
    private String[] amounts = new String[] {"10", "20", "30", "50", "100", "200", "其他金额"};
    private Gson gson;

    public CellphoneService(Gson gson) {
        this.gson = gson;
    }

    @Override
    public List<Broadband> getAmount() {
        List<Broadband> list = new ArrayList<>();
        int len = amounts.length;
        for (int i = 0; i<len; i++) {
            Broadband model = new Broadband();
            // The id is the array index, so the seven choices get ids 0 through 6.
            model.setId(i);
            model.setName(amounts[i]);
            list.add(model);
        }
        return list;
    }

    @Override
    public PhonePayRes parseCheckRes(String res) {
        Type type = new TypeToken<PhonePayRes>() {}.getType();
        return gson.fromJson(res, type);
    }
}
