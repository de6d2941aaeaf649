/*
 * Requests an MTU change for one BLE device and retries failures through the inherited retry
 * helper. setMtu stores the callback and device, then asks BleConnectionManager for the configured
 * MTU size with a new MtuListener. onRetry repeats that request for the stored device, and
 * getMaxRetries returns 2.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.ble.retry.AsyncRetryHelper;
import com.quariria.key.components.dependence.ble.core.BleConnectionManager;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.DKString;

public final class MtuSetter extends AsyncRetryHelper {

    private BleDevice target;

    private MtuCallback mCallback;

    public MtuCallback getCallback() {
        // Falls back to a throwaway no-op callback, so listeners can report without null checks.
        return mCallback != null ? mCallback : new MtuCallback();
    }

    // 供回调在协商失败时安排重试
    boolean retryLater(long delayMs) {
        return scheduleRetry(delayMs);
    }

    public void setMtu(BleDevice bleDevice, MtuCallback callback) {
        LogUtils.d("BleMTUSetter", "setMTU " + (bleDevice == null ? "" : DKString.captchaString(bleDevice.getAddress())));

        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }
        // The callback is stored before the null-device check so that failure is delivered through
        // it at once. A later setMtu call replaces it, and listeners read it only when they fire.
        this.mCallback = callback;

        if (bleDevice == null) {
            getCallback().onResult(false, new QuaririaException(4009));
            return;
        }
        this.target = bleDevice;

        BleConnectionManager.getInstance()
                .setMtu(
                        target,
                        SDKConfigManager.getMTUSize(),
                        new MtuListener(this)
                );
    }

    @Override
    protected int getMaxRetries() {
        return 2;
    }

    @Override
    public void onRetry() {
        BleConnectionManager.getInstance()
                .setMtu(
                        target,
                        SDKConfigManager.getMTUSize(),
                        new MtuListener(this));
    }

}
