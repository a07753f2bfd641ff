/*
 * Holds a city's id, name, province id and sort-letter group, all as strings, and is Parcelable so
 * it can travel in Intents. The Parcel constructor reads the four strings in exactly the order
 * writeToParcel writes them, so adding a field means changing both together. sortLetters drives
 * CityListAdapter's grouping and letter lookup, so it must be non-empty for any city shown there.
 */
package com.drarazo.one_card.lifepay.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 城市信息，sortLetters 为列表分组用的首字母 */
public class CityInfo implements Parcelable {
    private String cityid;
    private String cityname;
    private String provinceid;
    private String sortLetters;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityid);
        dest.writeString(this.cityname);
        dest.writeString(this.provinceid);
        dest.writeString(this.sortLetters);
    }

    public CityInfo() {
    }

    /**
     * Must read in writeToParcel's order: cityid, cityname, provinceid, then sortLetters.
     */
    protected CityInfo(Parcel in) {
        this.cityid = in.readString();
        this.cityname = in.readString();
        this.provinceid = in.readString();
        this.sortLetters = in.readString();
    }

    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
