/*
 * Ordered key/value payload built by chained put calls. getValues hands out a copy, and
 * AnalyticsOps.record stores that copy in the event.
 */
package com.quariria.ares;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Payload of one analytics event: ordered key/value pairs.
 */
public class AnalyticsValue {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public AnalyticsValue put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> getValues() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
