package com.quariria.key.ble.bean;

import java.util.Arrays;

/**
 * One whole frame of the key-vehicle BLE protocol: a command byte, a two-byte payload length and
 * the payload.
 */
public final class BleWholeProtocol {
    private final int command;
    private final byte[] payload;

    public BleWholeProtocol(int command, byte[] payload) {
        this.command = command;
        this.payload = payload == null ? new byte[0] : payload;
    }

    /** The frame, or null when it is too short or its length field doesn't match. */
    public static BleWholeProtocol parse(byte[] frame) {
        if (frame == null || frame.length < 3) {
            return null;
        }
        int length = ((frame[1] & 0xff) << 8) | (frame[2] & 0xff);
        if (frame.length != 3 + length) {
            return null;
        }
        return new BleWholeProtocol(frame[0] & 0xff, Arrays.copyOfRange(frame, 3, frame.length));
    }

    public byte[] toBytes() {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = (byte) command;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        return frame;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getPayload() {
        return payload;
    }
}
