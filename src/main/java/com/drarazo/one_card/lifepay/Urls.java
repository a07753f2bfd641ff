/*
 * Endpoint URLs, each built by appending a service path to one root address, so changing ROOT_URL
 * moves every endpoint together. The paths fall into groups: mobile/user for codes, login,
 * registration and trade history; mobile/publicservice for carrier, city, area, unit and bandwidth
 * lists and for service openings; mobile/phone for mobile checks and payments; mobile/fixtel for
 * fixed-line queries and payments; and mobile/live for bill payment.
 */
package com.drarazo.one_card.lifepay;

/**
 * <p>
 * URL集合
 * </p>
 */
public class Urls {
    /**
     * ROOT_URL ends with a slash and no path below starts with one, so each concatenation has
     * exactly one separator, e.g. ROOT_URL + "mobile/user/login".
     */
    final public static String ROOT_URL = "http://203.0.113.10:8080/common_payment_mobile_service/";

    /**
     * 发送验证码
     */
    final public static String SMS_CODE = ROOT_URL + "mobile/user/sendsmscode";
    /**
     * 短信登陆
     */
    final public static String LOGIN_SMS = ROOT_URL + "mobile/user/smslogin";
    /**
     * 用户名、密码登陆
     */
    final public static String LOGIN_PWD = ROOT_URL + "mobile/user/login";
    /**
     * 用户注册
     */
    final public static String REGISTER = ROOT_URL + "mobile/user/register";
    /**
     * 获取运营商
     */
    final public static String OPERATORS_LIST = ROOT_URL + "mobile/publicservice/carrierslist";
    /**
     * 拉取城市信息
     */
    final public static String CITYLIST = ROOT_URL + "mobile/publicservice/allcity";
    /**
     * 拉取地区信息
     */
    final public static String AREALIST = ROOT_URL + "mobile/publicservice/arealist";
    /**
     * 拉取生活缴费信息
     */
    final public static String COMM_PAY_UNIT = ROOT_URL + "mobile/publicservice/unitlist";
    /**
     * 拉取宽带运营商
     */
    final public static String PULL_BROADBAND= ROOT_URL +"mobile/publicservice/bandwidth";


    /**
     * 生活缴费
     */
    final public static String LIVE_PAY = ROOT_URL + "mobile/live/pay";
    /**
     * 生活缴费查询信息
     */
    final public static String CHECK_LIVE_PAY = ROOT_URL + "mobile/fixtel/pay";
    /**
     * 手机缴费查询信息
     */
    final public static String PHONE_CHECK = ROOT_URL + "mobile/phone/telcheck";

    /**
     * 手机缴费提交
     */
    final public static String PHONE_PAY = ROOT_URL + "mobile/phone/pay";
    /**
     * 提交开通宽带信息
     */
    final public static String BROAD_BAND_OPEN = ROOT_URL + "mobile/publicservice/preopen/network";
    /**
     * 提交开通电视信息
     */
    final public static String TELEVISION_OPEN = ROOT_URL + "mobile/publicservice/preopen/tv";
    /**
     * 电话宽带查询
     */
    final public static String TEL_BROAD_CHECK = ROOT_URL + "mobile/fixtel/query";
    /**
     * 电话宽带缴费提交
     */
    final public static String RECHARGE_TEL_BROAD = ROOT_URL+"mobile/fixtel/pay";
    /**
     * 话费缴费记录
     */
    final public static  String PHONE_RECORD = ROOT_URL+"mobile/user/tradehistory";

}
