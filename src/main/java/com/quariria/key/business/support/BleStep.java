/*
 * Sends one connect-flow request to a vehicle through the agent that AgentLocator holds for the
 * VIN, and turns what comes back into calls on Result. A write failure, a link failure reported to
 * the ResponseListener, or an answer with a non-zero result goes to onFailed as a
 * QuaririaException. An answer with result 0 goes to onPassed with that answer's data.
 */
package com.quariria.key.business.support;

import com.quariria.key.agent.AgentLocator;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleResponse;
import com.quariria.key.ble.bean.send.BleStepRequest;
import com.quariria.key.ble.controller.ResponseListener;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.exception.QuaririaException;

/**
 * Runs one step of the connect flow over the vehicle's link: the step's request, then its answer
 * (result 0 passes, with the answer's data) or its error.
 */
public final class BleStep {

    public interface Result {
        void onPassed(byte[] data);

        void onFailed(QuaririaException error);
    }

    private BleStep() {
    }

    public static void run(String vin, BleDevice device, BleStepRequest request, final Result result) {
        AgentLocator.getInstance().get(vin).send(device, request, new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                result.onFailed(new QuaririaException(exception.getCode(), exception.getDescription()));
            }
        }, new ResponseListener() {
            @Override
            public void onFail(BleFailure failure) {
                result.onFailed(new QuaririaException(failure));
            }

            @Override
            public void onReceive(Object response, BleWholeProtocol protocol) {
                // The cast assumes the agent delivers a BleResponse for this request; any other
                // type throws ClassCastException.
                BleResponse answer = (BleResponse) response;
                if (answer.getResult() == 0) {
                    result.onPassed(answer.getData());
                } else {
                    // Example: result 3 for a step whose command is 5 gives error 4009 with the
                    // message "vehicle refused step 5: 3".
                    result.onFailed(new QuaririaException(4009, "vehicle refused step " + protocol.getCommand() + ": " + answer.getResult()));
                }
            }
        });
    }
}
