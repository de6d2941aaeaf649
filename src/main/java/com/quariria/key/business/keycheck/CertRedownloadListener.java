/*
 * Adapts a QuaririaCallback to KeyResultCallback: success becomes onKeyDownloaded(true, null) and
 * an error becomes onKeyDownloaded(false, exception), with the exception passed on unchanged; the
 * class is package-private, for use within keycheck.
 */
package com.quariria.key.business.keycheck;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;

/**
 * Reports the end of a certificate re-download as onKeyDownloaded.
 */
final class CertRedownloadListener implements QuaririaCallback {
    private final String vin;
    private final KeyResultCallback callback;

    CertRedownloadListener(String vin, KeyResultCallback callback) {
        this.vin = vin;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onKeyDownloaded(true, null);
    }

    @Override
    public void onError(QuaririaException exception) {
        callback.onKeyDownloaded(false, exception);
    }
}
