/*
 * Decides whether BLE calibration is current and holds a ready flag set from outside.
 * getCalibrateState returns 1, the value isReady tests for, only when calibration is recent and
 * the calibration cache reports no pending upload; otherwise it returns 0.
 */
package com.quariria.key.business.calibrate;

import android.content.Context;

import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.TextUtils;

public final class CalibrateStatus {
  private int state;

  private static boolean isRecentlyCalibrated(Context context, String str) {
    SPHelper ins = SPHelper.getIns(context);
    KeyCryptoUtil.init();
    String value = ins.getValue(KeyCryptoUtil.encodeKey(str));
    // 604800000 ms is seven days, so a timestamp stored eight days ago counts as stale, as does a
    // missing value. A non-numeric stored value makes parseLong throw.
    if (!TextUtils.isNotEmpty(value) || System.currentTimeMillis() - Long.parseLong(value) >= 604800000L) {
      return false;
    }
    return true;
  }

  public final boolean isReady() {
    return this.state == 1;
  }

  public final void setState(int i) {
    this.state = i;
  }

  public static int getCalibrateState(Context context, String str) {
    if (!isRecentlyCalibrated(context, str) || BleCalibrateCache.getInstance().init(context)
        .needUploadCalibrateData()) {
      return 0;
    }
    return 1;
  }
}
