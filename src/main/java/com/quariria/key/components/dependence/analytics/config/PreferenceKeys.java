/*
 * Names the preference keys for the analytics collection URLs, collection switches, configuration
 * URL, vehicle status step and vehicle log switch and level; the fields are static but not final,
 * so they can be reassigned.
 */
package com.quariria.key.components.dependence.analytics.config;

public final class PreferenceKeys {

    public static String baseCollectUrlKey = "key_base_collect_url";
    public static String vehicleStatusCollectUrlKey = "key_vehicle_status_collect_url";

    public static String baseCollectSwitchKey = "key_base_collect_switch";
    public static String vehicleStatusCollectSwitchKey = "key_vehicle_status_collect_switch";
    public static String configurationUrlKey = "key_configuration_url";
    public static String vehicleStatusCollectStepKey = "key_vehicle_status_collect_step";

    public static String vehicleLogSwitchKey = "key_vehicle_log_switch";
    public static String vehicleLogLevelKey = "key_vehicle_log_level";


}
