/*
 * Immutable analytics settings, assembled through a chained builder and read by AnalyticsOps.init.
 * Nothing is checked: unset strings stay null, logEnable stays false and encryptCallBack stays
 * null.
 */
package com.quariria.ares.config;

import com.quariria.ares.encrypt.EncryptCallBack;

/**
 * Analytics settings given to AnalyticsOps.init.
 */
public class AresConfiguration {

    private final String guid;
    private final String appId;
    private final String configUrl;
    private final String uploadUrl;
    private final String vehicleStatusUrl;
    private final boolean logEnable;
    private final EncryptCallBack encryptCallBack;

    /**
     * Each field is copied from the builder once. Setter calls made after build don't reach this
     * instance, so one builder can produce several configurations that differ.
     */
    private AresConfiguration(Builder builder) {
        this.guid = builder.guid;
        this.appId = builder.appId;
        this.configUrl = builder.configUrl;
        this.uploadUrl = builder.uploadUrl;
        this.vehicleStatusUrl = builder.vehicleStatusUrl;
        this.logEnable = builder.logEnable;
        this.encryptCallBack = builder.encryptCallBack;
    }

    public String getGuid() {
        return guid;
    }

    public String getAppId() {
        return appId;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getVehicleStatusUrl() {
        return vehicleStatusUrl;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public EncryptCallBack getEncryptCallBack() {
        return encryptCallBack;
    }

    public static class Builder {
        private String guid;
        private String appId;
        private String configUrl;
        private String uploadUrl;
        private String vehicleStatusUrl;
        private boolean logEnable;
        private EncryptCallBack encryptCallBack;

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setVehicleStatusUrl(String vehicleStatusUrl) {
            this.vehicleStatusUrl = vehicleStatusUrl;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder setEncryptCallBack(EncryptCallBack encryptCallBack) {
            this.encryptCallBack = encryptCallBack;
            return this;
        }

        /**
         * Each call returns a new instance. A null appId is accepted here and shows up as
         * appId=null in AnalyticsOps.init's log.
         */
        public AresConfiguration build() {
            return new AresConfiguration(this);
        }
    }
}
