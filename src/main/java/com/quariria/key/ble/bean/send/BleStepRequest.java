package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * A step of the connect flow (handshake, identity, session, vehicle and activation auth, vehicle
 * log switch): its command and text fields. The vehicle answers with a plain result frame.
 */
public class BleStepRequest extends BleRequest {
    public static final int HANDSHAKE = 0x10;
    public static final int IDENTITY_AUTH = 0x11;
    public static final int SESSION_VERIFY = 0x12;
    public static final int VEHICLE_AUTH = 0x13;
    public static final int ACTIVATION_AUTH = 0x14;
    public static final int VEHICLE_LOG = 0x15;

    private final int command;

    public BleStepRequest(int command, String... fields) {
        this.command = command;
        for (String field : fields) {
            putField(field);
        }
    }

    @Override
    public int getCommand() {
        return command;
    }

    @Override
    public BleResponse newResponse() {
        return new BleResponse();
    }
}
