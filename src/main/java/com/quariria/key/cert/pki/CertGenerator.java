package com.quariria.key.cert.pki;

import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.bean.CertificateInfo;

/**
 * Builds the CertificateInfo for a user (device/vehicle) certificate request of a key: the
 * request name is the key id, and the validity/subject come from the security provider's view of
 * the key.
 */
public final class CertGenerator {

    public interface CertGeneratorCallback {
        void onGenerated(CertificateInfo certificateInfo);

        void onError(QuaririaException exception);
    }

    public static void generate(String keyId, KeyStatusBean keyStatus, CertGeneratorCallback callback) {
        if (keyId == null || keyId.isEmpty()) {
            callback.onError(new QuaririaException(3000, "invalid input keyId"));
            return;
        }
        KeyCryptoUtil.init();
        CertificateInfo info = new CertificateInfo();
        info.name = keyStatus != null && keyStatus.getKeyId() != null ? keyStatus.getKeyId() : keyId;
        CertificateInfo stored = KeyCryptoUtil.getCertInfo(keyId);
        if (stored != null) {
            info.subject = stored.subject;
            info.validity = stored.validity;
            info.certificate = stored.certificate;
        }
        callback.onGenerated(info);
    }
}
