/*
 * Thin wrappers over Android's error log and short toasts. Messages go to Log.e under a shared tag
 * unless the caller passes its own tag.
 */
package com.drarazo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Log and toast shortcuts. */
public class Debuger {

    private static final String TAG = "drarazo";

    /**
     * String.valueOf logs a null message as the text "null" rather than passing null to Log.e.
     */
    public static void log_e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
