/*
 * Holds the analytics strategy: three addresses, all of which must be non-empty for isValid, and
 * five numbers for the collection switches, the vehicle status step and the log level. Each number
 * starts at its AnalyticsDefaults value and keeps it until a setter or parser writes over it, so a
 * strategy that only supplies the addresses still carries working switches. The getters and
 * setters are plain field access with no checks.
 */
package com.quariria.key.components.implementation.http.response.bean;

import android.text.TextUtils;

import com.quariria.key.components.dependence.analytics.config.AnalyticsDefaults;

/**
 * Analytics collection strategy: where events go and which collections are on. Valid only when
 * all three addresses are set.
 */
public class StrategyBean {
    private String baseCollectUrl;
    private String vehicleStatusCollectUrl;
    private String uploadStrategyUrl;
    /**
     * Defaults apply only where nothing ever assigns the field; an explicit 0 from a setter
     * replaces the default.
     */
    private int baseCollectSwitch = AnalyticsDefaults.defaultBaseSwitch;
    private int vehicleStatusCollectSwitch = AnalyticsDefaults.defaultVehicleStatusSwitch;
    private int vehicleStatusCollectStep = AnalyticsDefaults.defaultVehicleStatusStep;
    private int vehicleLogSwitch = AnalyticsDefaults.defaultVehicleLogSwitch;
    private int vehicleLogLevel = AnalyticsDefaults.defaultVehicleLogLevel;

    /**
     * TextUtils.isEmpty treats null and "" alike, so two addresses set with uploadStrategyUrl
     * null, or set to "", make the bean invalid; the switches and step play no part in this check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(baseCollectUrl) && !TextUtils.isEmpty(vehicleStatusCollectUrl) && !TextUtils.isEmpty(uploadStrategyUrl);
    }

    public String getBaseCollectUrl() {
        return baseCollectUrl;
    }

    public void setBaseCollectUrl(String baseCollectUrl) {
        this.baseCollectUrl = baseCollectUrl;
    }

    public String getVehicleStatusCollectUrl() {
        return vehicleStatusCollectUrl;
    }

    public void setVehicleStatusCollectUrl(String vehicleStatusCollectUrl) {
        this.vehicleStatusCollectUrl = vehicleStatusCollectUrl;
    }

    public String getUploadStrategyUrl() {
        return uploadStrategyUrl;
    }

    public void setUploadStrategyUrl(String uploadStrategyUrl) {
        this.uploadStrategyUrl = uploadStrategyUrl;
    }

    public int getBaseCollectSwitch() {
        return baseCollectSwitch;
    }

    public void setBaseCollectSwitch(int baseCollectSwitch) {
        this.baseCollectSwitch = baseCollectSwitch;
    }

    public int getVehicleStatusCollectSwitch() {
        return vehicleStatusCollectSwitch;
    }

    public void setVehicleStatusCollectSwitch(int vehicleStatusCollectSwitch) {
        this.vehicleStatusCollectSwitch = vehicleStatusCollectSwitch;
    }

    public int getVehicleStatusCollectStep() {
        return vehicleStatusCollectStep;
    }

    /**
     * The step is stored as given; nothing here rejects zero or negative values, so readers of it
     * must handle them.
     */
    public void setVehicleStatusCollectStep(int vehicleStatusCollectStep) {
        this.vehicleStatusCollectStep = vehicleStatusCollectStep;
    }

    public int getVehicleLogSwitch() {
        return vehicleLogSwitch;
    }

    public void setVehicleLogSwitch(int vehicleLogSwitch) {
        this.vehicleLogSwitch = vehicleLogSwitch;
    }

    public int getVehicleLogLevel() {
        return vehicleLogLevel;
    }

    /**
     * The level is stored as any int, without mapping it onto a fixed set of levels.
     */
    public void setVehicleLogLevel(int vehicleLogLevel) {
        this.vehicleLogLevel = vehicleLogLevel;
    }
}
