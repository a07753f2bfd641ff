/*
 * Parses a payment-unit reply into a list of PayUnit entries.
 */
package com.drarazo.one_card.lifepay.model;

import com.drarazo.one_card.lifepay.model.entity.PayUnit;

import java.util.List;

public interface ICommPayUnitService {
    List<PayUnit> parseResp(String resp);
}
