package com.quariria.key.ble.controller;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

/**
 * Protocol side of one vehicle's BLE link: takes the frames the vehicle sends on its data channel.
 */
public final class BleDeviceController {
    private static final String TAG = "BleDeviceController";

    private String vin;
    private byte[] lastFrame;

    public synchronized void prepare(String vin) {
        this.vin = vin;
        lastFrame = null;
    }

    public synchronized void release() {
        lastFrame = null;
    }

    public synchronized void onReceive(byte[] frame) {
        lastFrame = frame;
        LogUtils.d(TAG, "frame from " + vin + ": " + (frame == null ? "" : ByteTools.hexBytes2String(frame)));
    }
}
