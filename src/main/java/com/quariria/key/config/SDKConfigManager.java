/*
 * Static access point for SDK settings used by the SDK's own classes. Two volatile switches are
 * stored here, and most other getters forward to QuaririaSdkConfig on every call, so readers see
 * its current value and not a copy taken at startup. The GATT identifiers are fixed constants, and
 * the vehicle-log values are read from the AnalyticsManager singleton. Until the facade calls a
 * setter, both switches read false.
 */
package com.quariria.key.config;

import com.quariria.key.components.dependence.analytics2.AnalyticsManager;
import com.quariria.key.sdk.TrustedAppConfig;

/**
 * Read side of the SDK settings for the SDK's own classes. Values set through
 * QuaririaSdkConfig are read back here; the switches the facade sets are kept here.
 */
public final class SDKConfigManager {
    /**
     * volatile so that a value set on one thread is seen by reads on other threads without
     * locking; it starts as false.
     */
    private static volatile boolean enableVehicleStatus;
    private static volatile boolean enableProfileSetting;

    /**
     * Only static members, so the class is never instantiated.
     */
    private SDKConfigManager() {
    }

    public static void setEnableVehicleStatus(boolean enable) {
        enableVehicleStatus = enable;
    }

    public static boolean isEnableVehicleStatus() {
        return enableVehicleStatus;
    }

    public static void setEnableProfileSetting(boolean enable) {
        enableProfileSetting = enable;
    }

    public static boolean isEnableProfileSetting() {
        return enableProfileSetting;
    }

    /**
     * Forwards to getActivationType; the two names differ but return the same value.
     */
    public static int getActivateType() {
        return QuaririaSdkConfig.getActivationType();
    }

    public static int getBleLocationType() {
        return QuaririaSdkConfig.getBleLocationType();
    }

    public static int getBleAdvertisingType() {
        return QuaririaSdkConfig.getBleAdvertisingType();
    }

    public static int getBleNameType() {
        return QuaririaSdkConfig.getBleNameType();
    }

    /**
     * Same value as QuaririaSdkConfig.getBleNamePrefix; KeyCryptoUtil.getHashedBleName puts this
     * prefix in front of 8 hex digits of the VIN's hash.
     */
    public static String getBlePeripheralPrefix() {
        return QuaririaSdkConfig.getBleNamePrefix();
    }

    public static int getMTUSize() {
        return QuaririaSdkConfig.getBleMtuSize();
    }

    public static int getGattVersion() {
        return QuaririaSdkConfig.getGattVersion();
    }

    public static int getOfflineUsageTime() {
        return QuaririaSdkConfig.getOfflineUsageTime();
    }

    public static int getPersonalizationSettingType() {
        return QuaririaSdkConfig.getPersonalizationSettingType();
    }

    public static int getRtcCalibrateType() {
        return QuaririaSdkConfig.getRtcCalibrateType();
    }

    public static String getSdkServerPath() {
        return QuaririaSdkConfig.getSdkServerPath();
    }

    public static TrustedAppConfig.TrustedAppType getSecurityType() {
        return QuaririaSdkConfig.getSecurityType();
    }

    public static boolean isLegacyVersion() {
        return QuaririaSdkConfig.isLegacyVersion();
    }

    public static boolean isSupportDebug() {
        return QuaririaSdkConfig.isSupportDebug();
    }

    public static boolean isHookCheck() {
        return QuaririaSdkConfig.isHookCheck();
    }

    // GATT layout of the vehicle's key module. The tree names no values; these are this build's.
    private static final String BLE_SERVICE_UUID = "0000fd00-0000-1000-8000-00805f9b34fb";
    /**
     * Fixed in code, with no setter and no lookup in QuaririaSdkConfig; changing one changes every
     * caller of the matching getter.
     */
    private static final String BLE_NOTIFY_CHARACTERISTIC_UUID = "0000fd01-0000-1000-8000-00805f9b34fb";
    private static final String BLE_WRITE_CHARACTERISTIC_UUID = "0000fd02-0000-1000-8000-00805f9b34fb";
    private static final String STB_BLE_SERVICE_UUID = "0000fd10-0000-1000-8000-00805f9b34fb";
    private static final String BLE_PAIR_STATUS_SERVICE_UUID = "0000fd20-0000-1000-8000-00805f9b34fb";
    private static final String BLE_PAIR_STATUS_CHARACTERISTIC_UUID = "0000fd21-0000-1000-8000-00805f9b34fb";

    public static String getBleServiceUUID() {
        return BLE_SERVICE_UUID;
    }

    public static String getBleNotifyCharacteristicUuid() {
        return BLE_NOTIFY_CHARACTERISTIC_UUID;
    }

    public static String getBleWriteCharacteristicUuid() {
        return BLE_WRITE_CHARACTERISTIC_UUID;
    }

    public static String getStbBleServiceUUID() {
        return STB_BLE_SERVICE_UUID;
    }

    public static String getBlePairStatusServiceUuid() {
        return BLE_PAIR_STATUS_SERVICE_UUID;
    }

    public static String getBlePairStatusCharacteristicUuid() {
        return BLE_PAIR_STATUS_CHARACTERISTIC_UUID;
    }

    /** The vehicle's own log, as the analytics strategy sets it. */
    public static boolean isEnableVehicleDebug() {
        // Read on each call, so the value follows the analytics strategy's latest state.
        return AnalyticsManager.getInstance().isVehicleLogEnabled();
    }

    public static int getVehicleDebugLogLevel() {
        return AnalyticsManager.getInstance().getVehicleLogLevel();
    }

    // No configuration in the tree turns these on.
    public static boolean isEnableReadBleDevice() {
        // Always false whatever the configuration, so any branch that depends on it does not run.
        return false;
    }

    /**
     * Always false, like isEnableReadBleDevice.
     */
    public static boolean isMultiPeripheralMultiConnect() {
        return false;
    }
}
