/*
 * Builds the command 0x44 frame that writes a personalisation profile for a PKI key. Each setter
 * appends one length-prefixed UTF-8 field, so setVin must be called before setProfile, and calling
 * a setter twice adds a second field.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.recv.BlePKIPersonalizedResponse;
import com.quariria.key.ble.bean.recv.BleResponse;

/**
 * PKI-key form of BlePersonalizedRequest: the VIN, then the profile string.
 */
public class BlePKIPersonalizedRequest extends BleRequest {
    public static final int COMMAND = 0x44;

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
        return new BlePKIPersonalizedResponse();
    }
}
