/*
 * Integer and boolean constants shared by the life-pay code: response and form-check flags,
 * activity request codes, bill kinds, length limits and payment-channel indexes.
 */
package com.drarazo.one_card.lifepay;

/**
 * <p>
 * 相关常量
 * </p>
 */
public class CodeConst {
    /**
     * 网络请求成功标识
     */
    public static final boolean ResponseSuccess = true;
    /**
     * 网络请求失败标识
     */
    public static final boolean ResponseFailure = false;
    /**
     * 表单验证成功标识
     */
    public static final int SuccessCode = 1;
    /**
     * 表单验证失败标识
     */
    public static final int FailureCode = 0;

    /**
     * 参数不合法
     */
    public static final int ParamsCode = 1008;

    /**
     * 手机联系人请求code
     */
    public static final int PICK_CONTACT_RESULT = 102;
    /**
     * 计时器时长
     */
    public static final long TIMELENGHT = 10 * 1000;

    /**
     * 水费
     */
    public static final int WATER =0;
    /**
     * 电费
     */
    public static final int ELECTRICITY = 1;
    /**
     * 燃气
     */
    public static final int GAS = 2;

    /**
     * tv业务
     */
    public static final int TV =3;

    /**
     * Unlike the other members, OtherBand is not final, so any code can change its value at
     * runtime and every reader sees the change.
     */
    public static int OtherBand =5;

    /**
     * 缴费类型（TEL代表话费、FEE代表固定电话、BB代表宽带
     * TEL = 1;
     */
    public static  final int  CHARGE_TYPE_TEL = 1 ;
    /**
     * 缴费类型（TEL代表话费、FEE代表固定电话、BB代表宽带
     * BB = 2;
     */
    public static  final int  CHARGE_TYPE_BROAD = 2;

    /**
     * Request codes REQUEST_CODE_PING (101) to REQUEST_CODE_AREA (108) each take a distinct
     * number, so a result handler can tell which request returned; a new code must avoid this
     * range.
     */
    public static final int REQUEST_CODE_CITY_INFO = 104;
    public static final int REQUEST_CODE_PAYMENT = 103;
    /**
     * 最大手机号码位数
     */
    public static final int PHONENUM_LENGHT = 11;
    /**
     * 最大卡号位数
     */
    public static final int CARD_NO_LENGTH = 9;

    public static final int REQUEST_CODE_PAY_UNIT =105;

    public static final int ROWNUM = 10 ;

    /**
     * 扫描二维码请求码
     */
    public static final int REQUEST_CODE_BARCODE = 106;
    public static final int REQUEST_CODE_OPERATOR = 107;
    /**
     * 智能卡切换区域请求码
     */
    public static final int REQUEST_CODE_AREA = 108;

    public static final int REQUEST_CODE_PING = 101;

    /**
     * 支付平台对应key 支付宝
     */
    public static final  int CHANNEL_ALIPAY_INDEX = 0;
    /**
     * 支付平台对应key 微信
     */
    public static final  int CHANNEL_WECHAT_INDEX = 1;
    /**
     * 支付平台对应key 银联
     */
    public static final int CHANNEL_UPMP_INDEX = 2;
}
