/*
 * Password-login request body. The constructor takes the mobile number and password together, and
 * both stay plain Strings with no format check or hashing here.
 */
package com.quariria.trialdrive.datasource.network.request;

//登录请求-密码
public class LoginByPwdRequest {

    private String mobileNo;
    private String password;

    public LoginByPwdRequest(String mobileNo, String password) {
        this.mobileNo = mobileNo;
        this.password = password;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
