/*
 * Holds a mobile number, a code and a captcha type, with the same five type constants as
 * CheckImageCaptchaRequest.
 */
package com.quariria.trialdrive.datasource.network.request;

public class CheckSmsCodeRequest {

        public static String REGISTER = "0";//注册
        public static String LOGIN = "1";//登录
        public static String FORGET_PASSWORD = "2";//忘记密码
        public static String MODIFY_PHONE = "3";//修改手机号
        public static String RESET_GESTURE_PASSWORD = "4";//重置手势密码

        private String mobileNo;
        private String captchaNo;
        /**
         * captchaType has no getter or setter, so only the three-argument constructor can set it.
         */
        private String captchaType;

        public String getCaptchaNo() {
            return captchaNo;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setCaptchaNo(String captchaNo) {
            this.captchaNo = captchaNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public CheckSmsCodeRequest(String mobileNo, String captchaNo, String captchaType) {
            this.mobileNo = mobileNo;
            this.captchaNo = captchaNo;
            this.captchaType = captchaType;
        }

        /**
         * Fills only mobileNo and leaves captchaNo and captchaType null; captchaNo can be set
         * later through its setter, but captchaType cannot.
         */
        public CheckSmsCodeRequest(String mobileNo) {
            this.mobileNo = mobileNo;
        }

}
