package com.quariria.key.components.implementation.http.request;

/** Server check of the vehicle's bind data (hex) during activation; the reply carries the signature. */
public class ActAuthRequest {
    private String vin;
    private String authData;

    public ActAuthRequest(String vin, String authData) {
        this.vin = vin;
        this.authData = authData;
    }
}
