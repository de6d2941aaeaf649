/*
 * Formats a millisecond timestamp as local "yyyy-MM-dd HH:mm"; a zero or negative time gives an
 * empty string.
 */
package com.quariria.trialdrive.common;

import android.text.format.DateFormat;

/**
 * 时间转换工具类
 */

public class DateUtils {
    private static  String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    public static String formatTime(long time){
        if(time <= 0) {
            return "";
        }
        CharSequence result = DateFormat.format(DATE_FORMAT, time);
        return result.toString();
    }
}
