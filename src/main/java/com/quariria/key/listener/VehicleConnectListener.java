package com.quariria.key.listener;

import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.exception.QuaririaException;

import java.util.List;
import java.util.Map;

/**
 * Vehicle connection events. Every method has an empty default; the app overrides the ones it
 * needs. The vin-less overloads are the older forms and are called alongside the vin ones.
 */
public abstract class VehicleConnectListener {
    public void onConnected(String vin) {
    }

    public void onDisconnect(String vin) {
    }

    public void onConnectFail(String vin, QuaririaException e) {
    }

    public void onPairCode(String vin, String pairCode) {
    }

    public void onReceivePairCode(String vin, String pairCode) {
    }

    public void onPairCompleted() {
    }

    public void onPairCompleted(String vin) {
    }

    public void onReceiveVehicleStatus(byte[] status) {
    }

    public void onReceiveVehicleStatus(String vin, byte[] status) {
    }

    public void onReceiveVehicleInfo(String vin, Map<String, String> info) {
    }

    public void onCalibrateRequest() {
    }

    public void onCalibrateRequest(String vin) {
    }

    public void onReceiveWarningsWhenLeaveCar(String vin, List<Integer> warnings) {
    }

    public void onReadBleDevice(QuaririaBleDevice device) {
    }

    public void onReadBleDevice(String vin, QuaririaBleDevice device) {
    }

    public void onReceivePilotedParking(byte[] data) {
    }

    public void onReceivePilotedParking(String vin, byte[] data) {
    }
}
