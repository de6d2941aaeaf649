/*
 * Holds a mobile number and a captcha type, set by the only constructor and changeable by setters.
 */
package com.quariria.trialdrive.datasource.network.request;

public class GetImageCaptchaRequest {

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
     * The mobile number comes first, the reverse of field order; both are strings, so swapping
     * them still compiles.
     */
    public GetImageCaptchaRequest(String mobileNo, String captchaType) {
        this.mobileNo = mobileNo;
        this.captchaType = captchaType;
    }
}
