/*
 * Records analytics events in memory and writes each one to the Android log; nothing here sends
 * them anywhere. All callers share the static state: an identity map (userId, telephone, vin,
 * keyId, vckVersion), two extension-parameter maps and a bounded event list. Each add*Event call
 * goes through record, which copies the current identity into the event, so identity setters must
 * run before the events they are meant to label. Every method that touches the shared collections
 * holds the class lock, and the getters hand out copies.
 */
package com.quariria.ares;

import android.content.Context;
import android.util.Log;

import com.quariria.ares.config.AresConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local analytics recorder: events and common parameters are kept in memory (newest
 * MAX_EVENTS) and written to the log. Nothing is uploaded.
 */
public class AnalyticsOps {

    private static final String TAG = "AnalyticsOps";
    /**
     * Cap on the event list. Once it is exceeded, the oldest event is dropped, so at most 500 are
     * kept.
     */
    private static final int MAX_EVENTS = 500;

    public static final String TYPE_CLICK = "click";
    public static final String TYPE_EXECUTE = "execute";
    public static final String TYPE_VEHICLE_STATUS = "vehicle_status";

    /**
     * Oldest first. Only record appends to it and trims it, and only clear empties it.
     */
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Map<String, Object> APP_EXT = new LinkedHashMap<>();
    private static final Map<String, Object> SDK_EXT = new LinkedHashMap<>();
    /**
     * A later put with the same key replaces the value but keeps the key's first position, as
     * LinkedHashMap does.
     */
    private static final Map<String, String> IDENTITY = new LinkedHashMap<>();
    /**
     * Set by init and null until then; getConfiguration returns whatever init stored last.
     */
    private static AresConfiguration configuration;

    public static synchronized void init(Context context, AresConfiguration config) {
        configuration = config;
        // A null config is accepted and is logged as appId=null.
        Log.d(TAG, "init appId=" + (config == null ? null : config.getAppId()));
    }

    public static synchronized AresConfiguration getConfiguration() {
        return configuration;
    }

    public static synchronized void setUserId(String userId) {
        IDENTITY.put("userId", userId);
    }

    public static synchronized void setTelephone(String telephone) {
        IDENTITY.put("telephone", telephone);
    }

    public static synchronized void setVin(String vin) {
        IDENTITY.put("vin", vin);
    }

    public static synchronized void setKeyId(String keyId) {
        IDENTITY.put("keyId", keyId);
    }

    public static synchronized void setVckVersion(String vckVersion) {
        IDENTITY.put("vckVersion", vckVersion);
    }

    public static synchronized void addAppExtParam(String key, Object value) {
        APP_EXT.put(key, value);
    }

    public static synchronized void addSdkExtParam(String key, Object value) {
        SDK_EXT.put(key, value);
    }

    /**
     * Null is ignored. Keys that already exist are overwritten by the incoming values.
     */
    public static synchronized void addAllSdkExtParam(Map<String, ?> params) {
        if (params != null) {
            SDK_EXT.putAll(params);
        }
    }

    public static void addClickEvent(String eventId, AnalyticsValue value) {
        record(TYPE_CLICK, eventId, value);
    }

    public static void addExecuteEvent(String eventId, AnalyticsValue value) {
        record(TYPE_EXECUTE, eventId, value);
    }

    public static void addVehicleStatusEvent(String eventId, AnalyticsValue value) {
        record(TYPE_VEHICLE_STATUS, eventId, value);
    }

    /** Recorded events, oldest first. */
    public static synchronized List<Event> getEvents() {
        // A copy, so callers can iterate over it while other threads keep recording.
        return new ArrayList<>(EVENTS);
    }

    public static synchronized Map<String, Object> getAppExtParams() {
        return new LinkedHashMap<>(APP_EXT);
    }

    public static synchronized Map<String, Object> getSdkExtParams() {
        return new LinkedHashMap<>(SDK_EXT);
    }

    public static synchronized Map<String, String> getIdentity() {
        return new LinkedHashMap<>(IDENTITY);
    }

    public static synchronized void clear() {
        // Only the events are cleared; the identity and both extension maps stay as they are.
        EVENTS.clear();
    }

    private static synchronized void record(String type, String eventId, AnalyticsValue value) {
        // The values are a copy made by AnalyticsValue and the identity is a fresh HashMap, so
        // later puts or setter calls never change an event already recorded. A null value gives an
        // empty map.
        Event event = new Event(type, eventId, value == null ? Collections.<String, Object>emptyMap() : value.getValues(),
                new HashMap<>(IDENTITY), System.currentTimeMillis());
        EVENTS.add(event);
        // Example: with 500 events stored, the 501st add raises the size to 501, so index 0 (the
        // oldest) is removed and 500 remain.
        if (EVENTS.size() > MAX_EVENTS) {
            EVENTS.remove(0);
        }
        Log.d(TAG, type + " " + eventId + " " + event.values);
    }

    /**
     * One recorded event. time is the wall-clock milliseconds at the moment record ran.
     */
    public static final class Event {
        public final String type;
        public final String eventId;
        public final Map<String, Object> values;
        public final Map<String, String> identity;
        public final long time;

        Event(String type, String eventId, Map<String, Object> values, Map<String, String> identity, long time) {
            this.type = type;
            this.eventId = eventId;
            this.values = values;
            this.identity = identity;
            this.time = time;
        }
    }

    /** Collects parameters for addAllSdkExtParam. */
    public static class Builder {
        /**
         * Keeps insertion order. getAll returns this same map, not a copy, so later addParams
         * calls show through it.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder addParams(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> getAll() {
            return params;
        }
    }
}
