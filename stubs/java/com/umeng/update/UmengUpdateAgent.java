/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), an app-store update
 * service that is not rebuilt here: it offers no update, so a check ends without any answer. Only
 * the members the app calls.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setDefault() {
    }

    public static void setSlotId(String slotId) {
    }

    /** No update service: nothing is offered. */
    public static void forceUpdate(Context context) {
    }
}
