/*
 * Mutable record of one digital key entry: the vehicle (vin, licenseNumber), the key and its owner
 * (keyId, ownerUserId, ownerMobile), the receiver's mobile, a start and end timestamp, a creation
 * timestamp, a position as text, and int style and status codes. Each field has a plain getter and
 * setter with no checks, so any field never set stays null or 0.
 */
package com.quariria.key.business.bean;

/**
 * A digital key as listed by the SDK server (owned or shared).
 */
public class QuaririaSecureKey {
    private String vin;
    /**
     * kpre is held twice, as a long and as kpreArray; the two setters are independent, so nothing
     * here keeps the values in step.
     */
    private long kpre;
    private byte[] kpreArray;
    private String receiverMobile;
    private long startTimestamp;
    private long endTimestamp;
    /**
     * Longitude and latitude are strings, so no parsing or range check happens in this class.
     */
    private String longitude;
    private String latitude;
    private String keyId;
    private String ownerUserId;
    private String ownerMobile;
    private long createTimestamp;
    /**
     * style and status are raw codes; this class defines no values for them.
     */
    private int style;
    private int status;
    private String ext;
    private String licenseNumber;

    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public long getKpre() { return kpre; }
    public void setKpre(long kpre) { this.kpre = kpre; }
    /**
     * Returns the stored array itself, not a copy, so a caller's changes to it change this key.
     */
    public byte[] getKpreArray() { return kpreArray; }
    public void setKpreArray(byte[] kpreArray) { this.kpreArray = kpreArray; }
    public String getReceiverMobile() { return receiverMobile; }
    public void setReceiverMobile(String receiverMobile) { this.receiverMobile = receiverMobile; }
    public long getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; }
    public long getEndTimestamp() { return endTimestamp; }
    public void setEndTimestamp(long endTimestamp) { this.endTimestamp = endTimestamp; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getKeyId() { return keyId; }
    public void setKeyId(String keyId) { this.keyId = keyId; }
    public String getOwnerUserId() { return ownerUserId; }
    public void setOwnerUserId(String ownerUserId) { this.ownerUserId = ownerUserId; }
    public String getOwnerMobile() { return ownerMobile; }
    public void setOwnerMobile(String ownerMobile) { this.ownerMobile = ownerMobile; }
    public long getCreateTimestamp() { return createTimestamp; }
    public void setCreateTimestamp(long createTimestamp) { this.createTimestamp = createTimestamp; }
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public String getLicenseNumber() { return licenseNumber; }
    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }
}
