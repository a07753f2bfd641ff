/*
 * Holds one pay unit's project id, unit id and name. It can be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the three strings in the
 * same order.
 */
package com.drarazo.one_card.lifepay.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 楼龄信息
 */
public class PayUnit implements Parcelable{
    private String payProJectId;//缴费项目ID
    private String payUnitId;//楼龄id
    private String payUnitName;//楼龄名

    public String getPayProJectId() {
        return payProJectId;
    }

    public void setPayProJectId(String payProJectId) {
        this.payProJectId = payProJectId;
    }

    public String getPayUnitId() {
        return payUnitId;
    }

    public void setPayUnitId(String payUnitId) {
        this.payUnitId = payUnitId;
    }

    public String getPayUnitName() {
        return payUnitName;
    }

    public void setPayUnitName(String payUnitName) {
        this.payUnitName = payUnitName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is payProJectId, payUnitId, payUnitName, and the Parcel constructor
        // reads them back in that order. Reordering either side would swap fields.
        dest.writeString(this.payProJectId);
        dest.writeString(this.payUnitId);
        dest.writeString(this.payUnitName);
    }

    public PayUnit() {
    }

    protected PayUnit(Parcel in) {
        this.payProJectId = in.readString();
        this.payUnitId = in.readString();
        this.payUnitName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<PayUnit> CREATOR = new Parcelable.Creator<PayUnit>() {
        @Override
        public PayUnit createFromParcel(Parcel source) {
            return new PayUnit(source);
        }

        @Override
        public PayUnit[] newArray(int size) {
            return new PayUnit[size];
        }
    };
}
