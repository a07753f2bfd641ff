/*
 * Turns a city-list reply into a list of CityInfo objects.
 */
package com.drarazo.one_card.lifepay.model;

import com.drarazo.one_card.lifepay.model.entity.CityInfo;

import java.util.List;

public interface ICityService {
    List<CityInfo> getCityList(String resp);
}
