package com.quariria.key.components.implementation.http.response.bean;

/** The server's vehicle model reply: the VIN and its model. */
public class VehicleModelBean {
    private String vin;
    private String vehicleModel;

    public String getVin() {
        return vin;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }
}
