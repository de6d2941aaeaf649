/*
 * Decides whether the locally stored digital key for a vehicle can be used, and reports the answer
 * through KeyResultCallback.onKeyStatus. checkKeyValidity first rejects a missing key or a status
 * bean with status 4, then caps offline use of shared keys with a stored counter. When offline or
 * without a status bean, it judges the local certificate's validity dates; otherwise it asks the
 * server for the certificate's state and leaves the answer to CertStateCallback. isSharedKey, also
 * used by LocalCertCallback, classifies the key from its certificate subject.
 */
package com.quariria.key.business.keycheck;

import android.content.Context;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.cache.AppCache;
import com.quariria.key.security.cert.bean.CertificateInfo;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.NetTool;
import com.quariria.key.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class KeyValidityChecker2 extends KeyCheckBase {
  static final String TAG = "O0000OOo";

  /**
   * A key with no certificate counts as not shared, so checkKeyValidity treats it as the owner's;
   * otherwise the subject must contain the given marker.
   */
  static boolean isSharedKey(String str) {
    KeyCryptoUtil.init();
    CertificateInfo certInfo = KeyCryptoUtil.getCertInfo(str);
    if (certInfo == null) {
      return false;
    }
    return certInfo.subject.contains("CN=DIGK.FRND");
  }

  static void checkKeyValidity(QuaririaVehicleProperty quaririaVehicleProperty,
      KeyStatusBean keyStatusBean, KeyResultCallback keyResultCallback) {
    String vin = quaririaVehicleProperty.getVin();
    KeyCryptoUtil.init();
    boolean hasKey = KeyCryptoUtil.hasKey(vin);
    LogUtils.d(KeyValidityChecker2.class, "本地是否存储了钥匙:" + hasKey);
    if (!hasKey) {
      keyResultCallback.onKeyStatus(false, true, keyStatusBean, new QuaririaException());
    } else if (keyStatusBean != null && keyStatusBean.getStatus() == 4) {
      keyResultCallback.onKeyStatus(false, true, keyStatusBean, new QuaririaException());
    } else {
      boolean isOwner = !isSharedKey(vin);
      LogUtils.d(KeyValidityChecker2.class, "是否是车主:" + isOwner);
      if (!isOwner) {
        // Shared keys have a limited number of offline uses
        Context context = SdkContext.getContext();
        // Falls back to the AppCache context when SdkContext has none; the same fallback is
        // repeated before the second network check.
        if (!NetTool.isNetOK(context == null ? AppCache.getInstance().getContext() : context)) {
          int usageCount = DigitalKeyStore.forVin(vin).getOfflineUsageTime();
          // A configured limit of 50 skips clamping; otherwise a stored count above the limit is
          // cut back and saved, e.g. limit 10 with stored 15 gives 10. A count of 0 or below then
          // blocks the key with code 4000.
          if (SDKConfigManager.getOfflineUsageTime() != 50
              && usageCount >= SDKConfigManager.getOfflineUsageTime()) {
            usageCount = SDKConfigManager.getOfflineUsageTime();
            DigitalKeyStore.forVin(vin).setOfflineUsageTime(SDKConfigManager.getOfflineUsageTime())
                .save();
          }
          LogUtils.d(KeyValidityChecker2.class, "OfflineUsageCache Times:" + usageCount);
          if (usageCount <= 0) {
            LogUtils.d(KeyValidityChecker2.class,
                "73....onlineKeyStatus:" + (keyStatusBean != null ? false : true));
            keyResultCallback.onKeyStatus(false, false, keyStatusBean, new QuaririaException(4000));
            return;
          }
        }
      }
      Context currentContext = SdkContext.getContext();
      if (!NetTool.isNetOK(
          currentContext == null ? AppCache.getInstance().getContext() : currentContext)
          || keyStatusBean == null) {
        KeyCryptoUtil.init();
        CertificateInfo certInfo = KeyCryptoUtil.getCertInfo(vin);
        if (certInfo == null) {
          keyResultCallback.onKeyStatus(false, true, keyStatusBean, new QuaririaException(4000));
          return;
        }
        // Validity strings carry English month names and a zone. Locale.US keeps parsing
        // independent of the device language, and any unparsable string lands in the catch with
        // code 4000.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd HH:mm:ss yyyy z",
            Locale.US);
        try {
          Date notBefore = simpleDateFormat.parse(certInfo.validity.notBefore);
          Date notAfter = simpleDateFormat.parse(certInfo.validity.notAfter);
          Date now = new Date();
          LogUtils.d(TAG, "检查钥匙有效期：" + (isOwner ? "车主" : "非车主") + "_开始时间：" + notBefore + "_结束时间："
              + notAfter + "_当前时间：" + now);
          if (isOwner) {
            // Owners renew the certificate during its last week of validity
            long renewThreshold = notAfter.getTime() - 604800000L;
            Date current = new Date();
            if (!notAfter.before(now) && renewThreshold >= current.getTime()) {
              keyResultCallback.onKeyStatus(true, false, keyStatusBean, new QuaririaException());
            } else if (NetTool.isNetOK(SdkContext.getContext())) {
              keyResultCallback.onKeyStatus(false, true, keyStatusBean, new QuaririaException(0));
            } else if (notAfter.after(now)) {
              keyResultCallback.onKeyStatus(true, false, keyStatusBean, new QuaririaException(0));
            } else {
              keyResultCallback.onKeyStatus(false, false, keyStatusBean, new QuaririaException());
            }
          } else if (notAfter.before(now)) {
            keyResultCallback.onKeyStatus(false, false, keyStatusBean, new QuaririaException(2002));
          } else if (notBefore.after(now)) {
            keyResultCallback.onKeyStatus(false, false, keyStatusBean, new QuaririaException(2012));
          } else {
            keyResultCallback.onKeyStatus(true, false, keyStatusBean, new QuaririaException());
          }
        } catch (Exception e) {
          LogUtils.d(TAG, "证书日期解析失败，需要更新证书...");
          keyResultCallback.onKeyStatus(false, true, keyStatusBean, new QuaririaException(4000));
        }
      } else {
        KeyCryptoUtil.init();
        CertificateInfo certInfo = KeyCryptoUtil.getCertInfo(vin);
        // The server query needs a certificate id, so a missing certificate or an empty certId
        // ends here with code 0.
        if (certInfo == null || !TextUtils.isNotEmpty(certInfo.certId)) {
          keyResultCallback.onKeyStatus(false, true, keyStatusBean, new QuaririaException(0));
          return;
        }
        // The id is sent as a one-element list, and CertStateCallback carries the same callback
        // and bean to the response.
        ArrayList<String> certIds = new ArrayList<>();
        certIds.add(certInfo.certId);
        RequestCenter.requestCertState(certIds, new CertStateCallback(keyResultCallback, keyStatusBean));
      }
    }
  }
}
