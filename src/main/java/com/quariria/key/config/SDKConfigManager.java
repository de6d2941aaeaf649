package com.quariria.key.config;

import com.quariria.key.sdk.TrustedAppConfig;

/**
 * Read side of the SDK settings for the SDK's own classes. Values set through
 * QuaririaSdkConfig are read back here; the switches the facade sets are kept here.
 */
public final class SDKConfigManager {
    private static volatile boolean enableVehicleStatus;
    private static volatile boolean enableProfileSetting;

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
}
