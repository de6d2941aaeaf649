/*
 * Immutable holder of a BLE peripheral's name prefix, name type and MTU size. Values are set on
 * the nested Builder, and build() copies them into final fields, so later changes to the Builder
 * leave an instance already built unchanged.
 */
package com.quariria.key.config.ble;

/**
 * BLE peripheral naming and MTU settings of the target vehicles.
 */
public class BlePeripheralProperty {
    private final String bleNamePrefix;
    private final int bleMtuSize;
    private final int bleNameType;

    private BlePeripheralProperty(Builder b) {
        bleNamePrefix = b.bleNamePrefix;
        bleMtuSize = b.bleMtuSize;
        bleNameType = b.bleNameType;
    }

    public String getBleNamePrefix() { return bleNamePrefix; }
    public int getBleMtuSize() { return bleMtuSize; }
    public int getBleNameType() { return bleNameType; }

    public static class Builder {
        private String bleNamePrefix;
        /**
         * Unset ints stay 0 and an unset prefix stays null; build() checks nothing.
         */
        private int bleMtuSize;
        private int bleNameType;

        public Builder setBleNamePrefix(String bleNamePrefix) { this.bleNamePrefix = bleNamePrefix; return this; }
        public Builder setBleMtuSize(int bleMtuSize) { this.bleMtuSize = bleMtuSize; return this; }
        public Builder setBleNameType(int bleNameType) { this.bleNameType = bleNameType; return this; }

        public BlePeripheralProperty build() {
            return new BlePeripheralProperty(this);
        }
    }
}
