/*
 * Handles the response to an owner key download. It records an analytics event with the key id and
 * outcome, parses the decrypted JSON into a DigitalKeyBean, hex-decodes its three key fields and
 * saves them for the VIN through KeyCryptoUtil. After a successful save it stores the save time,
 * reports success, records the offline usage time and starts calibration for the VIN. Empty or
 * unparsable bodies and bad hex give error 3003, a failed save gives 9999, and transport failures
 * pass on the HTTP code and message.
 */
package com.quariria.key.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.calibrate.KeyCalibrator;
import com.quariria.key.business.keycheck.KeySingleton;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.DigitalKeyBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.encoders.Hex;

final class KeyLoadListener implements DisposeDataListener {
    private QuaririaCallback callback;
    /**
     * Used only for the analytics events in both outcomes.
     */
    private String keyId;

    KeyLoadListener(String str, QuaririaCallback quaririaCallback) {
        this.keyId = str;
        this.callback = quaririaCallback;
    }

    public final void onFailure(OkHttpException okHttpException) {
        StringBuilder sb = new StringBuilder("downLoadKey() onFailure() errorCode:");
        int errorCode = okHttpException.getErrorCode();
        sb.append(errorCode);
        sb.append(",errorMsg:");
        String errorMessage = okHttpException.getErrorMessage();
        sb.append(errorMessage);
        LogUtils.d(KeyManager.class, sb.toString());
        // State 0 marks failure; the error code is sent as a string, so 404 becomes "404".
        AnalyticsReporter.getInstance().recordEventDeferred("001005001", new AnalyticsValue().put("key_id", this.keyId).put("state", "0").put("error_code", String.valueOf(errorCode)));
        this.callback.onError(new QuaririaException(errorCode, errorMessage));
    }

    public final void onSuccess(Object obj) {
        SimpleResponse simpleResponse = (SimpleResponse) obj;
        // Success is recorded as soon as the HTTP call succeeds, before the body is checked, so a
        // later parse or save error still leaves state 1.
        AnalyticsReporter.getInstance().recordEventDeferred("001005001", new AnalyticsValue().put("key_id", this.keyId).put("state", "1"));
        String clearJson = simpleResponse.getClearJson();
        if (TextUtils.isEmpty(clearJson)) {
            this.callback.onError(new QuaririaException(3003));
            return;
        }
        DigitalKeyBean digitalKeyBean;
        // Gson throws a runtime exception on malformed JSON; it is folded into the same null path
        // as an empty result.
        try {
            digitalKeyBean = new Gson().fromJson(clearJson, DigitalKeyBean.class);
        } catch (RuntimeException e) {
            digitalKeyBean = null;
        }
        if (digitalKeyBean == null) {
            this.callback.onError(new QuaririaException(3003));
            return;
        }
        StringBuilder sb = new StringBuilder("borrow key id===");
        sb.append(digitalKeyBean.getKeyId());
        LogUtils.d(KeyManager.class, sb.toString());
        sb = new StringBuilder("borrow key vck info length===");
        // Only the length of the vck info is logged, 0 when it is absent.
        sb.append(digitalKeyBean.getVckInfo() == null ? 0 : digitalKeyBean.getVckInfo().length());
        LogUtils.d(KeyManager.class, sb.toString());
        String vin = digitalKeyBean.getVin();
        LogUtils.d(KeyManager.class, "borrow key vin===" + vin);
        KeyCryptoUtil.getInstance();
        byte[] vckInfo;
        byte[] encKey;
        byte[] df;
        // All three fields must decode; a runtime exception from any one of them stops the method
        // before anything is saved.
        try {
            vckInfo = Hex.decode(digitalKeyBean.getVckInfo());
            encKey = Hex.decode(digitalKeyBean.getEncKey());
            df = Hex.decode(digitalKeyBean.getDf());
        } catch (RuntimeException e) {
            this.callback.onError(new QuaririaException(3003));
            return;
        }
        digitalKeyBean.getKeyId();
        // Only a successful save leads on; otherwise the caller gets error 9999.
        if (KeyCryptoUtil.saveKey(vin, vckInfo, encKey, df).isSuccess()) {
            LogUtils.d(KeyManager.class, "保存借车人钥匙成功");
            KeySingleton.getInstance();
            Context context = SdkContext.getContext();
            KeyCryptoUtil.getInstance();
            String saveTimeKey = KeyCryptoUtil.getSaveTimeKey(vin);
            // The current time in milliseconds is stored under a key derived from the VIN.
            SPHelper.getIns(context).setValue(saveTimeKey, System.currentTimeMillis());
            // The callback fires before the offline usage time is stored and calibration is
            // started.
            this.callback.onSuccess();
            DigitalKeyStore.forVin(vin).setOfflineUsageTime(SDKConfigManager.getOfflineUsageTime()).save();
            new KeyCalibrator().calibrate(digitalKeyBean.getVin());
            return;
        }
        this.callback.onError(new QuaririaException(9999));
    }
}
