/*
 * Holds an area's numeric id and name, and can travel in Intents or Bundles as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, id then name.
 * CREATOR is the static entry point Android uses to rebuild instances.
 */
package com.drarazo.one_card.lifepay.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 小区信息（cityid 为小区编号，提交时作 neighborhoodid） */
public class AreaInfo implements Parcelable {
    private int cityid;
    private String cityname;

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cityid);
        dest.writeString(this.cityname);
    }

    public AreaInfo() {
    }

    /**
     * Reads in the order writeToParcel wrote: the int first, then the string.
     */
    protected AreaInfo(Parcel in) {
        this.cityid = in.readInt();
        this.cityname = in.readString();
    }

    public static final Parcelable.Creator<AreaInfo> CREATOR = new Parcelable.Creator<AreaInfo>() {
        @Override
        public AreaInfo createFromParcel(Parcel source) {
            return new AreaInfo(source);
        }

        @Override
        public AreaInfo[] newArray(int size) {
            return new AreaInfo[size];
        }
    };
}
