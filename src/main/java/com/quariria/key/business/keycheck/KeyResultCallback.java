package com.quariria.key.business.keycheck;

import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.exception.QuaririaException;

/**
 * Every method is an empty default, so a caller overrides only the callbacks it expects, and a
 * callback left alone silently drops its result. Each operation reports through its own method:
 * verifyKey uses onKeyStatus and cancelKey uses onResult.
 */
public class KeyResultCallback {

    /**
     * 结果
     */
    public void onResult(boolean success, QuaririaException exception) {
    }

    /**
     * 钥匙校验结果
     *
     * @param success    校验通过与否
     * @param needReport 是否需要在线校验
     */
    public void onKeyStatus(boolean success, boolean needReport, KeyStatusBean keyState, QuaririaException exception) {
    }

    /**
     * 查询钥匙状态结果
     *
     * @param result          查询到可用钥匙
     * @param digitalKeyState 在线钥匙状态
     * @param exception       描述
     */
    public void onStatusResult(boolean result, KeyStatusBean digitalKeyState, QuaririaException exception) {
    }

    /**
     * 钥匙操作结果
     *
     * @param result    钥匙激活成功
     * @param exception 描述
     */
    public void onCompleted(boolean result, QuaririaException exception) {
    }

    /**
     * 没有网络
     */
    public void onNetworkUnavailable() {
    }

    /**
     * 钥匙下载成功||失败(用于重新下载钥匙)
     *
     * @param result true:下载成功;false:下载失败
     * @param exception   结果描述
     */
    public void onKeyDownloaded(boolean result, QuaririaException exception) {
    }
}
