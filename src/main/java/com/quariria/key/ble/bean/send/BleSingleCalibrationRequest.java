package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BleSingleCalibrationResponse;
import com.quariria.key.ble.bean.recv.BleResponse;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;

/**
 * One stage of single-module calibration: the VIN, then the stage's command word (steps 1-3 are
 * commands 1408-1410, as SpecialCommand words for the configured GATT version). The vehicle answers
 * 0x5A while working, 0xF3 when the stage is done (with the stage word and, after the last stage,
 * the calibration data) or 0x3F on failure.
 */
public class BleSingleCalibrationRequest extends BleRequest {
    public static final int COMMAND = 0x40;

    public void setVin(String vin) {
        putField(vin);
    }

    public void setCalibrateStep(int step) {
        int word = SpecialCommand.getCommandWord(1407 + step, SDKConfigManager.getGattVersion());
        putField(new byte[]{(byte) (word >> 8), (byte) word});
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BleSingleCalibrationResponse();
    }
}
