/*
 * Runs one activation-auth BLE step for a vehicle and reports the result through a callback. Call
 * setVehicle and setCallback before start, because start reads both fields. The re-register flag
 * set in setVehicle does two things: it goes into the request as "1" or "0", and it picks which
 * success callback fires.
 */
package com.quariria.key.security.auth;

import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.support.BleStep;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.exception.QuaririaException;

/**
 * Authentication of the activation key with the vehicle while activating. Run first, it ends in
 * onActivationAuthPassed (the session is verified next); run again with re-registration, it ends
 * in onBroadcastRequired.
 */
public class ActivationAuthenticator {

    public interface ActivationAuthCallback {
        void onActivationAuthPassed(String vin);

        void onBroadcastRequired(String vin);

        void onConnectError(QuaririaException exception);
    }

    private QuaririaVehicleProperty vehicle;
    private boolean reRegister;
    private ActivationAuthCallback callback;

    public ActivationAuthenticator setVehicle(QuaririaVehicleProperty vehicle, boolean needReRegister) {
        this.vehicle = vehicle;
        this.reRegister = needReRegister;
        return this;
    }

    public ActivationAuthenticator setCallback(ActivationAuthCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Captures the VIN once, so the callbacks report the vehicle that was asked for. The request
     * carries the VIN, the vehicle's ven value and the re-register flag. All three outcomes come
     * back through the callback and none are returned from this method.
     */
    public void start(BleDevice device) {
        final String vin = vehicle.getVin();
        BleStep.run(vin, device, new BleStepRequest(BleStepRequest.ACTIVATION_AUTH, vin, vehicle.getVen(),
                reRegister ? "1" : "0"), new BleStep.Result() {
            @Override
            public void onPassed(byte[] data) {
                // reRegister is read from the field when the reply arrives, not when start runs. A
                // setVehicle call made while a step is running therefore changes which callback
                // fires.
                if (reRegister) {
                    callback.onBroadcastRequired(vin);
                } else {
                    callback.onActivationAuthPassed(vin);
                }
            }

            @Override
            public void onFailed(QuaririaException error) {
                callback.onConnectError(error);
            }
        });
    }
}
