package com.quariria.key.components.implementation.http.request;

/** Stores the personalisation profile of one VIN on the server. */
public class PersonalProfileSetRequest {
    private String vin;
    private String profile;

    public PersonalProfileSetRequest(String vin, String profile) {
        this.vin = vin;
        this.profile = profile;
    }
}
