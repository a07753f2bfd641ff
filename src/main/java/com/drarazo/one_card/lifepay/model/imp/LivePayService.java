/*
 * Decodes a JSON response whose top-level value is a string, using a Gson instance the service
 * creates itself.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.ILivePayService;

import java.lang.reflect.Type;

import org.json.JSONException;

public class LivePayService implements ILivePayService {

    private Gson gson = new Gson();


    @Override
    public String parseJson(String res) throws JSONException {
        // This TypeToken resolves to plain String, the type Gson returns here.
        Type type = new TypeToken<String>() {}.getType();
        return gson.fromJson(res, type);
    }
}
