/*
 * Checks a locally stored, non-certificate vehicle key and answers with exactly one onKeyStatus
 * call. That call carries a pass flag, a needReport flag, the keyStatus it was given, and an
 * exception. The checks run in a fixed order and stop at the first failure: key present, bound to
 * the current account, not type 3, agrees with the server status when one is given, offline
 * allowance for types 2 and 4, then the validity time window. A failed identity check asks for
 * online reporting; time window results mostly do not, except owner keys that are due for refresh
 * while a network is available.
 */
package com.quariria.key.business.keycheck;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.AppCache;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.DKDate;
import com.quariria.key.tools.NetTool;

/**
 * 钥匙有效期验证<br>
 * 验证车钥匙绑定关系、是否到达生效时间、是否过期
 */

final class KeyValidityChecker extends KeyCheckBase {

    static void checkKey(QuaririaVehicleProperty vehicle, KeyStatusBean keyStatus, KeyResultCallback callback) {
        /* 钥匙校验 */

        String vin = vehicle.getVin();

        // The missing key, wrong account, type 3 and server mismatch checks below all answer
        // (false, true) with a default exception.
        if (!KeyCryptoUtil.getInstance().hasKey(vin)) {
            callback.onKeyStatus(false, true, keyStatus, new QuaririaException());
            return;  //当前账号没有车钥匙
        }

        if (!KeyCryptoUtil.getInstance().isBoundToAccount(vin, AccountCache.getInstance().getUserId())) {
            callback.onKeyStatus(false, true, keyStatus, new QuaririaException());
            return;  //当前车钥匙绑定的不是本账号
        }
        if (isSharedKey(vin)) {
            callback.onKeyStatus(false, true, keyStatus, new QuaririaException());
            return;
        }

        if (keyStatus != null) {
            // A server status of 4 fails even when the local key looks fine.
            if (keyStatus.getStatus() == 4) {
                callback.onKeyStatus(false, true, keyStatus, new QuaririaException());
                return;
            }

            boolean friendStatus = keyStatus.getType() == 3;
            if (!friendStatus && isSharedKey(vin)) {
                callback.onKeyStatus(false, true, keyStatus, new QuaririaException());
                return;
            }

            String keyId =KeyCryptoUtil.getInstance().getKeyId(vehicle);

            // The local key id must match the server's key id, ignoring case. An empty local id
            // always fails.
            if (TextUtils.isEmpty(keyId) || !keyId.equalsIgnoreCase(keyStatus.getKeyId())) {
                callback.onKeyStatus(false, true, keyStatus, new QuaririaException());
                return;
            }
        }

        //无网络时需要剩余离线使用额度
        if (isAdditionalKeyType(vin)) {
            // SdkContext is tried first, and AppCache's context is used when it has none.
            Context ctx = SdkContext.getContext();
            if (null == ctx) {
                ctx = AppCache.getInstance().getContext();
            }
            // A type 2 or 4 key with no network fails with code 4000 and needReport false once its
            // stored allowance is 0 or less. With a network, or with allowance left, it goes on.
            if (!NetTool.isNetOK(ctx) && DigitalKeyStore.forVin(vin).getOfflineUsageTime() <= 0) {
                callback.onKeyStatus(false, false, keyStatus, new QuaririaException(4000));
                return;
            }
        }

        //校验钥匙生效和过期时间
        long validTime =KeyCryptoUtil.getInstance().getValidStartTime(vin);
        long invalidTime =KeyCryptoUtil.getInstance().getValidEndTime(vin);
        boolean owner = isOwnerKey(vin);
        LogUtils.d("AESKeyManager", "检查钥匙有效期：" + (owner ? "车主" : "非车主") + "_开始时间：" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", validTime) + "_结束时间：" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", invalidTime));
        // The refresh point is 2721600000 ms after validTime, that is 31.5 × 86,400,000 ms. A key
        // that became valid at t0 therefore becomes due for refresh 31.5 days later.
        long now = System.currentTimeMillis();
        //生效后 31.5 天开始自动更新
        long autoUpdateMills = 2721600000L + validTime;
        LogUtils.d("AESKeyManager", "开始自动更新的时间点为：" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", autoUpdateMills) + "是否到达自动更新时间点：" + (now > autoUpdateMills));
        // Owner keys are never rejected before validTime. Once expired or past the refresh point:
        // with a network the answer is (false, true, 0), asking for an online update. Without a
        // network, a key not yet past invalidTime still passes as (true, false); an expired one
        // fails as (false, false).
        if (owner) {
            //车主:已过期或已到达自动更新时间点
            if (now > invalidTime || now >= autoUpdateMills) {
                if (NetTool.isNetOK(SdkContext.getContext())) {
                    callback.onKeyStatus(false, true, keyStatus, new QuaririaException(0));
                } else {
                    if (now < invalidTime) {
                        callback.onKeyStatus(true, false, keyStatus, new QuaririaException(0));
                    } else {
                        //无网络且钥匙已过期
                        callback.onKeyStatus(false, false, keyStatus, new QuaririaException());
                    }
                }
                return;
            }
        } else {
            //非车主:当前时间大于有效期结束时间，钥匙已经过期
            if (now > invalidTime) {
                // Keys other than type 1 have no refresh point. After invalidTime they fail with
                // code 2002, and before validTime with code 2012; both use needReport false.
                callback.onKeyStatus(false, false, keyStatus, new QuaririaException(2002));
                return;
            }
            //非车主:当前时间小于有效期开始时间，钥匙未生效
            if (now < validTime) {
                callback.onKeyStatus(false, false, keyStatus, new QuaririaException(2012));
                return;
            }
        }

        // Reached only when every check passes: the key is valid and no online report is
        // requested.
        callback.onKeyStatus(true, false, keyStatus, new QuaririaException());
    }


    private static boolean isAdditionalKeyType(String vin) {
        // Types 2 and 4 are the only ones subject to the offline allowance check.
        return KeyCryptoUtil.getInstance().getKeyType(vin) == 2 || KeyCryptoUtil.getInstance().getKeyType(vin) == 4;
    }

    /**
     * 判断是否为车主钥匙
     */
    static boolean isOwnerKey(String vin) {
        // Package-visible so that KeyRedownloadListener can decide whether to reset the offline
        // allowance.
        return KeyCryptoUtil.getInstance().getKeyType(vin) == 1;
    }

    private static boolean isSharedKey(String vin) {
        return KeyCryptoUtil.getInstance().getKeyType(vin) == 3;
    }

}
