package com.quariria.key.components.implementation.http.request;

/** Request about the key of one vehicle, named by VIN. */
public class KeyCancelRequest {
    private String vin;

    public KeyCancelRequest(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
