package com.quariria.key.ble.controller;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.components.dependence.ble.failure.BleFailure;

/**
 * The vehicle's answer to one request: the parsed response with its frame, or the failure.
 */
public interface ResponseListener {
    void onFail(BleFailure failure);

    void onReceive(Object response, BleWholeProtocol protocol);
}
