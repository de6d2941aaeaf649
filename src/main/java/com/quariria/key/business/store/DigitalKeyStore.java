package com.quariria.key.business.store;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.sdk.TrustedAppConfig;
import com.quariria.key.tools.SPHelper;

/**
 * Per-VIN offline usage count of a key: how many more times a non-owner key may be used without
 * network. Kept in the SDK preferences under the VIN.
 */
public final class DigitalKeyStore {
    private static final String KEY_PREFIX = "offline_usage_";
    private final String vin;
    private int offlineUsageTime;

    private DigitalKeyStore(String vin) {
        this.vin = vin;
        String stored = SdkContext.getContext() == null ? "" : SPHelper.getIns(SdkContext.getContext()).getValue(KEY_PREFIX + vin, "");
        this.offlineUsageTime = stored.isEmpty() ? SDKConfigManager.getOfflineUsageTime() : Integer.parseInt(stored);
    }

    public static DigitalKeyStore forVin(String vin) {
        return new DigitalKeyStore(vin);
    }

    public int getOfflineUsageTime() {
        return offlineUsageTime;
    }

    public DigitalKeyStore setOfflineUsageTime(int times) {
        this.offlineUsageTime = times;
        return this;
    }

    /** One offline use spent (never below 0), saved at once. */
    public void decrease() {
        offlineUsageTime = Math.max(0, offlineUsageTime - 1);
        save();
    }

    public void save() {
        if (SdkContext.getContext() != null) {
            SPHelper.getIns(SdkContext.getContext()).setValue(KEY_PREFIX + vin, offlineUsageTime);
        }
    }

    /** Certificate keys prove the phone by their certificates, so they skip the identity step. */
    public static boolean isIdentityAuthExempt(QuaririaVehicleProperty property) {
        return isCertKey(property);
    }

    /** Certificate (PKI) keys are used when the configured security type is a PKI one. */
    public static boolean isCertKey(QuaririaVehicleProperty property) {
        TrustedAppConfig.TrustedAppType type = SDKConfigManager.getSecurityType();
        return type == TrustedAppConfig.TrustedAppType.QuariRiaTA_PKI || type == TrustedAppConfig.TrustedAppType.ThalesTA_PKI;
    }
}
