/*
 * Installs downloaded certificates into the key store one at a time. Each bean goes through
 * CertData.fromBean and then KeyCryptoUtil.installCert, and the run reports a single success or
 * error to the callback.
 */
package com.quariria.key.cert.pki;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.cert.model.CertData;
import com.quariria.key.components.implementation.http.bean.CertItemBean;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.DLog;

import java.util.List;

public final class CertInstaller {
    /**
     * 安装下载回来的一个或多个证书
     *
     * @param keyID     钥匙ID
     * @param certList  证书列表
     * @param callback  回调
     */
    public static void installCerts(String keyID, List<CertItemBean> certList, QuaririaCallback callback) {
        QuaririaException quaririaException = new QuaririaException();
        boolean ret = true;
        // Stops at the first failed install, so later certificates are never tried; an empty list
        // reports success, and a null list throws.
        for (CertItemBean issuedCertItem : certList) {
            DLog.d("CertInstaller", issuedCertItem);
            // init is called again before each certificate, just as CertChecker does before each
            // query.
            KeyCryptoUtil.init();
            CertData certData = CertData.fromBean(issuedCertItem);
            ApiResult ret1 = KeyCryptoUtil.installCert(keyID, certData);
            if (!ret1.isSuccess()) {
                ret = false;
                // Carries the failing result's code and message; the message may be null when the
                // result came from failWithCode.
                quaririaException = new QuaririaException(ret1.getCode(), ret1.getMessage());
                break;
            }
        }

        if (ret) {
            callback.onSuccess();
        } else {
            callback.onError(quaririaException);
        }
    }
}
