package com.quariria.key.ble.bean.recv;

import com.quariria.key.tools.ByteTools;

import java.util.Arrays;

/**
 * The vehicle's answer to BleSingleCalibrationRequest: the result, then the two-byte command word
 * of the stage answered, then (after the last stage) the calibration data.
 */
public class BleSingleCalibrationResponse extends BleResponse {

    /** The stage's command word, or -1 when the answer has none. */
    public int getAction() {
        byte[] data = getData();
        return data.length < 2 ? -1 : ((data[0] & 0xff) << 8) | (data[1] & 0xff);
    }

    /** The calibration data as a hex string, "" when there is none. */
    public String getCalibrationData() {
        byte[] data = getData();
        return data.length <= 2 ? "" : ByteTools.hexBytes2String(Arrays.copyOfRange(data, 2, data.length));
    }
}
