/*
 * Parses the login response JSON into a LoginInfo object with a Gson instance the service creates
 * itself.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.one_card.lifepay.model.IUserService;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;

import java.lang.reflect.Type;

public class UserService implements IUserService {

    private Gson gson = new Gson();

    @Override
    public LoginInfo parseLoginRes(String response) {
        Type type = new TypeToken<LoginInfo>() {}.getType();
        return gson.fromJson(response, type);
    }
}
