/*
 * Turns JSON array responses into lists of area and operator entities, using a Gson instance the
 * service creates itself rather than one passed in.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.IAreaService;
import com.drarazo.one_card.lifepay.model.entity.AreaInfo;
import com.drarazo.one_card.lifepay.model.entity.Operators;

import java.lang.reflect.Type;
import java.util.List;

public class AreaService implements IAreaService {

    private Gson gson = new Gson();

    @Override
    public List<AreaInfo> parseAreaList(String response) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AreaInfo
        // objects instead of generic maps.
        Type type = new TypeToken<List<AreaInfo>>() {}.getType();
        return gson.fromJson(response, type);
    }

    @Override
    public List<Operators> parseOperatorList(String response) {
        Type type = new TypeToken<List<Operators>>() {}.getType();
        return gson.fromJson(response, type);
    }
}
