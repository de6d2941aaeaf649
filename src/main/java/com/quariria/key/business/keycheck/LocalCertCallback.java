/*
 * Completes a local certificate update for one VIN and reports it through onKeyDownloaded. Errors
 * are forwarded unchanged with false. On success, a shared key's stored offline usage count is
 * reset to the configured limit, which is the counter checkKeyValidity reads when offline, and
 * then success is reported.
 */
package com.quariria.key.business.keycheck;

import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;

final class LocalCertCallback implements QuaririaCallback {
  private String vin;
  private KeyResultCallback callback;

  LocalCertCallback(String str, KeyResultCallback keyResultCallback) {
    this.vin = str;
    this.callback = keyResultCallback;
  }

  @Override
  public final void onError(QuaririaException quaririaException) {
    this.callback.onKeyDownloaded(false, quaririaException);
  }

  @Override
  public final void onSuccess() {
    boolean isSharedKey = KeyValidityChecker2.isSharedKey(this.vin);
    LogUtils.d(
        this,
        "update local connect certs success:" + this.vin + ", isSharedKey:" + isSharedKey);
    // checkKeyValidity applies no offline limit to owner keys, so their store is left alone.
    if (isSharedKey) {
      DigitalKeyStore.forVin(this.vin)
          .setOfflineUsageTime(SDKConfigManager.getOfflineUsageTime())
          .save();
    }
    this.callback.onKeyDownloaded(true, new QuaririaException());
  }
}
