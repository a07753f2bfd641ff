/*
 * Provides grid cells as maps holding "icon" and "title" keys.
 */
package com.drarazo.one_card.lifepay.model;

import java.util.List;
import java.util.Map;

public interface IHallPayService {
    List<Map<String, Object>> getGridData();
}
