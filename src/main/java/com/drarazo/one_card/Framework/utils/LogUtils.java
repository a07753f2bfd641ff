/*
 * Static log switches with a fixed tag; only info logging is implemented, gated by allowI.
 */
package com.drarazo.one_card.Framework.utils;

import android.util.Log;

/**
 * 日志工具：每一级可单独开关（App 启动时全部关闭）
 */
public class LogUtils {

    private static final String TAG = "lifepay";

    /**
     * Public mutable flags, all true by default, that other code can switch off.
     */
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;

    public static void i(String msg) {
        if (allowI) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
