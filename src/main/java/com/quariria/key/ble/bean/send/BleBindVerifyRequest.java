package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BleBindVerifyResponse;
import com.quariria.key.ble.bean.recv.BleResponse;
import com.quariria.key.util.encoders.Hex;

/**
 * Activation step two: hands the server's signature (hex) over the bind data to the vehicle, then
 * the VIN. The vehicle answers with its signal for the key download.
 */
public class BleBindVerifyRequest extends BleRequest {
    public static final int COMMAND = 0x21;

    public void setSignature(String signature) {
        putField(Hex.decode(signature));
    }

    public void setVin(String vin) {
        putField(vin);
    }

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public BleResponse newResponse() {
        return new BleBindVerifyResponse();
    }
}
