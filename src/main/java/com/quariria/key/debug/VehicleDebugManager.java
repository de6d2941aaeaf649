package com.quariria.key.debug;

import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.business.support.BleStep;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * Switches the vehicle's own log on at the level the analytics strategy gives. The log is an aid:
 * the connect goes on (onVehicleLogReady) whether the vehicle takes the switch or not.
 */
public final class VehicleDebugManager {
    private static final VehicleDebugManager INSTANCE = new VehicleDebugManager();

    public interface VehicleLogCallback {
        void onVehicleLogReady();
    }

    public static VehicleDebugManager getInstance() {
        return INSTANCE;
    }

    public static void enableVehicleLog(String vin, int level, final VehicleLogCallback callback) {
        BleStep.run(vin, BleRegistry.getInstance().get(vin).getBleDevice(),
                new BleStepRequest(BleStepRequest.VEHICLE_LOG, vin, String.valueOf(level)), new BleStep.Result() {
                    @Override
                    public void onPassed(byte[] data) {
                        callback.onVehicleLogReady();
                    }

                    @Override
                    public void onFailed(QuaririaException error) {
                        LogUtils.w(VehicleDebugManager.class, "vehicle log not switched on: " + error.getErrorCode());
                        callback.onVehicleLogReady();
                    }
                });
    }
}
