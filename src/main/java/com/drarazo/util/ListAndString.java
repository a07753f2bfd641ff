/*
 * Joins string lists into one pipe-separated string and splits such strings back into strings or
 * bitmaps.
 */
package com.drarazo.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ListAndString {
    private static final String SEP = "|";

    /**
     * Null entries are skipped, and the flag puts separators only between kept items: [a, null, b]
     * gives a|b, and an empty list gives an empty string.
     */
    public static String ListToString (List<String> list) {

        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (String str : list) {
            if (null != str) {
                if (flag) {
                    sb.append(ListAndString.SEP);
                } else {
                    flag = true;
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null, not an empty list, for null or empty input; the pipe is escaped because split
     * takes a regular expression, and trailing empty pieces are dropped, so a|b| gives [a, b].
     */
    public static List<String> StringToList(String listText) {
        List<String> list = null;
        if (null != listText && !"".equals(listText)) {
            list = new ArrayList<>();
            String[] text = listText.split("\\|");
            for (String str : text) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * Each piece is treated as a file path and decoded through PictureUtil.getSmallBitmap, one
     * bitmap per piece.
     */
    public static List<Bitmap> strToBmp(String listText) {
        List<Bitmap> list = null;
        if (null != listText && !"".equals(listText)) {
            list = new ArrayList<>();
            String[] text = listText.split("\\|");
            for (String str : text) {
                list.add(PictureUtil.getSmallBitmap(str));
            }
        }
        return list;
    }

}
