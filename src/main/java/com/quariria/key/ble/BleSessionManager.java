package com.quariria.key.ble;

/**
 * Record of the current BLE session: when the attempt began, when the vehicle link was made and
 * when it dropped.
 */
public final class BleSessionManager {
    private long startMs;
    private long connectedMs;
    private long disconnectedMs;

    private BleSessionManager() {
    }

    private static final class Holder {
        private static final BleSessionManager INSTANCE = new BleSessionManager();
    }

    public static BleSessionManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void reset() {
        startMs = System.currentTimeMillis();
        connectedMs = 0;
        disconnectedMs = 0;
    }

    public synchronized void onConnected() {
        connectedMs = System.currentTimeMillis();
    }

    public synchronized void onDisconnected() {
        disconnectedMs = System.currentTimeMillis();
    }
}
