/*
 * Built-in analytics settings: switch values, vehicle status step, upload limit and endpoint URLs,
 * all static and non-final, so they can be reassigned at runtime.
 */
package com.quariria.key.components.dependence.analytics.config;

public final class AnalyticsDefaults {
    /**
     * AnalyticsManager counts a switch as on only when it equals this value.
     */
    public static int defaultEnabled = 1;
    public static int defaultCollectSwitch = 1;
    public static int defaultBaseSwitch = 1;
    public static int defaultVehicleStatusSwitch = 1;
    public static int defaultVehicleLogSwitch = 0;
    public static int defaultVehicleLogLevel = 0;

    public static int defaultVehicleStatusStep = 3;
    public static int defaultUploadLimit = 10;

    public static String defaultCollectUrl = "http://uat-dk.analytics.example:8777/analysis/apis/v3/collect";
    public static String defaultVehicleStatusUrl = "http://uat-dk.analytics.example:8777/analysis/apis/v3/collect";
    public static String defaultUploadStrategyUrl = "http://uat-dk.analytics.example:8777/analysis/apis/v3/uploadStrategy";
}
