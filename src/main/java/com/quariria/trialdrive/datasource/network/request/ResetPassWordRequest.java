/*
 * Holds a mobile number, a code and a new password, with no getters or setters, so values enter
 * only through a constructor.
 */
package com.quariria.trialdrive.datasource.network.request;

/**
 * @description：重设密码修改时传入的参数
 */
public class ResetPassWordRequest {

    /**
     * captchaNo : 1234
     * mobileNo : 13500000000
     * password : 12345678
     */

    private String password;  //密码
    private String mobileNo;
    private String captchaNo;

    public ResetPassWordRequest(String mobileNo, String captchaNo, String password) {
        this.mobileNo = mobileNo;
        this.captchaNo = captchaNo;
        this.password = password;
    }

    /**
     * Takes no code argument and leaves captchaNo null.
     */
    public ResetPassWordRequest(String mobileNo, String password) {
        this.mobileNo = mobileNo;
        this.password = password;
    }
}
