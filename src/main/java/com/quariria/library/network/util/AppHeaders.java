package com.quariria.library.network.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Headers sent with every app request and H5 page load.
 */
public class AppHeaders {

    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();

    public static void addHeader(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            HEADERS.remove(key);
        } else {
            HEADERS.put(key, value);
        }
    }

    public static void deleteHeader(String key) {
        if (key != null) {
            HEADERS.remove(key);
        }
    }

    /**
     * A snapshot copy, safe to iterate while headers change.
     */
    public static Map<String, String> getHeaders() {
        return new HashMap<>(HEADERS);
    }
}
