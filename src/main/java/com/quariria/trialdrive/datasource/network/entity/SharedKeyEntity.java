/*
 * Describes one key shared with a receiver's phone number: key ID, licence number, receiver name
 * and number, a kpre value, start and end dates, and an int status. It implements Parcelable so it
 * can travel between Android components. writeToParcel and the Parcel constructor, reached through
 * CREATOR, must keep the same field order and types. getTimes joins the two dates for display.
 */
package com.quariria.trialdrive.datasource.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 分享给手机号的钥匙信息(Keyid)
 * */
public class SharedKeyEntity implements Parcelable {

    private String keyId;
    private String licenseNo;
    private String receiverName;
    private String receiverMobileNo;
    private String kpre;
    private String startDate;
    private String endDate;
    private int status;

    /**
     * Unlike the CarEntity constructor, this one reads without a null check, so it expects a real
     * Parcel, which CREATOR supplies.
     */
    protected SharedKeyEntity(Parcel in) {
        keyId = in.readString();
        licenseNo = in.readString();
        receiverName = in.readString();
        receiverMobileNo = in.readString();
        kpre = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        // status is read last as an int, matching the writeInt in writeToParcel. Reading it with
        // another type or at another position would shift the values.
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the constructor.
        dest.writeString(keyId);
        dest.writeString(licenseNo);
        dest.writeString(receiverName);
        dest.writeString(receiverMobileNo);
        dest.writeString(kpre);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharedKeyEntity> CREATOR = new Creator<SharedKeyEntity>() {
        @Override
        public SharedKeyEntity createFromParcel(Parcel in) {
            return new SharedKeyEntity(in);
        }

        @Override
        public SharedKeyEntity[] newArray(int size) {
            return new SharedKeyEntity[size];
        }
    };


    public String getEndDate() {
        return endDate;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKpre() {
        return kpre;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getReceiverMobileNo() {
        return receiverMobileNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getStartDate() {
        return startDate;
    }


    public int getStatus() {
        return status;
    }

    public String getTimes() {
        // If either date is null, the result is "" rather than half a range.
        if (startDate == null || endDate == null) {
            return "";
        }
        // Two spaces separate the dates, so start "A" and end "B" give "A  B". Empty strings are
        // joined as they are, so "" and "B" give "  B".
        return startDate.concat("  ").concat(endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setKpre(String kpre) {
        this.kpre = kpre;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setReceiverMobileNo(String receiverMobileNo) {
        this.receiverMobileNo = receiverMobileNo;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * The no-arg constructor lets the fields be filled through the setters or by a mapper. status
     * starts at 0.
     */
    public SharedKeyEntity() {
    }
}
