/*
 * Parses a JSON array of payment units into PayUnit objects with the Gson instance supplied at
 * construction, so the constructor must receive a non-null Gson before parseResp is called.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.ICommPayUnitService;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;

import java.lang.reflect.Type;
import java.util.List;

public class CommPayUnitService implements ICommPayUnitService {

    private Gson gson;

    public CommPayUnitService(Gson gson) {
        this.gson = gson;
    }

    @Override
    public List<PayUnit> parseResp(String resp) {
        Type type = new TypeToken<List<PayUnit>>() {}.getType();
        return gson.fromJson(resp, type);
    }
}
