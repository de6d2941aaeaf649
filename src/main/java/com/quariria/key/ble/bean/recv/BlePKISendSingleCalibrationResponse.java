package com.quariria.key.ble.bean.recv;

/** The vehicle's answer to BlePKISendSingleCalibrationRequest: the result. */
public class BlePKISendSingleCalibrationResponse extends BleResponse {
}
