/*
 * Holds one housing project's detail record as plain mutable fields behind getters and setters,
 * with no validation and no derived values. Every field except X and Y is a String, so times,
 * counts and areas arrive as text and any parsing falls to the caller. Each field stays null until
 * its setter runs. toString prints every field in declaration order, unset ones included, which
 * makes it usable for logging a whole record.
 */
package com.drarazo.bean;

/*找房具体项目信息*/
public class FindHouseDetailBean {
    private String h_img;//头像
    private String h_name;//楼盘名
    private String h_id;
    private String address;//地址
    private String broche;//小巧宣传
    /**
     * detail_img is declared sixth, but its getter and setter sit at the end of the class, apart
     * from the other image field.
     */
    private String detail_img;
    /**
     * X and Y are boxed Float, so an unset value reads back as null rather than 0, and unboxing
     * getX() or getY() into a float while unset throws NullPointerException.
     */
    private Float X;
    private Float Y;
    /**
     * The time fields are kept as unparsed Strings, so no format is checked when they are set.
     */
    private String open_time;
    private String stay_time;
    private String build_type;
    private String property_type;
    private String fitment;
    private String property_time;
    /**
     * household_total, floor_space and build_space are held as String, so any comparison or
     * arithmetic on them needs the caller to parse them first.
     */
    private String household_total;
    private String floor_space;
    private String build_space;
    private String traffic;
    private String mating;
    private String house_type;
    /**
     * Stored exactly as given, with no format check.
     */
    private String tel;

    public String getH_img() {
        return h_img;
    }

    public void setH_img(String h_img) {
        this.h_img = h_img;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBroche() {
        return broche;
    }

    public void setBroche(String broche) {
        this.broche = broche;
    }

    public Float getX() {
        return X;
    }

    /**
     * The parameter x differs from the field X only in case, so the assignment needs no this.
     * prefix.
     */
    public void setX(Float x) {
        X = x;
    }

    public Float getY() {
        return Y;
    }

    public void setY(Float y) {
        Y = y;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getHousehold_total() {
        return household_total;
    }

    public void setHousehold_total(String household_total) {
        this.household_total = household_total;
    }

    public String getStay_time() {
        return stay_time;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getProperty_time() {
        return property_time;
    }

    public void setProperty_time(String property_time) {
        this.property_time = property_time;
    }

    public String getFloor_space() {
        return floor_space;
    }

    public void setFloor_space(String floor_space) {
        this.floor_space = floor_space;
    }

    public String getBuild_space() {
        return build_space;
    }

    public void setBuild_space(String build_space) {
        this.build_space = build_space;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getMating() {
        return mating;
    }

    public void setMating(String mating) {
        this.mating = mating;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    /**
     * String fields are wrapped in single quotes and X and Y are printed bare, so an empty bean
     * starts FindHouseDetailBean{h_img='null', h_name='null' and shows X=null, Y=null.
     */
    @Override
    public String toString() {
        return "FindHouseDetailBean{" +
                "h_img='" + h_img + '\'' +
                ", h_name='" + h_name + '\'' +
                ", h_id='" + h_id + '\'' +
                ", address='" + address + '\'' +
                ", broche='" + broche + '\'' +
                ", detail_img='" + detail_img + '\'' +
                ", X=" + X +
                ", Y=" + Y +
                ", open_time='" + open_time + '\'' +
                ", stay_time='" + stay_time + '\'' +
                ", build_type='" + build_type + '\'' +
                ", property_type='" + property_type + '\'' +
                ", fitment='" + fitment + '\'' +
                ", property_time='" + property_time + '\'' +
                ", household_total='" + household_total + '\'' +
                ", floor_space='" + floor_space + '\'' +
                ", build_space='" + build_space + '\'' +
                ", traffic='" + traffic + '\'' +
                ", mating='" + mating + '\'' +
                ", house_type='" + house_type + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }
}
