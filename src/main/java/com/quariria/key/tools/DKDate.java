package com.quariria.key.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DKDate {
    private DKDate() {
    }

    /** Formats a millisecond timestamp with the given SimpleDateFormat pattern. */
    public static String formatTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
