package com.quariria.key.business.handshake;

import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.business.handshake.entity.HandshakeResult;
import com.quariria.key.business.support.BleStep;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.exception.QuaririaException;

/**
 * The information exchange at the start of a connect: tells the vehicle the authentication the
 * SDK asks for (the calibrate state, 1 = light) and reads back the vehicle's calibrate state.
 */
public class HandshakeExecutor {

    public interface HandshakeCallback {
        void onHandshakeResult(HandshakeResult resultBean);
    }

    public void start(String vin, BleDevice device, int reason, final HandshakeCallback callback) {
        BleStep.run(vin, device, new BleStepRequest(BleStepRequest.HANDSHAKE, vin, String.valueOf(reason)), new BleStep.Result() {
            @Override
            public void onPassed(byte[] data) {
                callback.onHandshakeResult(new HandshakeResult(true, data.length > 0 ? data[0] : 0, null));
            }

            @Override
            public void onFailed(QuaririaException error) {
                callback.onHandshakeResult(new HandshakeResult(false, 0, error));
            }
        });
    }
}
