/*
 * Null-tolerant emptiness checks: null and zero-length text are empty, whitespace is not.
 */
package com.quariria.key.util;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
