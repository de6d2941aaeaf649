/*
 * Carries a push message: Gson fills the fields from the message's JSON data, and MiPushReceiver
 * then sets type and description. The is... checks parse type as an integer and compare it with
 * the message codes in PushManager; each returns false for a null or empty type.
 */
package com.quariria.trialdrive.push;

import android.text.TextUtils;

public class NewMsgModel {

    /**
     * Gson matches fields to JSON keys of the same name, so renaming a field changes which key it
     * reads.
     */
    private String vin;
    private String vcLicenseNo;//车牌号
    private String type;
    private String recMobileNo;
    private String description;
    private String ownerMobileNo;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getRecMobileNo() {
        return recMobileNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVcLicenseNo() {
        return vcLicenseNo;
    }

    public void setVcLicenseNo(String vcLicenseNo) {
        this.vcLicenseNo = vcLicenseNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    /**
     * Masks an 11-character number to its first and last three characters, e.g. "12345678901"
     * becomes "123*****901"; null or any other length gives "".
     */
    public String getOwnerShownMobileNo() {
        return ownerMobileNo != null && ownerMobileNo.length() == 11 ? ownerMobileNo.substring(0, 3).concat("*****").concat(ownerMobileNo.substring(8, 11)) : "";
    }


    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    /**
     * Integer.parseInt throws NumberFormatException when type is non-empty but not a decimal
     * integer, e.g. "abc", so every check here needs a numeric type.
     */
    public boolean isSingleLogin() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_SINGLE_LOGIN;
    }

    public boolean isReceiveCar() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_RECEIVE_CAR;
    }

    public boolean isRevoked() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_REVOKED;
    }

    public boolean isFreeze() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_FREEZE;
    }

    public boolean isWillInvalid() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_WILL_INVALID;
    }

    public boolean isWillOutOfArea() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_WILL_OUT;
    }

    public boolean isUnFreeze() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_UNFREEZE;
    }

    public boolean isEnterArea() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_IN;
    }

    public boolean isOutOfArea() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.MESSAGE_OUT;
    }

    public boolean isOrderExpire() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.ORDER_EXPIRE;
    }

    public boolean isOrderCancel() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.ORDER_CANCEL;
    }

    public boolean isBackArea() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.ORDER_BACK;
    }

    /**
     * True when type equals KEY_INVALID (11).
     */
    public boolean isKeyValid() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.KEY_INVALID;
    }

    /**
     * True when type equals USER_NOT_EXIST (12).
     */
    public boolean isUserExist() {
        return !TextUtils.isEmpty(type) && Integer.parseInt(type) == PushManager.USER_NOT_EXIST;
    }

    public void setRecMobileNo(String recMobileNo) {
        this.recMobileNo = recMobileNo;
    }

}
