// Stand-in for the Gemalto/Thales TEE admin notification interface
// (com.gemalto.virtualkey.taadmin), a device vendor service not served here. Members the SDK calls.
package com.gemalto.virtualkey.taadmin;

import com.gto.tee.agentlibrary.proxy.ProgressState;

public interface IVirtualkeyAdminNotification {
    void notifyEnd(int errorCode);

    void notifyProgress(ProgressState progressState);
}
