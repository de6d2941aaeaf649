/*
 * Keeps the callbacks last registered for activation and for the key-enabled state query; each
 * setter overwrites the previous value, so only the latest caller is told.
 */
package com.quariria.key.business.activate;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeyEnabledStateCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/** The caller's callbacks of the latest activation and the latest state query. */
final class ActivateCallbackHolder {
    private QuaririaCallback activateCallback;
    private QuaririaKeyEnabledStateCallback enabledStateCallback;

    /** Tells the activation caller the outcome for a vehicle. */
    final class ActivateResult {
        /**
         * Reads activateCallback when called, not when the wrapper was made, and
         * setActivateCallback must have run first since the field is used unchecked.
         */
        void onSuccess(String vin) {
            LogUtils.d("VehicleActivator", "activation succeeded: " + vin);
            activateCallback.onSuccess();
        }

        void onError(String vin, QuaririaException e) {
            LogUtils.d("VehicleActivator", "activation failed: " + vin + " " + e);
            activateCallback.onError(e);
        }
    }

    void setActivateCallback(QuaririaCallback callback) {
        this.activateCallback = callback;
    }

    /**
     * Each call makes a new wrapper, and all wrappers share this holder's current callback.
     */
    ActivateResult getActivateCallback() {
        return new ActivateResult();
    }

    void setEnabledStateCallback(QuaririaKeyEnabledStateCallback callback) {
        this.enabledStateCallback = callback;
    }

    QuaririaKeyEnabledStateCallback getEnabledStateCallback() {
        return enabledStateCallback;
    }
}
