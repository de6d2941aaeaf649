package com.quariria;

import com.quariria.key.sdk.TrustedAppConfig;

/**
 * Build-time defaults of the key SDK, read by QuaririaSdkConfig.
 */
public final class SdkDefaults {
    public static final boolean legacyVersion = false;
    public static final TrustedAppConfig.TrustedAppType defaultSecurityType = TrustedAppConfig.TrustedAppType.QuariRiaTA_AES;

    private SdkDefaults() {
    }
}
