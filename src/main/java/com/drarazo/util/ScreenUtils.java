package com.drarazo.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read once by a screen (initScreen) before its picture grid asks for
 * it to size the thumbnails.
 */
public class ScreenUtils {
    private static int screenW;
    private static int screenH;

    public static void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    public static int getScreenW() {
        return screenW;
    }

    public static int getScreenH() {
        return screenH;
    }
}
