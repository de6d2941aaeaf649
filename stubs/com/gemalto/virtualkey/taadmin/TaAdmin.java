// Stand-in for the Gemalto/Thales TEE admin (com.gemalto.virtualkey.taadmin.TaAdmin), a device
// vendor service not served here. It behaves as on a device without that TEE service: every
// call reports that the service is not present.
package com.gemalto.virtualkey.taadmin;

import android.content.Context;

public final class TaAdmin {
    private TaAdmin() {
    }

    public static TaAdmin getInstance(Context context) {
        return new TaAdmin();
    }

    private static IllegalStateException absent() {
        return new IllegalStateException("Gemalto TEE service not present on this device");
    }

    public boolean isTAInstalled() {
        throw absent();
    }

    public byte[] getDeviceStatus() {
        throw absent();
    }

    public byte[] getDeviceID() {
        throw absent();
    }

    public byte[] getTaId() {
        throw absent();
    }

    public byte[] getTeeId() {
        throw absent();
    }

    public byte[] getVersion() {
        throw absent();
    }

    public void setDebugLogLevel(byte level) {
        throw absent();
    }

    public void installTA(byte[] taPackage, IVirtualkeyAdminNotification notification) {
        throw absent();
    }
}
