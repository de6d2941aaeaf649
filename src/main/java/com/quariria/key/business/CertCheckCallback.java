/*
 * Continues a shared-key download once the certificates for a VIN have been checked. It generates
 * a certificate for that VIN and copies it into the certificate info passed in. It then saves the
 * offline usage time for the VIN and downloads the vehicle and device certificates, reporting
 * through the outer listener's callback.
 */
package com.quariria.key.business;

import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.cert.pki.CertDownloader;
import com.quariria.key.cert.pki.CertGenerator;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.bean.CertificateInfo;

final class CertCheckCallback implements QuaririaCallback {
    /**
     * Shared with the outer listener's caller; onGenerated writes the generated certificate into
     * this object before it is handed to the certificate download.
     */
    final CertificateInfo certInfo;
    final KeyDownloadListener outer;
    final String vin;

    CertCheckCallback(KeyDownloadListener downloadListener, CertificateInfo certificateInfo, String vin) {
        this.outer = downloadListener;
        this.certInfo = certificateInfo;
        this.vin = vin;
    }

    /**
     * Whatever the check error was, the caller receives error 3003; the original exception is only
     * logged.
     */
    public final void onError(QuaririaException quaririaException) {
        LogUtils.e((Object) this, "download shared key failed:" + quaririaException.toString());
        this.outer.callback.onError(new QuaririaException(3003));
    }

    public final void onSuccess() {
        LogUtils.d((Object) this, "check certs success! genCertificateInfoByKpre:" + null);
        new CertGenerator();
        // The steps in onGenerated run in order: the certificate is set first so the later
        // download receives it, and the offline usage time is saved before certificates are
        // fetched.
        CertGenerator.generate(vin, null, new CertGenerator.CertGeneratorCallback() {
            public final void onGenerated(CertificateInfo certificateInfo) {
                CertCheckCallback.this.certInfo.certificate = certificateInfo.certificate;
                DigitalKeyStore.forVin(vin).setOfflineUsageTime(SDKConfigManager.getOfflineUsageTime()).save();
                CertDownloader.downloadVehicleAndDeviceCerts(vin, CertCheckCallback.this.certInfo, CertCheckCallback.this.outer.callback);
            }

            // Generation errors are passed on unchanged, unlike check errors in the outer onError,
            // which become 3003.
            public final void onError(QuaririaException quaririaException) {
                CertCheckCallback.this.outer.callback.onError(quaririaException);
            }
        });
    }
}
