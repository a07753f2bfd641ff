/*
 * A mutable id and name pair, used as the item type in the ICellphoneService and ITelBroadService
 * option lists.
 */
package com.drarazo.one_card.lifepay.model.entity;

/** 带宽、充值金额或运营商：编号与名称 */
public class Broadband {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
