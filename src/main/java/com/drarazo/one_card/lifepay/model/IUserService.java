/*
 * Parses a login reply into a LoginInfo object.
 */
package com.drarazo.one_card.lifepay.model;

import com.drarazo.one_card.lifepay.model.entity.LoginInfo;

public interface IUserService {
    LoginInfo parseLoginRes(String response);
}
