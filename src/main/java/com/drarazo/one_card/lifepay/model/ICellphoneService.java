/*
 * Supplies the top-up amount options and parses the reply to a phone-payment check.
 */
package com.drarazo.one_card.lifepay.model;

import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.PhonePayRes;

import java.util.List;

public interface ICellphoneService {
    List<Broadband> getAmount();

    PhonePayRes parseCheckRes(String res);
}
