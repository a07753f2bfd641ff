/*
 * Parses a JSON array response into a list of city entities with the Gson instance passed to the
 * constructor.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.ICityService;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;

import java.lang.reflect.Type;
import java.util.List;

public class CityService implements ICityService {

    Gson gson = null;

    public CityService(Gson gson) {
        this.gson = gson;
    }

    @Override
    public List<CityInfo> getCityList(String resp) {
        // The TypeToken keeps the List<CityInfo> type so each element is built as a CityInfo.
        Type type = new TypeToken<List<CityInfo>>() {}.getType();
        return gson.fromJson(resp, type);
    }
}
