package com.quariria.key.business.identity;

import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.support.BleStep;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;

/**
 * Identity authentication of the phone to the vehicle, pooled per vin. The first authenticate
 * proves the phone (onIdentityAuthPassed, then the session is verified); the next one, once the
 * session stands, proves the key and asks for the broadcast (onStartBroadcast). reset() starts over.
 */
public class IdentityAuthenticator {

    public interface IdentityAuthCallback {
        void onIdentityAuthPassed(String vin);

        void onStartBroadcast();

        void onAuthFailed(QuaririaException exception);
    }

    private boolean identityPassed;

    public void reset() {
        identityPassed = false;
    }

    public void authenticate(BleDevice device, final String vin, final IdentityAuthCallback callback) {
        final boolean keyStep = identityPassed;
        BleStepRequest request = keyStep
                ? new BleStepRequest(BleStepRequest.IDENTITY_AUTH, vin, KeyCryptoUtil.getKeyId(new QuaririaVehicleProperty().setVin(vin)), KeyCryptoUtil.getPublicKey())
                : new BleStepRequest(BleStepRequest.IDENTITY_AUTH, vin, KeyCryptoUtil.getPhoneId());
        BleStep.run(vin, device, request, new BleStep.Result() {
            @Override
            public void onPassed(byte[] data) {
                if (keyStep) {
                    callback.onStartBroadcast();
                } else {
                    identityPassed = true;
                    callback.onIdentityAuthPassed(vin);
                }
            }

            @Override
            public void onFailed(QuaririaException error) {
                callback.onAuthFailed(error);
            }
        });
    }
}
