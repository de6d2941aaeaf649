/*
 * Holds the registration fields as strings: mobile number, code, email, identity number, birthday,
 * sex, password and device id. Only the implicit empty constructor exists, so every value arrives
 * through its setter, and any setter that is not called leaves its field null.
 */
package com.quariria.trialdrive.datasource.network.request;

public class RegisterAccountRequest {


    private String mobileNo;
    private String captchaNo;
    private String email;
    private String identityNo;
    private String birthday;
    private String sex;
    /**
     * Every field, password included, is stored exactly as passed, with no format checks on
     * birthday, sex, email or identityNo.
     */
    private String password;
    private String deviceId;

    public String getBirthday() {
        return birthday;
    }

    public String getCaptchaNo() {
        return captchaNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCaptchaNo(String captchaNo) {
        this.captchaNo = captchaNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
