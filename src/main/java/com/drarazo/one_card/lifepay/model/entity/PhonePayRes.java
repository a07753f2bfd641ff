/*
 * Plain holder for a phone payment check reply: a message string, an integer code and an info
 * string, with a readable toString.
 */
package com.drarazo.one_card.lifepay.model.entity;

public class PhonePayRes {
    private String check_msg;
    private int check_code;
    private String check_info;

    public String getCheck_msg() {
        return check_msg;
    }

    public void setCheck_msg(String check_msg) {
        this.check_msg = check_msg;
    }

    public int getCheck_code() {
        return check_code;
    }

    public void setCheck_code(int check_code) {
        this.check_code = check_code;
    }

    public String getCheck_info() {
        return check_info;
    }

    public void setCheck_info(String check_info) {
        this.check_info = check_info;
    }

    @Override
    public String toString() {
        // check_code is printed in quotes like the string fields, for example check_code='0'.
        return "PhonePayRes{" +
                "check_msg='" + check_msg + '\'' +
                ", check_code='" + check_code + '\'' +
                ", check_info='" + check_info + '\'' +
                '}';
    }
}
