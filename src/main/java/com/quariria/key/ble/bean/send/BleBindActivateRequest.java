package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BleBindActivateResponse;
import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * Activation step one: binds the vehicle to the account (VIN, then mobile). The vehicle answers
 * with the bind data the server authenticates.
 */
public class BleBindActivateRequest extends BleRequest {
    public static final int COMMAND = 0x20;

    public void setVin(String vin) {
        putField(vin);
    }

    public void setPhone(String phone) {
        putField(phone);
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BleBindActivateResponse();
    }
}
