/*
 * Extracts a string from a JSON reply, throwing JSONException on malformed input.
 */
package com.drarazo.one_card.lifepay.model;

import org.json.JSONException;

public interface ILivePayService {
    String parseJson(String res) throws JSONException;
}
