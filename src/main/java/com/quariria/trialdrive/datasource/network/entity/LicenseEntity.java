/*
 * Pairs a licence number with the owner's mobile number and a selection flag.
 */
package com.quariria.trialdrive.datasource.network.entity;

/**
 * 车牌号及车主号码
 */
public class LicenseEntity {

    String licenseNo;
    String ownerMobileNo;
    /**
     * isSelect starts false and changes only through setSelect. Nothing in this class reacts to
     * it.
     */
    boolean isSelect;

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
