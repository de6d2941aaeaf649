package com.quariria.key.components.implementation.http.request;

/** Reads the model of one vehicle (by VIN) from the server. */
public class GetVehicleModelRequest {
    private String vin;

    public GetVehicleModelRequest(String vin) {
        this.vin = vin;
    }
}
