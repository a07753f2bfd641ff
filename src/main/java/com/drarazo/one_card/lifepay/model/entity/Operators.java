/*
 * Carries a mobile operator's numeric id and name between Android components. writeToParcel writes
 * the id and then the name, and the Parcel constructor, which CREATOR calls, reads them back in
 * that same order.
 */
package com.drarazo.one_card.lifepay.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 运营商 */
public class Operators implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in exactly this order. Adding or reordering a
        // field on one side only would misread every value after it.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public Operators() {
    }

    protected Operators(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android finds this static CREATOR field by its name when it rebuilds Operators objects from
     * a Parcel, singly or as typed arrays.
     */
    public static final Parcelable.Creator<Operators> CREATOR = new Parcelable.Creator<Operators>() {
        @Override
        public Operators createFromParcel(Parcel source) {
            return new Operators(source);
        }

        @Override
        public Operators[] newArray(int size) {
            return new Operators[size];
        }
    };
}
