/*
 * Application subclass whose onCreate saves the application context in a static field for global
 * access and switches off the LogUtils output flags.
 */
package com.drarazo.one_card.lifepay;

import android.content.Context;

import com.drarazo.one_card.Framework.FrameworkApp;
import com.drarazo.one_card.Framework.utils.LogUtils;

import java.util.Map;

/**
 * <p>
 * Application
 * </p>
 */
public class App extends FrameworkApp {


    private static Context mContext;
    public static Map<String,Long> map;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run, so callers must not use it before the
        // application is created.
        mContext = getApplicationContext();
        //关闭Log输出
        LogUtils.allowI = false;
        LogUtils.allowD = false;
        LogUtils.allowE = false;
        LogUtils.allowV = false;
        LogUtils.allowI = false;
        LogUtils.allowW = false;
    }

    /**
     * 获取全局context
     */
    public static Context getContext() {
        return mContext;
    }
}
