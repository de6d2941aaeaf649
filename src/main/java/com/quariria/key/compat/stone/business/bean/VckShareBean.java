/*
 * A plain mutable holder of a share request, with a getter and setter for every field. It checks
 * nothing, so any string may be null and any long may be 0.
 */
package com.quariria.key.compat.stone.business.bean;

/**
 * What the owner fills in to share a key: vehicle, receiver, validity window, parking place and
 * a free-form JSON extension.
 */
public class VckShareBean {
    private String vin;
    private long startDate;
    private long endDate;
    private String recMobileNo;
    /**
     * The parking coordinates are kept as strings and are never parsed here.
     */
    private String parkingLng;
    private String parkingLat;
    /**
     * The bean neither parses nor validates this text; it is stored and returned as given.
     */
    private String extStr;

    public String getVin() { return vin; }
    /**
     * Setters store the value as given, null included; there is no range or order check between
     * startDate and endDate.
     */
    public void setVin(String vin) { this.vin = vin; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public long getEndDate() { return endDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
    public String getRecMobileNo() { return recMobileNo; }
    public void setRecMobileNo(String recMobileNo) { this.recMobileNo = recMobileNo; }
    public String getParkingLng() { return parkingLng; }
    public void setParkingLng(String parkingLng) { this.parkingLng = parkingLng; }
    public String getParkingLat() { return parkingLat; }
    public void setParkingLat(String parkingLat) { this.parkingLat = parkingLat; }
    public String getExtStr() { return extStr; }
    public void setExtStr(String extStr) { this.extStr = extStr; }
}
