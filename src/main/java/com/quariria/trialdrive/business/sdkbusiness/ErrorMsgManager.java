/*
 * Turns a QuaririaException into a user-facing Chinese message by switching on its integer error
 * code. Most listed codes map to fixed text, while code 2013, code 4009 and unlisted codes draw on
 * the message carried by the exception, with fixed fallbacks for 4009 and the default.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import android.text.TextUtils;

import com.quariria.key.exception.QuaririaException;

public class ErrorMsgManager {
    public static String getErrorMsg(QuaririaException exception) {
        String errorMsg;
        switch (exception.getErrorCode()) {
            case 5100:
                errorMsg = "执行失败，蓄电池电压不正常";
                break;
            case 7000:
                errorMsg = "正在执行中";
                break;
            case 3002:
                errorMsg = "操作超时";
                break;
            case 3003:
                errorMsg = "服务器异常，请稍候重试";
                break;
            case 4000:
                errorMsg = "网络出错，请稍后重试";
                break;
            case 2018:
                errorMsg = "钥匙无效，请联系车主重新授权。";
                break;
            case 2011:
                errorMsg = "钥匙无效";
                break;
            case 2012:
                errorMsg = "钥匙未生效";
                break;
            case 2010:
                errorMsg = "不能分享给自己哦";
                break;
            case 2013:
                // The message is returned as is with no emptiness check, so a null or empty
                // message from the exception reaches the caller unchanged; every other branch
                // yields non-empty text or checks first.
                errorMsg = exception.getErrorMsg();
                break;
            case 4001:
                errorMsg = "蓝牙未开启";
                break;
            case 4006:
                errorMsg = "车辆未连接";
                break;
            case 4007:
                errorMsg = "车辆连接超时";
                break;
            case 4009:
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                // fixed text; any other message is used.
                errorMsg = TextUtils.isEmpty(exception.getErrorMsg()) ? "连接失败。" : exception.getErrorMsg();
                break;
            case 4010:
                errorMsg = "未搜索到车辆";
                break;
            case 4011:
                errorMsg = "连接车辆失败";
                break;
            case 4012:
                errorMsg = "超过最大可同时连接车辆数";
                break;
            case 5007:
                errorMsg = "连接失败";
                break;
            case 5002:
                errorMsg = "钥匙认证未通过";
                break;
            case 2006:
                errorMsg = "钥匙已到期";
                break;
            case 2015:
                errorMsg = "钥匙未下载";
                break;
            case 2016:
                errorMsg = "钥匙被冻结";
                break;
            case 2019:
                errorMsg = "钥匙被冻结不能下载";
                break;
            case 2017:
                errorMsg = "钥匙不存在";
                break;
            default:
                // Unlisted codes read the public errorMsg field rather than getErrorMsg(); for
                // example, an unknown code with an empty field returns the generic retry text.
                if (TextUtils.isEmpty(exception.errorMsg)) {
                    errorMsg = "未知异常，请稍后重试";
                } else {
                    errorMsg = exception.errorMsg;
                }
                break;
        }
        return errorMsg;
    }
}
