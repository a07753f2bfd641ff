/*
 * A mutable holder for the user fields that a login or registration reply carries. All six fields
 * are strings with plain getters and setters, and each stays null until it is set.
 */
package com.drarazo.one_card.lifepay.model.entity;

/** 登录、注册返回的用户信息 */
public class LoginInfo {
    private String id;
    private String passwd;
    private String passport;
    private String nickname;
    private String headimage;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
