package com.quariria.key.business.bean;

import android.text.TextUtils;

/**
 * Target vehicle of a connect or activation: VIN, BLE id (MAC), VEN and vehicle model.
 */
public class QuaririaVehicleProperty {
    private String vin;
    private String bleId;
    private String ven;
    private String vehicleModel;

    public String getVin() {
        return vin;
    }

    public QuaririaVehicleProperty setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public String getBleId() {
        return bleId;
    }

    public QuaririaVehicleProperty setBleId(String bleId) {
        this.bleId = bleId;
        return this;
    }

    public String getVen() {
        return ven;
    }

    public QuaririaVehicleProperty setVen(String ven) {
        this.ven = ven;
        return this;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public QuaririaVehicleProperty setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
        return this;
    }

    /** A vehicle can be targeted only by its VIN. */
    public boolean isValid() {
        return !TextUtils.isEmpty(vin);
    }

    public String getDescription() {
        return "vin=" + vin + ", bleId=" + bleId + ", ven=" + ven + ", vehicleModel=" + vehicleModel;
    }
}
