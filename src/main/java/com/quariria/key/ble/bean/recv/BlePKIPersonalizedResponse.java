package com.quariria.key.ble.bean.recv;

/** The vehicle's answer to BlePKIPersonalizedRequest: the result. */
public class BlePKIPersonalizedResponse extends BleResponse {
}
