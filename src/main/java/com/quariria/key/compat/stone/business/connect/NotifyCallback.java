package com.quariria.key.compat.stone.business.connect;

import com.quariria.key.exception.QuaririaException;

public interface NotifyCallback {

    /** exception is null on success. */
    void onNotifyResult(boolean isSuccess, QuaririaException exception);
}
