/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), a sharing service that is
 * not rebuilt here: it keeps the application context and hands out a Platform by name, whose share
 * goes through Android's own ACTION_SEND. Only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    /** The app key is not used: no service is contacted. */
    public static void initSDK(Context c, String appKey) {
        context = c.getApplicationContext();
    }

    public static Platform getPlatform(Context c, String name) {
        context = c.getApplicationContext();
        return new Platform(context, name);
    }

    /** Uses the context given to initSDK or an earlier getPlatform. */
    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }
}
