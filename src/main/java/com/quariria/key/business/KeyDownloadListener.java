/*
 * Handles the response to a shared-key kpre download. It parses the decrypted JSON into a
 * SharedKpreResponse and requires a non-empty kpre and VIN. It then asks CertDownloader to ensure
 * certificates for that VIN, and CertCheckCallback continues from there. Empty, unparsable or
 * incomplete responses end in error 3003 on the stored callback, and transport failures pass on
 * the HTTP error code.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.cert.pki.CertDownloader;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.data.bean.SharedKpreResponse;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.bean.CertificateInfo;

final class KeyDownloadListener implements DisposeDataListener {
    /**
     * Package-visible so CertCheckCallback can report the final result through the same callback.
     */
    final QuaririaCallback callback;
    /**
     * Optional; when null, a fresh CertificateInfo is used for the download.
     */
    private CertificateInfo key;

    KeyDownloadListener(QuaririaCallback quaririaCallback, CertificateInfo certificateInfo) {
        this.callback = quaririaCallback;
        this.key = certificateInfo;
    }

    public final void onFailure(OkHttpException okHttpException) {
        this.callback.onError(new QuaririaException(okHttpException.getErrorCode()));
    }

    public final void onSuccess(Object obj) {
        String clearJson = ((SimpleResponse) obj).getClearJson();
        // Only the length of the body is logged, 0 when it is null.
        LogUtils.v(KeyManager.LOG_TAG, "获取分享钥匙信息结果长度：" + (clearJson == null ? 0 : clearJson.length()));
        if (TextUtils.isEmpty(clearJson)) {
            this.callback.onError(new QuaririaException(3003));
            return;
        }
        try {
            // Malformed JSON throws from Gson and is turned into error 3003 by the catch below.
            SharedKpreResponse sharedKpreResponse = (SharedKpreResponse) new GsonBuilder().create().fromJson(clearJson, new SharedKpreTypeToken().getType());
            if (sharedKpreResponse == null) {
                LogUtils.d(KeyManager.LOG_TAG, "下载分享钥匙失败: SharedKeyKpreResponseBean 为空");
                this.callback.onError(new QuaririaException(3003));
            } else if (TextUtils.isEmpty(sharedKpreResponse.getKpre())) {
                LogUtils.d(KeyManager.LOG_TAG, "下载分享钥匙失败: kpre 为空");
                this.callback.onError(new QuaririaException(3003));
            } else if (TextUtils.isEmpty(sharedKpreResponse.getVin())) {
                this.callback.onError(new QuaririaException(3003));
                LogUtils.d(KeyManager.LOG_TAG, "下载分享钥匙失败:Vin为空");
            } else {
                // A caller-supplied CertificateInfo is reused, so the generated certificate is
                // written into the caller's own object.
                CertificateInfo certificateInfo = this.key != null ? this.key : new CertificateInfo();
                LogUtils.d((Object) this, "check certs by vin:" + sharedKpreResponse.getVin());
                // The VIN from the response, not any caller input, selects which certificates are
                // checked.
                new CertDownloader().ensureCerts(sharedKpreResponse.getVin(), new CertCheckCallback(this, certificateInfo, sharedKpreResponse.getVin()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onError(new QuaririaException(3003));
        }
    }
}
