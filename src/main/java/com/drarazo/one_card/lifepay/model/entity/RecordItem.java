/*
 * Plain holder for one bill record row: an icon resource id, a title, an amount, a date and a
 * status. Values are set and read through accessors with no checks or conversions.
 */
package com.drarazo.one_card.lifepay.model.entity;

/** 帐单记录中的一条 */
public class RecordItem {
    private int iconId;
    private String title;
    /**
     * Stored as a double, so any rounding or currency formatting for display is left to the
     * caller.
     */
    private double amount;
    private String date;
    private String status;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is kept as text exactly as given, so its format is whatever the caller supplies.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
