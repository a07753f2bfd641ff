package com.drarazo.util;

import android.content.Context;
import android.widget.Toast;

/** Small screen helpers. */
public class Utility {
    /** A short toast. */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
