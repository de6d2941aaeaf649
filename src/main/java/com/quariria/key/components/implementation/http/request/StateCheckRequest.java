package com.quariria.key.components.implementation.http.request;

/** Activation state query for one vehicle, named by VIN. */
public class StateCheckRequest {
    private String vin;

    public StateCheckRequest(String vin) {
        this.vin = vin;
    }
}
