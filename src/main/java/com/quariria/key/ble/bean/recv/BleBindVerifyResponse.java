package com.quariria.key.ble.bean.recv;

/** The vehicle's answer to BleBindVerifyRequest: result, then its signal. */
public class BleBindVerifyResponse extends BleResponse {
}
