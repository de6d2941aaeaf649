/*
 * Relays the TA install result to the InitCallback given by initWithCallback: end code 0 becomes
 * onSuccess and any other code is passed to onFailure unchanged, while progress updates are only
 * logged.
 */
package com.quariria.key.tee.gemalto;

import com.gemalto.virtualkey.taadmin.IVirtualkeyAdminNotification;
import com.gto.tee.agentlibrary.proxy.ProgressState;
import com.quariria.key.callback.internal.InitCallback;
import com.quariria.key.components.implementation.log.LogUtils;

final class InstallNotifier implements IVirtualkeyAdminNotification {

    /**
     * Receives exactly one onSuccess or onFailure per notifyEnd call.
     */
    private InitCallback callback;

    InstallNotifier(InitCallback initCallback) {
        this.callback = initCallback;
    }

    public final void notifyEnd(int errorCode) {
        LogUtils.v("GemaltoBaseTa", "======notifyEnd========".concat(String.valueOf(errorCode)));
        if (errorCode == 0) {
            this.callback.onSuccess();
            return;
        }
        this.callback.onFailure(errorCode);
    }

    public final void notifyProgress(ProgressState progressState) {
        LogUtils.v("GemaltoBaseTa",
                new StringBuilder("=======notifyProgress========:").append(progressState.toString()).toString());
    }

}
