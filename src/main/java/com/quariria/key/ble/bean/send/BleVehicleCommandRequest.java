package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * A vehicle command (lock, unlock, trunk ...): its code and tag. The vehicle's response carries
 * the result, then the reason and the command's values.
 */
public class BleVehicleCommandRequest extends BleRequest {
    public static final int COMMAND = 0x30;

    public BleVehicleCommandRequest(int commandCode, byte tag) {
        putField(new byte[]{(byte) (commandCode >> 24), (byte) (commandCode >> 16), (byte) (commandCode >> 8), (byte) commandCode, tag});
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BleResponse();
    }
}
