/*
 * Holds a user id and profile fields such as birthday, email, sex and mobile numbers. The id comes
 * from the one-argument constructor or setUsrid, and each other field stays null until its setter
 * runs.
 */
package com.quariria.trialdrive.datasource.network.request;

public class ModifyUserInfoRequest {
    private String birthday;
    private String captchaNo;
    private String email;
    private String identityNo;
    private String mobileNo;
    private String oldMobileNo;
    private String sex;
    /**
     * Stored as usrName but exposed through getUserName and setUserName, so the accessor names
     * differ from the field name.
     */
    private String usrName;

    /**
     * usrid is the only field that a constructor can set.
     */
    private String usrid;

    public String getBirthday() {
        return birthday;
    }

    public String getCaptchaNo() {
        return captchaNo;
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

    public String getOldMobileNo() {
        return oldMobileNo;
    }

    public String getSex() {
        return sex;
    }

    public String getUserName() {
        return usrName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCaptchaNo(String captchaNo) {
        this.captchaNo = captchaNo;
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

    public void setOldMobileNo(String oldMobileNo) {
        this.oldMobileNo = oldMobileNo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserName(String userName) {
        this.usrName = userName;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }

    public ModifyUserInfoRequest(String usrid) {
        this.usrid = usrid;
    }

    /**
     * The empty constructor also leaves usrid null; set it later with setUsrid.
     */
    public ModifyUserInfoRequest() {
    }
}
