/*
 * Static phone helpers: one reads the line-1 number from the system telephony service, the other
 * formats the current time with a pattern the caller supplies.
 */
package com.drarazo.one_card.Framework.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @描述  手机相关工具
 */
public class PhoneUtils {
    /**
     * 获得本机号码
     */
    public static String getPhoneNum(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        return telMgr.getLine1Number();

    }
    /**
     * 获取当前时间
     */
    public static String getCurrentDate(String formart) {
        // The pattern follows SimpleDateFormat syntax, so "yyyyMMdd" yields an eight-digit date;
        // an invalid pattern makes this constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(formart);
        Date currentTime = new Date();
        String format = sdf.format(currentTime);
        return format;
    }


}
