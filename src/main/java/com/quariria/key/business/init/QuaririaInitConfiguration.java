/*
 * Immutable bundle of account and server settings: user id, mobile, base url and path, app token,
 * device id and app id. The Builder gathers them through chained setters and build() copies them
 * into final fields; nothing is validated, so any setting left unset is null.
 */
package com.quariria.key.business.init;

/**
 * Account and server settings handed to QuaririaSecureKeyManager.initSecureKey.
 */
public class QuaririaInitConfiguration {
    private final String userId;
    private final String mobile;
    private final String baseUrl;
    private final String path;
    private final String appToken;
    private final String deviceId;
    private final String appId;

    private QuaririaInitConfiguration(Builder b) {
        userId = b.userId;
        mobile = b.mobile;
        baseUrl = b.baseUrl;
        path = b.path;
        appToken = b.appToken;
        deviceId = b.deviceId;
        appId = b.appId;
    }

    public String getUserId() { return userId; }
    public String getMobile() { return mobile; }
    public String getBaseUrl() { return baseUrl; }
    public String getPath() { return path; }
    public String getAppToken() { return appToken; }
    public String getDeviceId() { return deviceId; }
    public String getAppId() { return appId; }

    public static class Builder {
        private String userId;
        private String mobile;
        private String baseUrl;
        private String path;
        private String appToken;
        private String deviceId;
        private String appId;

        public Builder setUserId(String userId) { this.userId = userId; return this; }
        public Builder setMobile(String mobile) { this.mobile = mobile; return this; }
        public Builder setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
        public Builder setPath(String path) { this.path = path; return this; }
        public Builder setAppToken(String appToken) { this.appToken = appToken; return this; }
        public Builder setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder setAppId(String appId) { this.appId = appId; return this; }

        /**
         * Each build() returns a new configuration holding the Builder's current values, so one
         * Builder can produce several configurations, and later setter calls leave ones already
         * built unchanged.
         */
        public QuaririaInitConfiguration build() {
            return new QuaririaInitConfiguration(this);
        }
    }
}
