/*
 * Holds the handlers of each activation step, all reporting into one StepCallback. A BLE step has
 * a WriteCallback that reports only a failed write and a ResponseListener that turns the vehicle's
 * answer into hex; a server step has a DisposeDataListener that reads the clear JSON with Gson.
 * Data passes from step to step: the bind answer is what the server signs, the signature goes into
 * the verify write, and the vehicle's signal from verify is the code for downloadKey. The caller
 * chains steps by overriding the method of the step it awaits and starting the next step from
 * there.
 */
package com.quariria.key.business.activate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleResponse;
import com.quariria.key.ble.controller.ResponseListener;
import com.quariria.key.business.keycheck.DigitalKeyManager;
import com.quariria.key.business.keycheck.KeyResultCallback;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.encoders.Hex;

/**
 * The steps of a vehicle activation: state query, BLE bind write, server auth, BLE verify write
 * and key download. Each step reports once through its StepCallback method.
 */
final class ActivationSteps {
    private static final String TAG = "ActivationSteps";

    private ActivationSteps() {
    }

    /** Step results; a caller overrides the one it waits for. */
    static class StepCallback {
        /**
         * Every method is empty, so a result the caller didn't override is dropped without notice.
         */
        public void onStateChecked(boolean actived, boolean isLegal, QuaririaException e) {
        }

        /** data: the vehicle's bind data, hex. */
        public void onBindWritten(boolean success, String data) {
        }

        /** signature: the server's signature over the bind data, hex. */
        public void onAuthFinished(boolean success, String signature, QuaririaException e) {
        }

        /** signal: the vehicle's answer to the signature, hex, used for the key download. */
        public void onVerifyWritten(boolean success, String signal) {
        }

        public void onKeyDownloaded(boolean success, QuaririaException e) {
        }
    }

    /**
     * Downloads and stores the vehicle's key through the activation endpoint, with the vehicle's
     * signal as the activation code.
     */
    static void downloadKey(String vin, String signal, final StepCallback callback) {
        // The result and exception of the key activation are forwarded unchanged.
        DigitalKeyManager.activateKey(vin, signal, new KeyResultCallback() {
            @Override
            public void onCompleted(boolean result, QuaririaException exception) {
                callback.onKeyDownloaded(result, exception);
            }
        });
    }

    /** A write failure ends the bind step; the answer arrives at BindActivateResponseListener. */
    static final class BindActivateWriteListener extends WriteCallback {
        private final StepCallback callback;

        BindActivateWriteListener(StepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            // A successful write only logs progress; the step's result waits for the answer frame.
            LogUtils.d(TAG, "bind write " + current + "/" + total);
        }

        @Override
        public void onWriteFailure(BleException exception) {
            LogUtils.e(TAG, "bind write failed: " + exception);
            // Failures always pass an empty string, never null, as the data.
            callback.onBindWritten(false, "");
        }
    }

    static final class BindActivateResponseListener implements ResponseListener {
        private final StepCallback callback;

        BindActivateResponseListener(StepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFail(BleFailure failure) {
            LogUtils.e(TAG, "bind response failed: " + failure);
            // A failed or unanswered request ends the bind step with empty data.
            callback.onBindWritten(false, "");
        }

        @Override
        public void onReceive(Object response, BleWholeProtocol protocol) {
            // Example: payload 00 1A 2B reads as result 0, data 1A 2B, so the step succeeds with
            // those two bytes in hex; payload FF reads as result -1 and fails.
            String data = resultData((BleResponse) response);
            callback.onBindWritten(data != null, data == null ? "" : data);
        }
    }

    /** A write failure ends the verify step; the answer arrives at BindVerifyResponseListener. */
    static final class BindVerifyWriteListener extends WriteCallback {
        private final StepCallback callback;

        BindVerifyWriteListener(StepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogUtils.d(TAG, "verify write " + current + "/" + total);
        }

        @Override
        public void onWriteFailure(BleException exception) {
            LogUtils.e(TAG, "verify write failed: " + exception);
            callback.onVerifyWritten(false, "");
        }
    }

    static final class BindVerifyResponseListener implements ResponseListener {
        private final StepCallback callback;

        BindVerifyResponseListener(StepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFail(BleFailure failure) {
            LogUtils.e(TAG, "verify response failed: " + failure);
            // A failed or unanswered request ends the verify step with an empty signal.
            callback.onVerifyWritten(false, "");
        }

        @Override
        public void onReceive(Object response, BleWholeProtocol protocol) {
            String signal = resultData((BleResponse) response);
            callback.onVerifyWritten(signal != null, signal == null ? "" : signal);
        }
    }

    /** The response's data as hex when the vehicle reports success (0) with data, else null. */
    private static String resultData(BleResponse response) {
        // An empty payload leaves BleResponse at result -1 with no data, so it fails here as a
        // refusal.
        if (response == null || response.getResult() != 0 || response.getData().length == 0) {
            LogUtils.e(TAG, "vehicle refused: result " + (response == null ? "none" : response.getResult()));
            return null;
        }
        return Hex.toHexString(response.getData());
    }

    /** Server activation state {activated, legal}: not activated is an error (2012). */
    static final class ActStateResponseHandler implements DisposeDataListener {
        private final StepCallback callback;
        private final String vin;

        ActStateResponseHandler(StepCallback callback, String vin) {
            this.callback = callback;
            this.vin = vin;
        }

        @Override
        public void onSuccess(Object responseObj) {
            // Assumes the HTTP layer delivers a SimpleResponse.
            String json = ((SimpleResponse) responseObj).getClearJson();
            LogUtils.d(TAG, "activation state of " + vin + ": " + json);
            ActState state = null;
            try {
                state = new Gson().fromJson(json, ActState.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "activation state unreadable: " + e);
            }
            // JSON that Gson cannot read, or that reads as null, is reported as error 3003.
            if (state == null) {
                callback.onStateChecked(false, false, new QuaririaException(3003));
            } else if (!state.activated) {
                callback.onStateChecked(false, false, new QuaririaException(2012));
            } else {
                // The legal flag is passed on only for an activated vehicle.
                callback.onStateChecked(true, state.legal, null);
            }
        }

        @Override
        public void onFailure(OkHttpException exception) {
            // The HTTP error code and message are copied into the SDK exception.
            callback.onStateChecked(false, false,
                    new QuaririaException(exception.getErrorCode(), exception.getErrorMessage()));
        }
    }

    private static final class ActState {
        /**
         * Gson fills these by name from the reply's "activated" and "legal" keys.
         */
        boolean activated;
        boolean legal;
    }

    /** Server auth of the bind data; the reply {signature} must be hex. */
    static final class ActAuthResponseHandler implements DisposeDataListener {
        private final StepCallback callback;

        ActAuthResponseHandler(StepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object responseObj) {
            String json = ((SimpleResponse) responseObj).getClearJson();
            String signature = null;
            try {
                ActAuth auth = new Gson().fromJson(json, ActAuth.class);
                signature = auth == null ? null : auth.signature;
                // Decoding only checks the signature is hex and its result is discarded; a value
                // that fails to decode is cleared. A missing or empty signature ends as error 3003
                // either way.
                Hex.decode(signature);
            } catch (Exception e) {
                LogUtils.e(TAG, "activation auth reply unreadable: " + e);
                signature = null;
            }
            if (TextUtils.isEmpty(signature)) {
                callback.onAuthFinished(false, null, new QuaririaException(3003));
            } else {
                // The signature is passed on as the server sent it, still as a hex string.
                callback.onAuthFinished(true, signature, null);
            }
        }

        @Override
        public void onFailure(OkHttpException exception) {
            // The signature is null on every failure path.
            callback.onAuthFinished(false, null,
                    new QuaririaException(exception.getErrorCode(), exception.getErrorMessage()));
        }
    }

    private static final class ActAuth {
        /**
         * Filled by Gson from the reply's "signature" key.
         */
        String signature;
    }
}
