package com.quariria.key.ble.bean.recv;

/** The vehicle's answer to BleSendSingleCalibrationRequest: the result. */
public class BleSendSingleCalibrationResponse extends BleResponse {
}
