package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BleSendSingleCalibrationResponse;
import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * Hands the stored single-module calibration data back to the vehicle (AES key): the VIN, then the data.
 */
public class BleSendSingleCalibrationRequest extends BleRequest {
    public static final int COMMAND = 0x41;

    public void setParam(String vin, byte[] calibrateData) {
        putField(vin);
        putField(calibrateData);
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BleSendSingleCalibrationResponse();
    }
}
