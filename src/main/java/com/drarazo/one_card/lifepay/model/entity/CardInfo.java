/*
 * Exposes a name and a balance as strings, through getters only, with no setters or constructor
 * arguments.
 */
package com.drarazo.one_card.lifepay.model.entity;

/** 缴费户号信息：户名与余额 */
public class CardInfo {
    private String cardName;
    private String balance;

    public String getCardName() {
        return cardName;
    }

    public String getBalance() {
        return balance;
    }
}
