/*
 * Parses TV and broadband check replies and bandwidth options, and supplies the list of operators.
 */
package com.drarazo.one_card.lifepay.model;

import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.TelBroadRes;

import java.util.List;

public interface ITelBroadService {
    TelBroadRes parseCheck(String resp);

    List<Broadband> parseBand(String resp);

    List<Broadband> getOpeators();
}
