/*
 * Pairs request frames written to one vehicle with the frames it sends back, keyed by the frame's
 * command byte. send registers a Pending entry, arms a timeout on the main handler and writes the
 * encoded frame; onReceive parses each incoming frame and hands it to the entry of the same
 * command; take removes an entry and cancels its timer. Only one request per command waits at a
 * time, since a second send of that command replaces the first entry and its timer. release drops
 * every entry, and prepare starts a new link.
 */
package com.quariria.key.ble.controller;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.send.BleRequest;
import com.quariria.key.components.dependence.ble.core.BleConnectionManager;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.MainHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Protocol side of one vehicle's BLE link: writes request frames to the vehicle's write
 * characteristic and hands the vehicle's answers (frames of the same command, on the data channel)
 * to the request's ResponseListener, until a newer request of that command takes its place (a
 * vehicle may answer "still working" first). A request unanswered within RESPONSE_TIMEOUT fails.
 */
public final class BleDeviceController {
    private static final String TAG = "BleDeviceController";
    /**
     * Milliseconds between arming the timer in send and the failure report.
     */
    private static final long RESPONSE_TIMEOUT = 10_000L;

    private String vin;
    private byte[] lastFrame;
    /**
     * Guarded by this object's monitor; timers and listeners are run outside it.
     */
    private final Map<Integer, Pending> pending = new HashMap<>();

    private static final class Pending {
        final BleRequest request;
        final ResponseListener listener;
        final Runnable timeout;

        Pending(BleRequest request, ResponseListener listener, Runnable timeout) {
            this.request = request;
            this.listener = listener;
            this.timeout = timeout;
        }
    }

    /**
     * Clears the frame kept from the previous link; in the code shown here, the VIN only labels
     * log lines.
     */
    public synchronized void prepare(String vin) {
        this.vin = vin;
        lastFrame = null;
    }

    /** Drops the requests still waiting for an answer (the link is gone). */
    public synchronized void release() {
        lastFrame = null;
        for (Pending p : pending.values()) {
            MainHandler.getInstance().removeCallbacks(p.timeout);
        }
        pending.clear();
    }

    public void send(BleDevice device, final BleRequest request, final WriteCallback writeCallback, final ResponseListener listener) {
        final int command = request.getCommand();
        // Runs after RESPONSE_TIMEOUT unless cancelled, and reports failure 100 only when take
        // still finds an entry for this command, removing it.
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (take(command) != null) {
                    listener.onFail(new BleFailure(100, "no response to command " + command));
                }
            }
        };
        synchronized (this) {
            // A replaced entry loses its timer, so its listener gets neither a timeout nor later
            // answers; frames of this command now go to the newest listener.
            Pending old = pending.put(command, new Pending(request, listener, timeout));
            if (old != null) {
                MainHandler.getInstance().removeCallbacks(old.timeout);
            }
        }
        // The timer is armed before the write, so a write that never reports back still ends in a
        // timeout.
        MainHandler.getInstance().postDelayed(timeout, RESPONSE_TIMEOUT);
        BleConnectionManager.getInstance().write(device, SDKConfigManager.getBleServiceUUID(),
                SDKConfigManager.getBleWriteCharacteristicUuid(), request.toProtocol().toBytes(), new WriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        writeCallback.onWriteSuccess(current, total, justWrite);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        synchronized (BleDeviceController.this) {
                            Pending p = pending.get(command);
                            // The timeout Runnable identifies which send owns the entry, so a
                            // failed write of an older request doesn't drop a newer request's
                            // entry of the same command.
                            if (p != null && p.timeout == timeout) {
                                take(command);
                            }
                        }
                        writeCallback.onWriteFailure(exception);
                    }
                });
    }

    /**
     * Returns null when nothing waits for that command, for example after release.
     */
    private synchronized Pending take(int command) {
        Pending p = pending.remove(command);
        if (p != null) {
            MainHandler.getInstance().removeCallbacks(p.timeout);
        }
        return p;
    }

    public void onReceive(byte[] frame) {
        synchronized (this) {
            // The frame is kept even when it cannot be parsed.
            lastFrame = frame;
        }
        LogUtils.d(TAG, "frame from " + vin + ": " + (frame == null ? "" : ByteTools.hexBytes2String(frame)));
        BleWholeProtocol protocol = BleWholeProtocol.parse(frame);
        Pending p;
        synchronized (this) {
            // Frames that fail to parse (null, under 3 bytes, or a length field that doesn't
            // match) or that carry a command nobody waits for are only logged.
            p = protocol == null ? null : pending.get(protocol.getCommand());
        }
        if (p != null) {
            // Only the timer is cancelled and the entry stays, so a "still working" frame and the
            // final answer of the same command both reach this listener, each read into a fresh
            // object from newResponse. Example: frame 21 00 02 00 AB has command 0x21, length 2,
            // result 0 and data AB.
            MainHandler.getInstance().removeCallbacks(p.timeout);
            p.listener.onReceive(p.request.newResponse().read(protocol), protocol);
        }
    }
}
