package com.quariria.key.ble.bean.recv;

import com.quariria.key.ble.bean.BleWholeProtocol;

/**
 * A response frame from the vehicle: the first payload byte is the signed result code (0 is
 * success), the rest is the response's data.
 */
public class BleResponse {
    private int result = -1;
    private byte[] data = new byte[0];

    public final BleResponse read(BleWholeProtocol protocol) {
        byte[] payload = protocol.getPayload();
        if (payload.length > 0) {
            result = payload[0];
            data = java.util.Arrays.copyOfRange(payload, 1, payload.length);
        }
        return this;
    }

    public int getResult() {
        return result;
    }

    public byte[] getData() {
        return data;
    }
}
