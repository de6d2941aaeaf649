/*
 * Picks the text shown for a server ApiException: listed codes get fixed messages, and any other
 * code falls back to the exception's own message.
 */
package com.quariria.trialdrive.datasource.network;

import android.text.TextUtils;

import com.quariria.library.config.AppConfig;
import com.quariria.library.network.exception.ApiException;

/**
 * for debug error code && release error msg
 *
 */

public class NetworkErrorMsgManager {
    public static String getErrorMsg(ApiException e) {
        int errorCode = e.getErrorCode();
        switch (errorCode) {
            case 3008:
                return "识别失败，请确认是否清晰的拍到证件";
            case 2005:
                return "您输入的新手机号已绑定其他数字钥匙账户，请先换绑其他手机号";
            case 2016:
                return "";
            case 2018:
                return "钥匙无效，请联系车主重新授权。";
            case 3004:
                return "发送短信失败";
            case 3003:
                return "服务器异常";
            default:
                break;
        }
        // When AppConfig.isDebug() is true, the raw message is returned as is, possibly null.
        // Otherwise a null or empty message becomes a fixed fallback.
        return AppConfig.isDebug() ? e.getMessage() :
                TextUtils.isEmpty(e.getMessage()) ? "未知异常，请稍后重试" : e.getMessage();
    }
}
