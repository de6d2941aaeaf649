package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A request frame to the vehicle: its command and fields, each written as a two-byte length and
 * its bytes. The vehicle answers with a frame of the same command, read into newResponse().
 */
public abstract class BleRequest {
    private final ByteArrayOutputStream fields = new ByteArrayOutputStream();

    public abstract int getCommand();

    public abstract BleResponse newResponse();

    protected final void putField(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        fields.write(bytes.length >> 8);
        fields.write(bytes.length);
        fields.write(bytes, 0, bytes.length);
    }

    protected final void putField(String value) {
        putField(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public final BleWholeProtocol toProtocol() {
        return new BleWholeProtocol(getCommand(), fields.toByteArray());
    }
}
