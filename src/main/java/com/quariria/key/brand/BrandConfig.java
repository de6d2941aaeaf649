package com.quariria.key.brand;

import com.quariria.key.config.SDKConfigManager;

/**
 * The vehicle brand the SDK serves, told by the configured BLE peripheral name prefix (the longest
 * brand prefix it starts with). GAC_AFTER is GAC's aftermarket key box.
 */
public enum BrandConfig {
    FAW("FAW"),
    GAC("GAC"),
    GAC_AFTER("GACA"),
    UNKNOWN("");

    private final String blePrefix;

    BrandConfig(String blePrefix) {
        this.blePrefix = blePrefix;
    }

    public static BrandConfig getBrand() {
        String prefix = SDKConfigManager.getBlePeripheralPrefix();
        BrandConfig brand = UNKNOWN;
        if (prefix == null) {
            return brand;
        }
        prefix = prefix.toUpperCase(java.util.Locale.ROOT);
        for (BrandConfig b : values()) {
            if (!b.blePrefix.isEmpty() && prefix.startsWith(b.blePrefix) && b.blePrefix.length() > brand.blePrefix.length()) {
                brand = b;
            }
        }
        return brand;
    }
}
