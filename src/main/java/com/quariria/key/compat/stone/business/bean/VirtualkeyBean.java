/*
 * A read-only view of one key row. Its private fields have getters but no setters or constructor,
 * so within Java they can be filled only by reflection. Fields left unfilled stay null for strings
 * and 0 for numbers.
 */
package com.quariria.key.compat.stone.business.bean;

/** One key row of the server's key list. */
public class VirtualkeyBean {
    private String vin;
    private String kpre;
    private String recMobileNo;
    private long startDate;
    private long endDate;
    private String parkingLng;
    private String parkingLat;
    private String keyId;
    private String ownerUserId;
    private String ownerMobileNo;
    private long createDate;
    /**
     * style and status are bare ints; the bean gives no meaning to their values.
     */
    private int style;
    private int status;
    private String ext;
    private String licenseNo;

    /**
     * Each getter returns the stored value directly, with no default applied.
     */
    public String getVin() { return vin; }
    public String getKpre() { return kpre; }
    public String getRecMobileNo() { return recMobileNo; }
    public long getStartDate() { return startDate; }
    public long getEndDate() { return endDate; }
    public String getParkingLng() { return parkingLng; }
    public String getParkingLat() { return parkingLat; }
    public String getKeyId() { return keyId; }
    public String getOwnerUserId() { return ownerUserId; }
    public String getOwnerMobileNo() { return ownerMobileNo; }
    public long getCreateDate() { return createDate; }
    public int getStyle() { return style; }
    public int getStatus() { return status; }
    public String getExt() { return ext; }
    public String getLicenseNo() { return licenseNo; }
}
