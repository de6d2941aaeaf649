package com.quariria.key.components.implementation.http.request;

/** Reads the personalisation profile stored on the server for one VIN. */
public class PersonalProfileGetRequest {
    private String vin;

    public PersonalProfileGetRequest(String vin) {
        this.vin = vin;
    }
}
