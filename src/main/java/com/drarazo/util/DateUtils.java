package com.drarazo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Conversions between the date text the screens show and the unix seconds the server keeps. */
public class DateUtils {

    /** The date-and-time text of the pickers and lists, e.g. "2015-06-01 08:30". */
    public static final SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** Now, as the "last refreshed" text of the lists. */
    public static String getRefreshTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" text to unix seconds; "" when it is no date. */
    public static String getTime(String text) {
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(text).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Unix seconds to "yyyy-MM-dd"; text that is no number comes back as it is. */
    public static String getStrTime(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(String.valueOf(seconds).trim()) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
