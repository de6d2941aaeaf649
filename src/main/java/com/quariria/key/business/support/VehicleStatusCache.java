package com.quariria.key.business.support;

import java.util.HashMap;
import java.util.Map;

/** The last status frame each vehicle sent (empty once its link is gone). */
public final class VehicleStatusCache {
    private static final VehicleStatusCache INSTANCE = new VehicleStatusCache();
    private final Map<String, byte[]> status = new HashMap<>();

    public static VehicleStatusCache getInstance() {
        return INSTANCE;
    }

    public synchronized void updateVehicleStatus(String vin, byte[] data) {
        status.put(vin, data);
    }
}
