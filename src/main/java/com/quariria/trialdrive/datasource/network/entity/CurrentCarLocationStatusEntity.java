/*
 * Describes where a car currently is and who is involved with it. It holds a city and address, a
 * numeric location status, the car's licence number and VIN, and the names and mobile numbers of
 * both the owner and a receiver. It only stores values, through one getter and one setter per
 * field.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class CurrentCarLocationStatusEntity {

    private String receiverMobileNo;
    private String cityName;
    private String receiverName;
    /**
     * Here the licence number is stored as vcLicenseNo, not licenseNo as in CarEntity. A source
     * mapped by field name must use that key.
     */
    private String vcLicenseNo;
    private String ownerMobileNo;
    private String addr;
    private String ownerName;
    /**
     * locationStatus is the only non-string field. It is 0 when the source leaves it out, and no
     * codes for it are defined here.
     */
    private int locationStatus;
    private String vinNo;

    public String getAddr() {
        return addr;
    }

    public String getCityName() {
        return cityName;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getReceiverMobileNo() {
        return receiverMobileNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getVcLicenseNo() {
        return vcLicenseNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setReceiverMobileNo(String receiverMobileNo) {
        this.receiverMobileNo = receiverMobileNo;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setVcLicenseNo(String vcLicenseNo) {
        this.vcLicenseNo = vcLicenseNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }
}
