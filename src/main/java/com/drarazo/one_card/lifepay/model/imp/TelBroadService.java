/*
 * Provides the fixed operator choices for the telecom and broadband screen and parses its check
 * and band responses with a Gson instance passed to the constructor.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.ITelBroadService;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.TelBroadRes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TelBroadService implements ITelBroadService {

    /**
     * Paired with operatorNames by index; these ids are set on each Broadband directly, unlike
     * CellphoneService, which uses the index as the id.
     */
    private int[] operatorIds = new int[] {1, 2};
    private String[] operatorNames = new String[] {"电信", "联通"};
    private Gson gson;

    public TelBroadService(Gson gson) {
        this.gson = gson;
    }

    @Override
    public TelBroadRes parseCheck(String resp) {
        Type type = new TypeToken<TelBroadRes>() {}.getType();
        return gson.fromJson(resp, type);
    }

    @Override
    public List<Broadband> parseBand(String resp) {
        Type type = new TypeToken<List<Broadband>>() {}.getType();
        return gson.fromJson(resp, type);
    }

    @Override
    public List<Broadband> getOpeators() {
        List<Broadband> list = new ArrayList<>();
        // The loop is bounded by operatorIds' length, so operatorNames needs at least as many
        // entries; the result is two items, id 1 and id 2, each with its name.
        int len = operatorIds.length;
        for (int i = 0; i < len; i++) {
            Broadband map = new Broadband();
            map.setId(operatorIds[i]);
            map.setName(operatorNames[i]);
            list.add(map);
        }
        return list;
    }
}
