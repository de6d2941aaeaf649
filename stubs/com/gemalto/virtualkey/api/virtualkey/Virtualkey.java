// Stand-in for the Gemalto/Thales virtual key service (com.gemalto.virtualkey.api.virtualkey),
// a device vendor service not served here. It behaves as on a device without that service:
// every call reports that the service is not present.
package com.gemalto.virtualkey.api.virtualkey;

import android.content.Context;

public final class Virtualkey {
    private Virtualkey() {
    }

    public static Virtualkey getInstance(Context context) {
        return new Virtualkey();
    }

    public void setLogLevel(byte level) {
        throw new IllegalStateException("Gemalto virtual key service not present on this device");
    }

    public String Operation(byte command, byte[] data, byte[] extra) {
        throw new IllegalStateException("Gemalto virtual key service not present on this device");
    }
}
