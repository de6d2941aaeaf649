/*
 * Holds one car record, together with the user's key on that car, as it comes from the network
 * layer. It can be passed between Android components through the Parcelable contract:
 * writeToParcel and the Parcel constructor, reached through CREATOR, must write and read the same
 * fields in the same order. Besides plain accessors, it builds display text: a masked phone
 * number, a masked VIN used when there is no licence number, and an ownership label. It also turns
 * the string codes in status and keyStatus into boolean checks.
 */
package com.quariria.trialdrive.datasource.network.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/*
* 车辆信息（License）
* */
public class CarEntity implements Parcelable {

    // 车辆是否激活标示 激活
    public static String Actived = "1";
    public static String Not_Active = "2";

    String vcId;//车ID
    String vinNo;//车VIN
    String venNo;//车厂家编号
    String licenseNo;//车牌号
    String bleMacAddress;//蓝牙mac地址
    String vmiNo;//车模型
    String purchaseDate;//购车日期
    String ownerMobileNo;//车主号码
    String shareKeys;//分享钥匙数
    String status;//车辆激活状态
    String startDate;//开始时间
    /**
     * endDate is the only date held as a long. The other dates are strings, so the parcel code
     * writes this one with writeLong and reads it back with readLong.
     */
    long endDate;//结束时间
    String vehConfig;//车配置信息
    String keyStatus; // 钥匙状态
    boolean owner; //是否车主

    /**
     * When no Parcel is given, the null check leaves every field at its default: null strings, 0
     * and false. CREATOR always passes the Parcel it receives.
     */
    protected CarEntity(Parcel in) {
        if (in != null) {
            vcId = in.readString();
            vinNo = in.readString();
            venNo = in.readString();
            licenseNo = in.readString();
            bleMacAddress = in.readString();
            vmiNo = in.readString();
            purchaseDate = in.readString();
            ownerMobileNo = in.readString();
            shareKeys = in.readString();
            status = in.readString();
            startDate = in.readString();
            endDate = in.readLong();
            vehConfig = in.readString();
            keyStatus = in.readString();
            // owner travels as one byte, 1 for true and 0 for false. The reader turns any non-zero
            // byte back into true.
            owner = in.readByte() != 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor field for field. A new field has to be added
        // at the same position in both, or every later value is read into the wrong field.
        dest.writeString(vcId);
        dest.writeString(vinNo);
        dest.writeString(venNo);
        dest.writeString(licenseNo);
        dest.writeString(bleMacAddress);
        dest.writeString(vmiNo);
        dest.writeString(purchaseDate);
        dest.writeString(ownerMobileNo);
        dest.writeString(shareKeys);
        dest.writeString(status);
        dest.writeString(startDate);
        dest.writeLong(endDate);
        dest.writeString(vehConfig);
        dest.writeString(keyStatus);
        dest.writeByte((byte) (owner ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarEntity> CREATOR = new Creator<CarEntity>() {
        @Override
        public CarEntity createFromParcel(Parcel in) {
            return new CarEntity(in);
        }

        @Override
        public CarEntity[] newArray(int size) {
            return new CarEntity[size];
        }
    };

    public String getBleMacAddress() {
        return bleMacAddress;
    }

    /**
     * Picks a label from the owner flag: 自己的车 (own car) when isOwner() is true, otherwise 别人的车
     * (someone else's car).
     */
    public String getCarOwner() {
        if (isOwner()) {
            return "自己的车";
        } else {
            return "别人的车";
        }
    }

    public long getEndDate() {
        return endDate;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    /**
     * A null shareKeys gives 0. Otherwise the string must be a decimal integer, so "3" returns 3,
     * because Integer.parseInt throws NumberFormatException on anything else, including an empty
     * string.
     */
    public int getShareKeyCount() {
        int count = 0;
        if (shareKeys != null) {
            count = Integer.parseInt(shareKeys);
        }
        return count;
    }

    public String getShareKeys() {
        return shareKeys;
    }

    /**
     * A null or empty licenseNo falls back to the masked VIN, so vinNo must be set in that case.
     */
    public String getShownLicenseNo() {
        return TextUtils.isEmpty(licenseNo) ? getShownVin() : licenseNo;
    }

    public String getShownOwnerMobileNo() {
        // Any number that is not exactly 11 characters long is hidden completely as "****".
        // ownerMobileNo must be non-null, since length() is called first.
        if (ownerMobileNo.length() != 11) {
            return "****";
        }

        // Keeps the first three and the last three characters and replaces the five in between.
        // For example, "12345678901" gives "123*****901", which is 11 characters again.
        String head = ownerMobileNo.substring(0, 3);
        String tail = ownerMobileNo.substring(8, 11);

        return head.concat("*****").concat(tail);
    }

    public String getShownVin() {
        // vinNo must be non-null and at least 3 characters long, or substring throws. For a
        // 17-character VIN "ABCDEFGHJKLMNPRST", the result is "ABC****RST".
        String head = vinNo.substring(0, 3);
        String tail = vinNo.substring(vinNo.length() - 3);
        return head.concat("****").concat(tail);
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getVcId() {
        return vcId;
    }

    public String getVehConfig() {
        return vehConfig;
    }

    public String getVenNo() {
        return venNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public String getVmiNo() {
        return vmiNo;
    }

    public boolean isOwner() {
        return owner;
    }

    /**
     * The no-arg constructor lets the fields be filled through the setters or by a mapper. It
     * leaves owner false and endDate 0.
     */
    public CarEntity() {
    }

    public void setBleMacAddress(String bleMacAddress) {
        this.bleMacAddress = bleMacAddress;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setShareKeys(String shareKeys) {
        this.shareKeys = shareKeys;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    public void setVehConfig(String vehConfig) {
        this.vehConfig = vehConfig;
    }

    public void setVenNo(String venNo) {
        this.venNo = venNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public void setVmiNo(String vmiNo) {
        this.vmiNo = vmiNo;
    }

    /**
     * 车是否已经激活
     */
    public boolean currentCarIsActived() {
        // The isEmpty check guards the equals call, so a null or empty status simply counts as not
        // active.
        return !TextUtils.isEmpty(status) && status.equals("1");
    }

    /**
     * 钥匙状态是否为 创建
     */
    public boolean currentKeyIsCreate() {
        // These checks test the keyStatus codes "1", "2", "5" and "6". Any other value, null or
        // empty makes all four return false, and at most one of them can be true at a time.
        return !TextUtils.isEmpty(keyStatus) && keyStatus.equals("1");
    }

    /**
     * 钥匙状态是否为 冻结
     */
    public boolean currentKeyIsFreeze() {
        return !TextUtils.isEmpty(keyStatus) && keyStatus.equals("5");
    }

    /**
     * 钥匙状态是否为 失效的
     */
    public boolean currentKeyIsInvalid() {
        return !TextUtils.isEmpty(keyStatus) && keyStatus.equals("6");
    }

    /**
     * 钥匙状态是否为 使用中
     */
    public boolean currentKeyIsUseing() {
        return !TextUtils.isEmpty(keyStatus) && keyStatus.equals("2");
    }
}
