/*
 * Builds the command 0x42 frame that returns stored calibration data for a PKI key; setParam
 * writes the VIN, then the data, as two length-prefixed fields in that order.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BlePKISendSingleCalibrationResponse;
import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * PKI-key form of BleSendSingleCalibrationRequest: the VIN, then the stored calibration data.
 */
public class BlePKISendSingleCalibrationRequest extends BleRequest {
    public static final int COMMAND = 0x42;

    public void setParam(String vin, byte[] calibrateData) {
        putField(vin);
        // A null calibrateData is still written, as an empty field whose two length bytes are 0.
        putField(calibrateData);
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BlePKISendSingleCalibrationResponse();
    }
}
