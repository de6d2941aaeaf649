/*
 * Runs one SESSION_VERIFY BleStep for the vin, sending the value of KeyCryptoUtil.getDeviceId(),
 * and maps its outcome to VerifyCallback: onVerified with the same vin when the step passes,
 * onVerifyFailed with the step's error otherwise.
 */
package com.quariria.key.business.session;

import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.business.support.BleStep;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;

/** Verifies the session of an authenticated link with the vehicle (device id and vin). */
public class SessionVerifier {

    public interface VerifyCallback {
        void onVerified(String vin);

        void onVerifyFailed(QuaririaException exception);
    }

    public void verify(final String vin, BleDevice device, final VerifyCallback callback) {
        BleStep.run(vin, device, new BleStepRequest(BleStepRequest.SESSION_VERIFY, vin, KeyCryptoUtil.getDeviceId()), new BleStep.Result() {
            @Override
            public void onPassed(byte[] data) {
                // Any reply data is ignored; passing the step alone counts as verified.
                callback.onVerified(vin);
            }

            @Override
            public void onFailed(QuaririaException error) {
                callback.onVerifyFailed(error);
            }
        });
    }
}
