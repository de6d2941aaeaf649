/*
 * Holds a user's profile as received: name, sex, identity number, email, birthday and mobile
 * number, each with a plain getter and setter.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class UserEntity {

    private String usrName;
    /**
     * sex is an int here and defaults to 0 when absent, while the licence entities store sex as a
     * string. Values copied between them need converting.
     */
    private int sex;
    private String identityNo;
    private String email;
    private String birthday;
    private String mobileNo;

    public String getBirthday() {
        return birthday;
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

    public int getSex() {
        return sex;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }
}
