package com.quariria.security;

/**
 * Certificate kinds kept by the engine, with their wire values (1 root, 2 device OEM, 3 vehicle
 * OEM, 4 vehicle, 5 SE root, 6 device).
 */
public final class CertTypes {
    private CertTypes() {
    }

    public enum CertType {
        Unknow(0), Root(1), DeviceOEM(2), VehicleOEM(3), Vehicle(4), SeRoot(5), Device(6);

        private final int value;

        CertType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CertType of(int value) {
            for (CertType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Unknow;
        }
    }
}
