/*
 * Holds a mobile number and a captcha type; the only constructor takes just the number.
 */
package com.quariria.trialdrive.datasource.network.request;

//获取登录验证码请求
public class GetSmsCodeRequest {

    /**
     * captchaType : 1
     * mobileNo : 13500000000
     */

    private String captchaType;
    private String mobileNo;

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * captchaType stays null until setCaptchaType is called, because no constructor accepts it.
     */
    public GetSmsCodeRequest(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
