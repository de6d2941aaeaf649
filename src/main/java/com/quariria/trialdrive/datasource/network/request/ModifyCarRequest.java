/*
 * Holds four strings, vcId, venNo, licenseNo and purchaseDate, all required by the only
 * constructor and each changeable through its setter.
 */
package com.quariria.trialdrive.datasource.network.request;

public class ModifyCarRequest {
    private String vcId;
    private String venNo;
    private String licenseNo;
    private String purchaseDate;

    /**
     * Every argument is a String, so the compiler cannot catch a swapped order; keep vcId, venNo,
     * licenseNo, purchaseDate as declared. Nothing here checks the text format of purchaseDate, so
     * it is stored exactly as the caller passes it.
     */
    public ModifyCarRequest(String vcId, String venNo, String licenseNo, String purchaseDate) {
        this.vcId = vcId;
        this.venNo = venNo;
        this.licenseNo = licenseNo;
        this.purchaseDate = purchaseDate;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getVcId() {
        return vcId;
    }

    public String getVenNo() {
        return venNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    public void setVenNo(String venNo) {
        this.venNo = venNo;
    }
}
