/*
 * Handles the server reply to a key reload request for one vin and reports through a single
 * onKeyDownloaded call. On success it parses the JSON, hex-decodes the three key fields and saves
 * them through KeyCryptoUtil under the vin. For keys whose type is not 1, it also resets the
 * offline usage allowance. A failure reply passes the server's code and message on unchanged.
 */
package com.quariria.key.business.keycheck;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.DigitalKeyBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.encoders.Hex;

/**
 * 类描述：钥匙重新下载回调
 */

final class KeyRedownloadListener implements DisposeDataListener {

    /**
     * The callback and vin are set once in the constructor and read by both handlers.
     */
    private KeyResultCallback callback;
    private String vin;

    KeyRedownloadListener(KeyResultCallback callback,String vin) {
        this.callback = callback;
        this.vin = vin;
    }

    @Override
    public final void onFailure(OkHttpException pError) {
        int errorCode = pError.getErrorCode();
        String errorMessage = pError.getErrorMessage();

        LogUtils.d("AESKeyManager", "reDownloadKey onFailure()" + pError.toString());
        callback.onKeyDownloaded(false, new QuaririaException(errorCode, errorMessage));
    }

    @Override
    public final void onSuccess(Object pResponse) {
        SimpleResponse simpleResponse = (SimpleResponse) pResponse;

        String data = simpleResponse.getClearJson();

        // An empty or null body is reported as code 3003 without parsing.
        if (TextUtils.isEmpty(data)) {
            LogUtils.d("AESKeyManager", "failed to re-download the key ：data is null");
            callback.onKeyDownloaded(false, new QuaririaException(3003));
            return;
        }

        DigitalKeyBean digitalKey = null;
        // Only the JSON parse is guarded here; a parse failure gives code 3003.
        try {
            digitalKey = new Gson().fromJson(data, DigitalKeyBean.class);
        } catch (Exception e) {
            LogUtils.e("AESKeyManager", "parse DigitalKeyBean catch exception " + e.getMessage());
            callback.onKeyDownloaded(false, new QuaririaException(3003));
            return;
        }

        ApiResult apiResult = KeyCryptoUtil.getInstance().saveKey(
                vin,
                Hex.decode(digitalKey.getVckInfo()),
                Hex.decode(digitalKey.getEncKey()),
                Hex.decode(digitalKey.getDf()));

        if (apiResult.isSuccess()) {
            // The key type is read from the key that was just saved. For any key type other than
            // 1, the DigitalKeyStore entry for this vin gets SDKConfigManager's offline usage time
            // and is saved. KeyValidityChecker reads this value when type 2 or 4 keys are used
            // without a network.
            if (!KeyValidityChecker.isOwnerKey(vin)) {//非车主钥匙重新设置离线使用额度
                DigitalKeyStore.forVin(vin).setOfflineUsageTime(SDKConfigManager.getOfflineUsageTime())
                        .save();
            }
            // Success passes a null exception, unlike activateKey, which passes code 0. A failed
            // save gives code 9999.
            callback.onKeyDownloaded(true, null);
        } else {
            LogUtils.d("AESKeyManager", "fail to save key");
            callback.onKeyDownloaded(false, new QuaririaException(9999));
        }
    }


}
