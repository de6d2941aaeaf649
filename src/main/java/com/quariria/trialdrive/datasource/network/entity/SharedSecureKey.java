/*
 * Copies a key object from the key library into a local bean: VIN, key ID, owner user ID and
 * mobile, receiver mobile, creation, start and end timestamps, style, status, licence number and
 * an ext string. The only constructor takes that source key, so every instance starts as a
 * snapshot of one key, and later changes go through the setters. The copy is not Parcelable and
 * has no logic of its own.
 */
package com.quariria.trialdrive.datasource.network.entity;

import com.quariria.key.business.bean.QuaririaSecureKey;

// 平台给的钥匙
public class SharedSecureKey {

    /**
     * vin has a getter but no setter, so it keeps the value read at construction for the whole
     * life of the object.
     */
    private String vin;
    private String keyId;
    private String ownerUserId;
    private String ownerMobile;
    private String receiverMobile;
    /**
     * The three timestamps are longs copied as given. Nothing here converts them.
     */
    private long createTimestamp;
    private long startTimestamp;
    private long endTimestamp;
    /**
     * style and status are ints, and no codes for them are defined here.
     */
    private int style;
    private int status;
    /**
     * license is public, unlike the other fields, so it can be changed directly as well as through
     * setLicense.
     */
    public String license;
    private String ext;

    /**
     * The source key must not be null, since each of its getters is called. Each value is read
     * once, so later changes to the source do not show here. The licence value comes from the
     * source's getLicenseNumber.
     */
    public SharedSecureKey(QuaririaSecureKey quaririaSecureKey) {
        this.vin = quaririaSecureKey.getVin();
        this.keyId = quaririaSecureKey.getKeyId();
        this.ownerUserId = quaririaSecureKey.getOwnerUserId();
        this.ownerMobile = quaririaSecureKey.getOwnerMobile();
        this.receiverMobile = quaririaSecureKey.getReceiverMobile();
        this.createTimestamp = quaririaSecureKey.getCreateTimestamp();
        this.startTimestamp = quaririaSecureKey.getStartTimestamp();
        this.endTimestamp = quaririaSecureKey.getEndTimestamp();
        this.style = quaririaSecureKey.getStyle();
        this.status = quaririaSecureKey.getStatus();
        this.license = quaririaSecureKey.getLicenseNumber();
        this.ext = quaririaSecureKey.getExt();
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getExt() {
        return ext;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getLicense() {
        return license;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public String getVin() {
        return vin;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
