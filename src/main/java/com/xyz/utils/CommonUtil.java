/*
 * Static UI and formatting helpers. They cover a progress dialog held in the shared field pd so
 * that a later stop call can dismiss it, alert and toast shortcuts, and turning second-based
 * timestamps into time text. They also size views and list views from measured children. getTime
 * formats the timestamp once and passes its year, month and day substrings to one of the getDate
 * overloads, which builds the date prefix. The two list helpers set a ListView's layout height to
 * the sum of its items' measured heights plus dividers.
 */
package com.xyz.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
    /**
     * Each show call overwrites this reference, so stopProgressDialog dismisses only the dialog
     * shown most recently, and earlier ones stay up.
     */
    public static ProgressDialog pd = null;

    // 显示等待对话框
    public static void showProgressDialog(Context ctx, String msg) {
        pd = new ProgressDialog(ctx);
        pd.setMessage(msg);
        pd.show();
    }

    public static void showProgressDialog(Context ctx) {
        pd = new ProgressDialog(ctx);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    // 停止显示等待对话框
    public static void stopProgressDialog(Context ctx) {
        // Does nothing when no dialog was ever shown or the last one is already gone.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    // 显示通用信息提示对话框
    public static void showInfoDialog(Context ctx, String msg) {
        // Passes a fixed title, fixed button text and a null listener to the full overload.
        showInfoDialog(ctx, msg, "\u53d1\u73b0\u65b0\u7248\u672c\u02be" , "\u7acb\u5373\u66f4\u65b0", null);
    }

    // 显示通用信息提示对话框
    public static void showInfoDialog(Context ctx, String msg, String titleStr,
                                      String posBtnTitleStr,
                                      android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(titleStr);
        builder.setMessage(msg);
        builder.setPositiveButton(posBtnTitleStr,
                listener == null ? new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                } : listener);
        builder.show();
    }


    // 秒级时间戳转为 "时:分"，type 1/2/3 时前面拼接对应格式的日期
    public static String getTime(int lf_create_t, int type) {
        String stringResult = null;
        String stringDate = null;
        // Formats in the device's default time zone, so the same timestamp can give different text
        // on devices set to other zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String monthString = "";
        String dayString = "";
        String yearString = "";
        try {
            Date currentdate = new Date();
            long diff = currentdate.getTime() / 1000 - lf_create_t;
            long days = diff / 60;
            Timestamp current = new Timestamp(System.currentTimeMillis());
            // The text has the form yyyy-MM-dd HH:mm:ss. Characters 11 to 15 are HH:mm, 5 and 6
            // the month, 8 and 9 the day, and 0 to 3 the year.
            stringDate = formatter.format(new Timestamp(IntToLong(lf_create_t)));
            stringResult = stringDate.substring(11, 16);        //时间
            monthString = stringDate.substring(5, 7);          //月
            dayString = stringDate.substring(8, 10);           //日
            yearString = stringDate.substring(0, 4);          //年

            // Type 1 prefixes year-month-day, and types 2 and 3 prefix month and day. Any other
            // type returns only HH:mm.
            if (1 == type) {
                String dateString = getDate( yearString, monthString,dayString);          //获取日期
                stringResult = dateString+stringResult;                                                   //拼接日期和时间
            }
            if (2 == type) {
                String dateString = getDate(2, monthString, dayString);          //获取日期
                stringResult = dateString+stringResult;                                                   //拼接日期和时间
            }
            if (3 == type) {
                String dateString = getDate(3, monthString, dayString);          //获取日期
                stringResult = dateString+stringResult;                                                   //拼接日期和时间
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringResult;
    }

    public static long IntToLong(int timeStamp){
        // Casting before multiplying keeps the product in long arithmetic. Int multiplication
        // would overflow for any timestamp above 2147483 seconds.
        long TimeStamp = (long)timeStamp * 1000;
        return TimeStamp;
    }

    /**
     * Only types 2 and 3 append text, and any other type yields an empty string. Non-numeric month
     * or day text makes parseInt throw NumberFormatException, which getTime catches.
     */
    public static String getDate(int type, String monthString, String dayString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentdate = new Date();
        String time = formatter.format(currentdate);
        String monthStringNew = time.substring(5, 7);
        String dayStringNew = time.substring(8, 10);              //日
        int cha = Integer.parseInt(dayStringNew) - Integer.parseInt(dayString);
        StringBuffer buffer = new StringBuffer();
        if (2 == type) {
                // parseInt drops leading zeros, so a month string "03" is written as 3.
                buffer.append(Integer.parseInt(monthString) + "-");
                buffer.append(Integer.parseInt(dayString) + " ");
        }
        if (3 == type) {
                buffer.append(Integer.parseInt(monthString) + "\u6708");
                buffer.append(Integer.parseInt(dayString) + " ");
        }
        String dateString = buffer.toString();
        return dateString;
    }
    /*
    * 输出 年-月-日
    * */
    public static String getDate(String yearString,String monthString, String dayString) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentdate = new Date();
        String time = formatter.format(currentdate);
        String monthStringNew = time.substring(5, 7);
        String dayStringNew = time.substring(8, 10);              //日
        int cha = Integer.parseInt(dayStringNew) - Integer.parseInt(dayString);
        String year  = Integer.parseInt(yearString)+"-";
        String mouth = Integer.parseInt(monthString)+"-";
        String day = Integer.parseInt(dayString)+" ";
        String allData = year+mouth+day;
            return allData;

    }
    /** * 弹出Toast提示信息 */
    public static void showToastDialog(Context ct, String msg) {
        Toast.makeText(ct, msg, Toast.LENGTH_SHORT).show();
    }
    public static int viewHeight = 0;

    /**
     * Turns null into an empty string and returns any other value unchanged.
     */
    public static String stringFilterNull(String str) {
        return null == str ? "" : str;
    }
    /**
     * 获取控件的 x y 宽 长 并返回
     */
    public static int[] getLocation (View clickView){
        // Result order is screen x, screen y, measured width, measured height.
        int loc[] = new int [4];
        int location[] = new int [2];
        clickView.getLocationOnScreen(location);
        loc[0] = location[0];
        loc[1] = location[1];
        //计算控件的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        clickView.measure(w,h);
        int width = clickView.getMeasuredWidth();
        int height = clickView.getMeasuredHeight();
        loc[2] = width;
        loc[3] = height;
        return  loc;
    }
    /**
     * Loops one step past the last item and, at i == len, writes the height and returns. Dividers
     * are counted once per item: 3 items of 40 with dividers of 2 give 120 + 6 = 126. With no
     * adapter nothing changes, and the list must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i <= len; i++) {
            if (i >= len) {
                ViewGroup.LayoutParams params = listView.getLayoutParams();

                int height = totalHeight
                        + (listView.getDividerHeight() * (listAdapter
                        .getCount()));

                params.height = height;
                listView.setLayoutParams(params);
                return;
            }
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
    }
    /**
     * Same sizing in a single loop, but dividers are counted only between items. 3 items of 40
     * with dividers of 2 give 120 + 4 = 124, and an empty adapter gives 0.
     */
    public static void configListView(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 30 and 50 are read as measure specs, not pixel sizes. Their mode bits are zero, so
            // both are UNSPECIFIED and the parent sets no limit.
            listItem.measure(30, 50);// 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        params.height = height;
        listView.setLayoutParams(params);
    }
}
