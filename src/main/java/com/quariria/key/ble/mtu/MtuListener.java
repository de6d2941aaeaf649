/*
 * Bridges the BLE layer's MTU change callback to an MtuSetter. Success reports true with code 0 to
 * the setter's callback. Failure either schedules another attempt or reports false with code 4009.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.components.dependence.ble.core.callback.MtuChangedCallback;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class MtuListener extends MtuChangedCallback {

    private MtuSetter mMTUSetter;

    MtuListener(MtuSetter mTUSetter) {
        mMTUSetter = mTUSetter;
    }

    @Override
    public void onSuccess(int mtu) {
        LogUtils.i("BleMTUSetter", "MTU协商完成 mtu:" + mtu);
        this.mMTUSetter.getCallback().onResult(true, new QuaririaException(0));
    }

    @Override
    public void onFailure(BleException exception) {
        LogUtils.d("BleMTUSetter", "onSetMTUFailure, exception:" + exception);
        // When the setter accepts a retry 300 ms later, nothing is reported now; the listener
        // created for the next attempt delivers the final result.
        if (mMTUSetter.retryLater(300L)) {
            LogUtils.d("BleMTUSetter", "协商MTU失败，重试一次");

        } else {
            LogUtils.d("BleMTUSetter", "协商MTU失败，返回结果");
            this.mMTUSetter.getCallback().onResult(false, new QuaririaException(4009));
        }
    }
}
