/*
 * Holds a payment channel's code and display text, and passes them through a Parcel. writeToParcel
 * writes the code first, and the protected constructor that CREATOR calls reads it first.
 */
package com.drarazo.one_card.lifepay.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 支付渠道：渠道代码与显示名 */
public class Payment implements Parcelable {
    private String channelCode;
    private String channelText;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelText() {
        return channelText;
    }

    public void setChannelText(String channelText) {
        this.channelText = channelText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so an unset code or text
        // comes back as null after the round trip.
        dest.writeString(this.channelCode);
        dest.writeString(this.channelText);
    }

    public Payment() {
    }

    /**
     * Must read as many strings, in the same order, as writeToParcel writes.
     */
    protected Payment(Parcel in) {
        this.channelCode = in.readString();
        this.channelText = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel Payment objects and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
