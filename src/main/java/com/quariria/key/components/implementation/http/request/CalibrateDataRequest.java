package com.quariria.key.components.implementation.http.request;

/** A vehicle's calibration data (hex): queried from the server (no data) or uploaded to it. */
public class CalibrateDataRequest {
    private String vin;
    private String calibrateData;

    public CalibrateDataRequest(String vin, String calibrateData) {
        this.vin = vin;
        this.calibrateData = calibrateData;
    }
}
