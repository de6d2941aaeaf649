package com.quariria.key.business.calibrate;

/**
 * Calibration after a key change: the VIN's calibration state is reset, so the next connection
 * to the vehicle calibrates it.
 */
public final class KeyCalibrator {

    public void calibrate(String vin) {
        if (vin != null) {
            ((CalibrateStatus) CalibrateStatusPool.getInstance().get(vin)).setState(0);
        }
    }
}
