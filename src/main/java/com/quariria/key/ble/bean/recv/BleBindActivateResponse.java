package com.quariria.key.ble.bean.recv;

/** The vehicle's answer to BleBindActivateRequest: result, then the bind data. */
public class BleBindActivateResponse extends BleResponse {
}
