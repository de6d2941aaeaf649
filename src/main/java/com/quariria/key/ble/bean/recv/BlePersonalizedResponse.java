package com.quariria.key.ble.bean.recv;

/** The vehicle's answer to BlePersonalizedRequest: the result. */
public class BlePersonalizedResponse extends BleResponse {
}
