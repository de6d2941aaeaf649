package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BlePersonalizedResponse;
import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * Writes the personalisation profile to the vehicle (AES key): the VIN, then the profile string
 * ('0'/'1' per setting).
 */
public class BlePersonalizedRequest extends BleRequest {
    public static final int COMMAND = 0x43;

    public void setVin(String vin) {
        putField(vin);
    }

    public void setProfile(String profile) {
        putField(profile);
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BlePersonalizedResponse();
    }
}
