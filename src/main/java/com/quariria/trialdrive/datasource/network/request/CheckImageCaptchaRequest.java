/*
 * Carries a mobile number, an entered verification code and a captcha type, filled either by the
 * three-argument constructor or by setters after the empty one.
 */
package com.quariria.trialdrive.datasource.network.request;

public class CheckImageCaptchaRequest {
    private String mobileNo;
    private String verifyCode;
    private String captchaType;

    /**
     * The type constants run from "0" to "4" and match, by name and by value, those declared in
     * CheckSmsCodeRequest; they are non-final, so reassigning one changes it for every later
     * reader.
     */
    public static String REGISTER = "0";//注册
    public static String LOGIN = "1";//登录
    public static String FORGET_PASSWORD = "2";//忘记密码
    public static String MODIFY_PHONE = "3";//修改手机号
    public static String RESET_GESTURE_PASSWORD = "4";//重置手势密码

    public String getCaptchaType() {
        return captchaType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public CheckImageCaptchaRequest(String mobileNo, String verifyCode, String captchaType) {
        this.mobileNo = mobileNo;
        this.verifyCode = verifyCode;
        this.captchaType = captchaType;
    }

    public CheckImageCaptchaRequest() {
    }
}
