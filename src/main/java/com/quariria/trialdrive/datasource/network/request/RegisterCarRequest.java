/*
 * Holds six strings describing a car to register: an owner flag, a driving licence, a licence
 * number, a VIN, a Bluetooth MAC address and venNo. Only the implicit empty constructor exists, so
 * each value must be set through its setter.
 */
package com.quariria.trialdrive.datasource.network.request;

public class RegisterCarRequest {

    /**
     * vehicleOwner : true
     * drivingLicence : xzfasd3
     * licenseNo : sd2e2
     * vinNo : 2NRERFT27243242HT2
     * bleMacAddress : 00:15:83:5F:49:7E
     * venNo : ZM0369
     */

    private String vehicleOwner;
    private String drivingLicence;
    private String licenseNo;
    private String vinNo;
    /**
     * bleMacAddress is stored as given, and nothing here checks its colon-separated form.
     */
    private String bleMacAddress;
    private String venNo;

    public String getBleMacAddress() {
        return bleMacAddress;
    }

    public String getDrivingLicence() {
        return drivingLicence;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    /**
     * vehicleOwner is a String, so the flag is held as text such as "true" and callers compare it
     * as text.
     */
    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public String getVenNo() {
        return venNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setBleMacAddress(String bleMacAddress) {
        this.bleMacAddress = bleMacAddress;
    }

    public void setDrivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public void setVenNo(String venNo) {
        this.venNo = venNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }
}
