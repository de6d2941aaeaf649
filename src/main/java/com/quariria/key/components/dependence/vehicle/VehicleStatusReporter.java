package com.quariria.key.components.dependence.vehicle;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.analytics2.AnalyticsManager;

/**
 * <p>Describe: Vehicle Status collect.</p>
 */
public final class VehicleStatusReporter {
    private static long vehicleStatusCount = 0;

    private static boolean shouldSample() {
        if (vehicleStatusCount >= Long.MAX_VALUE) {
            vehicleStatusCount = 0;
        }
        vehicleStatusCount = vehicleStatusCount + 1;

        // With step 3, counts 3, 6, 9 pass. A step of 0 would throw ArithmeticException.
        return vehicleStatusCount % AnalyticsManager.getInstance().getVehicleStatusCollectStep() == 0;
    }

    public static void reportVehicleStatus(String vehicleStatus) {
        if (AnalyticsManager.getInstance().isVehicleStatusCollectEnabled() && shouldSample()) {
            AnalyticsValue value = new AnalyticsValue();
            if (vehicleStatusCount >= Long.MAX_VALUE) {
                vehicleStatusCount = 0;
            }
            // This second increment shifts sampling. With step 3, calls 3, 5, 7 are reported with
            // index 4, 7, 10.
            value.put("index", Long.valueOf(++vehicleStatusCount))
                    .put("vehicle_status", vehicleStatus);
            AnalyticsOps.addVehicleStatusEvent("001010002", value);
        }
    }
}
