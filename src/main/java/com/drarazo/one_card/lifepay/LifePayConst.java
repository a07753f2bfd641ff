/*
 * String constants shared by the life-pay code: keys for stored data, passed parameters and
 * response fields, status words, payment-channel codes paired with their Chinese display names,
 * and a default province and city. Every value in this class is distinct, so no two constants
 * collide when used as keys in the same map or object; a new constant must keep that.
 */
package com.drarazo.one_card.lifepay;

/**
 * <p>
 *     相关常量
 * </p>
 */
public class LifePayConst {
    /**
     * Keys and values are case-sensitive, so each must be spelled identically wherever it is
     * written and read.
     */
    public static final String CANCEL = "cancel";
    public static final String OF = "OF";
    /**
     * 失效
     */
    public static final String INVALID = "invalid";

    public static final String SUCCESS ="success";
    public static final String FAIL = "fail";
    /**
     * USER保存对象数据
     */
    public static final String USER = "userInfo";

    public static final String ID ="id";

    /**
     *  口令
     */
    public static final String TOKEN ="token";

    /*
    缴费界面用的key*/
    public static final String CARRIERSID ="carriersid";
    /**
     * Keys from CARRIERSID to PARAMS are lowercase with no separators, such as neighborhoodid,
     * while the keys below are mostly camelCase; both spellings must be kept exactly as they are.
     */
    public static final String AMOUNT = "amount";
    public static final String NEIGHBORHOODID ="neighborhoodid";
    public static final String PERVALUE = "pervalue";
    public static final String PROVINCEID ="provinceid";
    public static final String USERID ="userid";
    public static final String USERPWD = "userpwd";
    public static final String CELLPHONE = "cellphone";
    public static final String BANDWIDTHID = "bandwidthid";
    public static final String PHONENO = "phoneno";
    public static final String PARAMS = "params";

    /*
    需要传输的参数key*/
    public static final String USERNAME = "userName";
    public static final String TITLE = "title";
    /**
     * 地址
     */
    public static final String AREANAME = "areaName";
    public static final String CITYNAME = "cityName";
    public static final String AREAID = "areaId";
    public static final String PRICE = "price";
    public static final String OPERATORID = "operatorId";
    public static final String PAYNAME = "payName";
    public static final String INFO = "info";
    public static final String OPERATORNAME = "operatorName";
    public static final String INDEX = "index";
    public static final String TELTYPE = "teltype";
    public static final String TEL = "tel";
    public static final String CHANNEL_CODE = "channelCode";
    public static final String CHANNEL_TEXT = "channelText";
    public static final String DATA = "data";
    /**
     * DATA, CODE, MESSAGE and RESULT carry the same names STATUS reads from a response object, so
     * changing one here without STATUS would make them disagree.
     */
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String PAGE = "page";
    public static final String ROWS = "rows";
    public static final String CITYINFO = "cityInfo";
    /**
     * AREAINFO starts with a capital letter, "AreaInfo", unlike CITYINFO's "cityInfo"; it only
     * matches that exact spelling.
     */
    public static final String AREAINFO = "AreaInfo";
    public static final String PAYMENTCODE = "paymentCode";
    public static final String PAYMENTTEXT = "paymentText";
    public static final String RESULT = "result";
    /**
     * UNITID ("unitid"), PAYUNITID ("payunitId") and PAYUNITPROJID ("payunitProjId") are three
     * separate keys that differ in wording and case.
     */
    public static final String UNITID = "unitid";
    public static final String PAYUNITNAME = "payunitName";
    public static final String PAYTYPE = "paytype";
    public static final String PAYUNITID = "payunitId";
    public static final String PASSPORT = "passport";
    public static final String PAYUNIT = "payUnit";
    public static final String CHANNEL = "channel";
    public static final String CHARGETYPE = "chargeType";
    public static final String CARDNO = "cardno";
    public static final String BODY = "body";
    public static final String SUBJECT = "subject";
    public static final String CONTACT = "contact";
    public static final String CARDNAME ="cardName";
    public static final String STATUS = "status";
    public static final String PLATFORM = "platform";
    public static final String TYPE = "type";
    /**
     * PAY_RESULT is spelled with an underscore, unlike the other keys.
     */
    public static final String PAY_RESULT = "pay_result";
    /**
     * Each payment channel has a display text and a code; alipay, wx and upmp follow the order of
     * CodeConst's indexes, 0 for CHANNEL_ALIPAY_INDEX, 1 for CHANNEL_WECHAT_INDEX and 2 for
     * CHANNEL_UPMP_INDEX.
     */
    public static final String CHANNEL_ALIPAY_TEXT = "支付宝";
    public static final String CHANNEL_ALIPAY_CODE = "alipay";
    public static final String CHANNEL_WECHAT_TEXT = "微信";
    public static final String CHANNEL_WECHAT_CODE = "wx";
    public static final String CHANNEL_UPMP_TEXT = "银联";
    public static final String CHANNEL_UPMP_CODE = "upmp";

    /**
     * NICKNAME through PAYUNITPROJID are separate keys; OPERATOR ("operator") and OPERATORID
     * ("operatorId") differ, as do CITYID ("cityId") and CITYNAME ("cityName").
     */
    public static final String NICKNAME = "nickname";
    public static final String CITYID = "cityId";
    public static final String OPERATOR = "operator";
    public static final String PASSWORD = "password";
    public static final String REPASSWORD ="repassword";
    public static final String SMSCODE = "smscode";
    public static final String PAYUNITPROJID = "payunitProjId";
    /**
     * 一卡通余额
     */
    public static final String CARDBALANCE = "balance";

    /**
     * 头像图片的key
     */
    public static final String HEADIMAGE = "headimage";






    /**
     * 默认地理位置 长沙的provinceid
     */
    public static final String DEFAULT_PROVINCEID = "v1918";

    /**
     * 默认地理位置 长沙的id
     */
    public static final String DEFAULT_CITYID = "v1931";

    /**
     * 默认地理位置 长沙名
     */
    public static final String DEFAULT_CITYNAME = "长沙";
    /**
     * 相应网络请求的icon
     */
    public static final String ICON ="icon";

}
