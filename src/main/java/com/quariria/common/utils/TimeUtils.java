/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale and time zone, and
 * shifts times with Calendar. Each call makes a new formatter, so no formatter is shared between
 * threads.
 */
package com.quariria.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and timestamp helpers. Timestamps are epoch milliseconds.
 */
public class TimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Current time in milliseconds, as text. */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static Date getNow() {
        return new Date();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /** millis plus the given number of days, as "yyyy-MM-dd HH:mm:ss". */
    public static String addDays(long millis, String days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // days is trimmed and then parsed, so " 3 " adds three days and "-2" goes back two. A null
        // or non-numeric string throws. Calendar carries over into the month and year as needed.
        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.trim()));
        return new SimpleDateFormat(FULL_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or a millisecond count. */
    public static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        // Nine or more digits are read as epoch milliseconds, e.g. "123456789" gives 123456789 ms.
        // Shorter digit runs go on to the patterns.
        if (t.matches("\\d{9,}")) {
            return new Date(Long.parseLong(t));
        }
        // The longest pattern is tried first. parse may stop before the end of the text, so trying
        // "yyyy-MM-dd" first would accept a full timestamp and drop its time part.
        for (String pattern : new String[]{FULL_PATTERN, TIME_PATTERN, DATE_PATTERN}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling
                // over.
                format.setLenient(false);
                return format.parse(t);
            } catch (ParseException ignored) {
            }
        }
        // Reached only when none of the three patterns parsed the text.
        return null;
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** Now shifted by the given number of months (negative goes back). */
    public static long getTimestamp(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the target month is shorter, e.g. day 31 moved one month
        // into a 30-day month becomes day 30.
        calendar.add(Calendar.MONTH, monthOffset);
        return calendar.getTimeInMillis();
    }

    public static long getTimestampOffset(int monthOffset) {
        return getTimestamp(monthOffset);
    }
}
