/*
 * Stores the fields of a licence record tied to a vehicle: owner name and address, card type and
 * number, start and first-use dates, brand and type text, the VIN and venNo, manufacturer, and the
 * user ID. It holds values only, each with a plain getter and setter.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class DrivingLicenseEntity {

    private String realName;
    /**
     * The dates are plain strings and are never parsed here.
     */
    private String startDate;
    private String cardType;
    /**
     * vinNo and venNo have the same names as the fields in CarEntity, so a record can be compared
     * with a car by calling equals on those strings. No format is checked here.
     */
    private String vinNo;
    /**
     * manufacturer is an int that is 0 when absent, as in DriversLicenseEntity.
     */
    private int manufacturer;
    private String cardNo;
    private String firstUseDate;
    private String vehicleBrandType;
    private String userId;
    private String address;
    private String venNo;

    public String getAddress() {
        return address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getFirstUseDate() {
        return firstUseDate;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    public String getRealName() {
        return realName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getVehicleBrandType() {
        return vehicleBrandType;
    }

    public String getVenNo() {
        return venNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setFirstUseDate(String firstUseDate) {
        this.firstUseDate = firstUseDate;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehicleBrandType(String vehicleBrandType) {
        this.vehicleBrandType = vehicleBrandType;
    }

    public void setVenNo(String venNo) {
        this.venNo = venNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }
}
