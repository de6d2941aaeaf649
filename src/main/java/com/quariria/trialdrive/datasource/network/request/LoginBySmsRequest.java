/*
 * Holds a mobile number, an SMS code and an optional image captcha code, with one constructor for
 * each case; getters and setters expose all three.
 */
package com.quariria.trialdrive.datasource.network.request;

//登录请求
public class LoginBySmsRequest {

    /**
     * imgCaptchaNo : 1111
     * captchaNo : 1234
     * mobileNo : 13500000000
     */

    private String imgCaptchaNo;   //非必填字段
    private String captchaNo;
    private String mobileNo;

    public String getCaptchaNo() {
        return captchaNo;
    }

    public String getImgCaptchaNo() {
        return imgCaptchaNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setCaptchaNo(String captchaNo) {
        this.captchaNo = captchaNo;
    }

    public void setImgCaptchaNo(String imgCaptchaNo) {
        this.imgCaptchaNo = imgCaptchaNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * 不带图形验证码参数功能的构造函数
     *
     * @param mobileNo
     * @param captchaNo
     */
    public LoginBySmsRequest(String mobileNo, String captchaNo) {
        // Leaves imgCaptchaNo null. Both constructors take mobileNo before captchaNo, and all
        // arguments are strings, so a swapped order compiles and fills the wrong fields.
        this.mobileNo = mobileNo;
        this.captchaNo = captchaNo;
    }

    /**
     * 带图形验证码参数的构造函数
     *
     * @param mobileNo
     * @param captchaNo
     * @param imgCaptchaNo
     */
    public LoginBySmsRequest(String mobileNo, String captchaNo, String imgCaptchaNo) {
        // Passing null as imgCaptchaNo gives the same state as the two-argument constructor.
        this.mobileNo = mobileNo;
        this.captchaNo = captchaNo;
        this.imgCaptchaNo = imgCaptchaNo;
    }
}
