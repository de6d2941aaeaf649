package com.quariria.key.multi;

import android.content.Context;

/**
 * Multi-peripheral mode of one vehicle (SDKConfigManager.isMultiPeripheralMultiConnect). The tree
 * configures no further peripherals, so the main link is the only one: startConnect/disConnect
 * track it, and the random-data check before a broadcast passes once it is up.
 */
public final class MultiConnect {
    private String code;
    private boolean connected;

    public synchronized void startConnect(Context context, String code) {
        this.code = code;
        connected = true;
    }

    public synchronized void disConnect() {
        connected = false;
    }

    public void verifyRandomData(String vin, GetRandomCallback callback) {
        boolean ready;
        synchronized (this) {
            ready = connected && vin != null && vin.equals(code);
        }
        if (ready && callback != null) {
            callback.onGetRandomResult();
        }
    }

    public interface GetRandomCallback {
        void onGetRandomResult();
    }
}
