/*
 * Parses server replies into the area list and the operator list that the area and operator
 * adapters display.
 */
package com.drarazo.one_card.lifepay.model;

import com.drarazo.one_card.lifepay.model.entity.AreaInfo;
import com.drarazo.one_card.lifepay.model.entity.Operators;

import java.util.List;

public interface IAreaService {
    List<AreaInfo> parseAreaList(String response);

    List<Operators> parseOperatorList(String response);
}
