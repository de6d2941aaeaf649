/*
 * Runs one vehicle-auth BLE step for a vehicle and reports the result through a callback. Call
 * setVehicle and setCallback before start, because start reads both fields. The re-register flag
 * set in setVehicle does two things: it goes into the request as "1" or "0", and it picks which
 * success callback fires. A failed step always ends in onSecurityAuthFailed.
 */
package com.quariria.key.security.auth;

import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.support.BleStep;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;

/**
 * Security authentication of the key with the vehicle. Run first, it ends in onSecurityAuthPassed
 * (the session is verified next); run again with re-registration, it registers the key with the
 * vehicle and ends in onBroadcastStarted.
 */
public class VehicleAuthenticator {

    public interface VehicleAuthCallback {
        void onSecurityAuthPassed(String vin);

        void onBroadcastStarted(String vin);

        void onSecurityAuthFailed(QuaririaException exception);
    }

    private QuaririaVehicleProperty vehicle;
    private boolean reRegister;
    private VehicleAuthCallback callback;

    public VehicleAuthenticator setVehicle(QuaririaVehicleProperty vehicle, boolean needReRegister) {
        this.vehicle = vehicle;
        this.reRegister = needReRegister;
        return this;
    }

    public VehicleAuthenticator setCallback(VehicleAuthCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The VIN is captured once here. Unlike activation auth, the request carries the key id that
     * KeyCryptoUtil derives from the vehicle, not the ven value.
     */
    public void start(BleDevice device) {
        final String vin = vehicle.getVin();
        BleStep.run(vin, device, new BleStepRequest(BleStepRequest.VEHICLE_AUTH, vin, KeyCryptoUtil.getKeyId(vehicle),
                reRegister ? "1" : "0"), new BleStep.Result() {
            @Override
            public void onPassed(byte[] data) {
                // The field is read at reply time, so a setVehicle call made between start and the
                // reply decides whether onBroadcastStarted or onSecurityAuthPassed is called.
                if (reRegister) {
                    callback.onBroadcastStarted(vin);
                } else {
                    callback.onSecurityAuthPassed(vin);
                }
            }

            @Override
            public void onFailed(QuaririaException error) {
                callback.onSecurityAuthFailed(error);
            }
        });
    }
}
