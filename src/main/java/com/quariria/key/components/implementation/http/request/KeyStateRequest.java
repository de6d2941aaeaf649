package com.quariria.key.components.implementation.http.request;

/** Request about the key of one vehicle, named by VIN. */
public class KeyStateRequest {
    private String vin;

    public KeyStateRequest(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
