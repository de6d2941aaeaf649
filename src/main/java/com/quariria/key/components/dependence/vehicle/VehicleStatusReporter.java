/*
 * Samples vehicle status strings into analytics events, sending one out of every N calls, where N
 * is the configured collect step.
 */
package com.quariria.key.components.dependence.vehicle;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.analytics2.AnalyticsManager;

/**
 * <p>Describe: Vehicle Status collect.</p>
 */
public final class VehicleStatusReporter {
    private static long vehicleStatusCount = 0;

    /**
     * Counts only calls made while collection is enabled, because the && in reportVehicleStatus
     * skips this method otherwise. The step must not be 0, since long % 0 throws
     * ArithmeticException. If the step changes, the running count is kept, so sampling continues
     * from the current count.
     */
    private static boolean shouldSample() {
        if (vehicleStatusCount >= Long.MAX_VALUE) {
            vehicleStatusCount = 0;
        }
        vehicleStatusCount = vehicleStatusCount + 1;

        return vehicleStatusCount % AnalyticsManager.getInstance().getVehicleStatusCollectStep() == 0;
    }

    public static void reportVehicleStatus(String vehicleStatus) {
        if (AnalyticsManager.getInstance().isVehicleStatusCollectEnabled() && shouldSample()) {
            AnalyticsValue value = new AnalyticsValue();
            if (vehicleStatusCount >= Long.MAX_VALUE) {
                vehicleStatusCount = 0;
            }
            // The index is the count of the sampled call. With step 3, calls 3, 6, 9 are reported
            // with index 3, 6, 9.
            value.put("index", Long.valueOf(vehicleStatusCount))
                    .put("vehicle_status", vehicleStatus);
            AnalyticsOps.addVehicleStatusEvent("001010002", value);
        }
    }
}
