/*
 * Public entry points for key queries and key downloads. The query methods check the callback and
 * SDK state, then turn style and status bit masks, or a parameter map, into lists. They send a
 * request whose result SharedKeyQueryListener or OwnedKeyQueryListener parses, calling
 * toSecureKeys and hasMorePages here. downloadKey chooses between an owner download handled by
 * KeyLoadListener and a shared kpre download handled by KeyDownloadListener. A null callback
 * throws IllegalArgumentException in every public method, and an uninitialized SDK yields error
 * 1010 without any request.
 */
package com.quariria.key.business;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.cache.AppCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.compat.stone.business.bean.VirtualkeyBean;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.KeyLoadRequest;
import com.quariria.key.components.implementation.http.request.KpreHelper;
import com.quariria.key.components.implementation.http.request.OwnedKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.SharedKeyQueryRequest;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.crypto.store.SecureKeyManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.bean.CertificateInfo;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.StringUtils;
import com.loader.resource.ResourceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyManager {
    /**
     * Log tag shared with the listener classes in this package.
     */
    static final String LOG_TAG = "O0000O0o";

    /**
     * vin lists the VINs to query; i is a style mask (bits 1, 2, 4), i2 a status mask (bits 0 to
     * 6), and i3 is passed to the request unchanged. A mask with no known bit set, such as style
     * 8, gives an empty list and error 3000.
     */
    public static void querySharedKeys(List<String> vin, int i, int i2, int i3, final QuaririaKeysCallback quaririaKeysCallback) {
        if (quaririaKeysCallback == null)
            throw new IllegalArgumentException("You must set callback");
        if (!SdkContext.isInitialized()) {
            quaririaKeysCallback.onError(new QuaririaException(1010));
            return;
        }
        List<Integer> styleList = styleBitsToList(i);
        List<Integer> statusList = statusBitsToList(i2);
        if (vin == null || vin.isEmpty() || statusList.isEmpty() || styleList.isEmpty()) {
            quaririaKeysCallback.onError(new QuaririaException(3000, "invalid input \"vin\""));
            return;
        }
        RequestCenter.requestSharedKeyList(new SharedKeyQueryRequest(vin, styleList, statusList, i3), new SharedKeyQueryListener(quaririaKeysCallback));
    }

    /**
     * More pages exist when totalCount exceeds pageNo times pageSize: pageNo 2, pageSize 10 and
     * totalCount 25 give 25 > 20, true, while totalCount 20 gives false. Missing or unparsable
     * fields count as 0, and a negative pageNo or pageSize means no more pages.
     */
    static boolean hasMorePages(JsonObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        int parseIntPrimitive = parseIntPrimitive(jsonObject.getAsJsonPrimitive("pageNo"));
        int parseIntPrimitive2 = parseIntPrimitive(jsonObject.getAsJsonPrimitive("pageSize"));
        int parseIntPrimitive3 = parseIntPrimitive(jsonObject.getAsJsonPrimitive("totalCount"));
        return (parseIntPrimitive < 0 || parseIntPrimitive2 < 0) ? false : parseIntPrimitive3 > parseIntPrimitive * parseIntPrimitive2;
    }

    /**
     * The map is rewritten in place by buildQueryParams before the request is built.
     */
    public static void querySharedKeysByMap(HashMap<String, Object> hashMap, QuaririaKeysCallback quaririaKeysCallback) {
        if (quaririaKeysCallback == null)
            throw new IllegalArgumentException("You must set callback");
        if (!SdkContext.isInitialized()) {
            quaririaKeysCallback.onError(new QuaririaException(1010));
            return;
        }
        RequestCenter.requestSharedKeyList(new SharedKeyQueryRequest(buildQueryParams(hashMap)), new SharedKeyQueryListener(quaririaKeysCallback));
    }

    public static void queryOwnedKeysByMap(HashMap<String, Object> hashMap, QuaririaKeysCallback quaririaKeysCallback) {
        try {
            if (quaririaKeysCallback == null)
                throw new IllegalArgumentException("You must set callback");
            if (!SdkContext.isInitialized()) {
                quaririaKeysCallback.onError(new QuaririaException(1010));
                return;
            }
            OwnedKeyQueryRequest ownedKeyQueryRequest = new OwnedKeyQueryRequest(buildQueryParams(hashMap));
            // The class is resolved at runtime; an instance is created and handed the context reflectively
            Object instance;
            try {
                // Reflection wraps failures thrown by the constructor; the catch rethrows the
                // underlying cause when there is one, so the caller sees the original exception.
                instance = ((Class<?>) ResourceLoader.load('\0', 479, 27)).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Context context = SdkContext.getContext();
            // Falls back to the application cache's context when the SDK has none.
            Context appContext = context == null ? AppCache.getInstance().getContext() : context;
            // O000000o is invoked with a null listener before the owned-key request is sent; any
            // throwable it raises propagates, and no request is made.
            try {
                ((Class<?>) ResourceLoader.load('\0', 479, 27))
                        .getMethod("O000000o", Context.class, SecureKeyManager.SecureKeyListener.class)
                        .invoke(instance, appContext, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            RequestCenter.requestOwnedSecureKeys(ownedKeyQueryRequest, new OwnedKeyQueryListener(quaririaKeysCallback));
        } catch (Throwable thrown) {
            // Checked throwables escape without being declared, so callers can receive them from a
            // method with no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the same masks as querySharedKeys but reports bad input with a different message.
     * Before the request, it runs the same reflective setup as queryOwnedKeysByMap.
     */
    public static void queryOwnedKeys(List<String> vin, int i, int i2, int i3, QuaririaKeysCallback quaririaKeysCallback) {
        try {
            QuaririaKeysCallback quaririaKeysCallback2;
            if (quaririaKeysCallback == null)
                throw new IllegalArgumentException("You must set callback");
            if (!SdkContext.isInitialized()) {
                quaririaKeysCallback.onError(new QuaririaException(1010));
                return;
            }
            List<Integer> styleList = styleBitsToList(i);
            List<Integer> statusList = statusBitsToList(i2);
            if (vin == null || vin.isEmpty() || statusList.isEmpty() || styleList.isEmpty()) {
                quaririaKeysCallback2 = quaririaKeysCallback;
                quaririaKeysCallback2.onError(new QuaririaException(3000, "查询参数异常"));
                return;
            } else {
                quaririaKeysCallback2 = quaririaKeysCallback;
            }
            OwnedKeyQueryRequest ownedKeyQueryRequest = new OwnedKeyQueryRequest(vin, styleList, statusList, i3);
            // The class is resolved at runtime; an instance is created and handed the context reflectively
            Object instance;
            try {
                instance = ((Class<?>) ResourceLoader.load('\0', 479, 27)).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Context context = SdkContext.getContext();
            Context appContext = context == null ? AppCache.getInstance().getContext() : context;
            try {
                ((Class<?>) ResourceLoader.load('\0', 479, 27))
                        .getMethod("O000000o", Context.class, SecureKeyManager.SecureKeyListener.class)
                        .invoke(instance, appContext, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            RequestCenter.requestOwnedSecureKeys(ownedKeyQueryRequest, new OwnedKeyQueryListener(quaririaKeysCallback2));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Converts caller keys to request keys, mutating and returning the given map, or a new one
     * when it is null. Defaults are an empty vinList, keyStyle 1, keyStatus 4, pageSize 10, pageNo
     * 1 and times of 0. For example keyStatus 4 becomes statusList [2], and keyStyle 3 becomes
     * styleList [1, 2]. A value of the wrong type counts as absent, so an Integer startTimestamp
     * gives startTime 0.
     */
    private static HashMap<String, Object> buildQueryParams(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        // A key that is present with a null value is replaced too, since get returns null in both
        // cases.
        if (hashMap.get("vinList") == null) {
            hashMap.put("vinList", new ArrayList());
        }
        int intValue = (hashMap == null || !(hashMap.get("keyStyle") instanceof Integer)) ? 1 : ((Integer) hashMap.get("keyStyle")).intValue();
        hashMap.remove("keyStyle");
        hashMap.put("styleList", styleBitsToList(intValue));
        int intValue2 = (hashMap == null || !(hashMap.get("keyStatus") instanceof Integer)) ? 4 : ((Integer) hashMap.get("keyStatus")).intValue();
        hashMap.remove("keyStatus");
        hashMap.put("statusList", statusBitsToList(intValue2));
        if (!hashMap.containsKey("pageSize")) {
            hashMap.put("pageSize", 10);
        }
        if (!hashMap.containsKey("pageNo")) {
            hashMap.put("pageNo", 1);
        }
        // pageFlag is true unless pageNo is the Integer -1; a pageNo that is not an Integer also
        // reads as -1 and gives false.
        hashMap.put("pageFlag", ((hashMap == null || !(hashMap.get("pageNo") instanceof Integer)) ? -1 : ((Integer) hashMap.get("pageNo")).intValue()) != -1);
        hashMap.put("startTime", (hashMap == null || !(hashMap.get("startTimestamp") instanceof Long)) ? 0 : ((Long) hashMap.get("startTimestamp")).longValue());
        hashMap.remove("startTimestamp");
        hashMap.put("endTime", (hashMap == null || !(hashMap.get("endTimestamp") instanceof Long)) ? 0 : ((Long) hashMap.get("endTimestamp")).longValue());
        hashMap.remove("endTimestamp");
        return hashMap;
    }

    /**
     * Reads the primitive's string form, so both 5 and "5" give 5; null or non-integer values such
     * as "5.0" give 0, and a parse failure is logged.
     */
    private static int parseIntPrimitive(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive == null) {
            return 0;
        }
        try {
            return Integer.parseInt(jsonPrimitive.getAsString());
        } catch (Exception e) {
            LogUtils.e(KeyManager.class, new Throwable("数据转换错误", e.getCause()));
            return 0;
        }
    }

    /**
     * str is the key id and str2 the auth code, and both are required. If i is 1, the owner
     * download sends this device's id, key and info. Any other value downloads the shared kpre
     * with certificateInfo, which may be null.
     */
    public static void downloadKey(String str, String str2, int i, CertificateInfo certificateInfo, QuaririaCallback quaririaCallback) {
        if (quaririaCallback == null)
            throw new IllegalArgumentException("You must set callback");
        LogUtils.d(KeyManager.class, "downLoadKey()");
        LogUtils.d(KeyManager.class, "keyid =========" + str);
        if (!SdkContext.isInitialized()) {
            quaririaCallback.onError(new QuaririaException(1010));
        } else if (StringUtils.isEmpty(str)) {
            quaririaCallback.onError(new QuaririaException(3000, "invalid input keyId"));
        } else if (StringUtils.isEmpty(str2)) {
            quaririaCallback.onError(new QuaririaException(3000, "invalid input authCode"));
        } else {
            if (i == 1) {
                KeyCryptoUtil.getInstance();
                String deviceId = KeyCryptoUtil.getDeviceId();
                KeyCryptoUtil.getInstance();
                String deviceKey = KeyCryptoUtil.getDeviceKey();
                KeyCryptoUtil.getInstance();
                String deviceInfo = KeyCryptoUtil.getDeviceInfo();
                RequestCenter.requestKeyLoad(new KeyLoadRequest(str, str2, deviceId, deviceKey, deviceInfo), new KeyLoadListener(str, quaririaCallback));
                return;
            }
            RequestCenter.downloadSharedKpre(str, new KeyDownloadListener(quaririaCallback, certificateInfo));
        }
    }

    /**
     * Keeps only the three known style bits, in ascending order: 5 gives [1, 4], and 8 gives an
     * empty list.
     */
    private static List<Integer> styleBitsToList(int i) {
        ArrayList arrayList = new ArrayList();
        if ((i & 1) > 0) {
            arrayList.add(1);
        }
        if ((i & 2) > 0) {
            arrayList.add(2);
        }
        if ((i & 4) > 0) {
            arrayList.add(4);
        }
        return arrayList;
    }

    /**
     * Maps each non-null bean to a QuaririaSecureKey and skips null entries; the kpre hex string
     * is stored both as a long and as a byte array.
     */
    static ArrayList toSecureKeys(List<VirtualkeyBean> list) {
        ArrayList arrayList = new ArrayList();
        for (VirtualkeyBean virtualkeyBean : list) {
            if (virtualkeyBean != null) {
                QuaririaSecureKey quaririaSecureKey = new QuaririaSecureKey();
                quaririaSecureKey.setVin(virtualkeyBean.getVin());
                quaririaSecureKey.setKpre(KpreHelper.transStringKpreToLong(virtualkeyBean.getKpre()));
                quaririaSecureKey.setKpreArray(ByteTools.hexStringToBytes(virtualkeyBean.getKpre()));
                quaririaSecureKey.setReceiverMobile(virtualkeyBean.getRecMobileNo());
                quaririaSecureKey.setStartTimestamp(virtualkeyBean.getStartDate());
                quaririaSecureKey.setEndTimestamp(virtualkeyBean.getEndDate());
                quaririaSecureKey.setLongitude(virtualkeyBean.getParkingLng());
                quaririaSecureKey.setLatitude(virtualkeyBean.getParkingLat());
                quaririaSecureKey.setKeyId(virtualkeyBean.getKeyId());
                quaririaSecureKey.setOwnerUserId(virtualkeyBean.getOwnerUserId());
                quaririaSecureKey.setOwnerMobile(virtualkeyBean.getOwnerMobileNo());
                quaririaSecureKey.setCreateTimestamp(virtualkeyBean.getCreateDate());
                int style = virtualkeyBean.getStyle();
                // Unknown styles fall back to 1, so 3 or 0 become 1.
                if (!(style == 1 || style == 2 || style == 4)) {
                    style = 1;
                }
                quaririaSecureKey.setStyle(style);
                // The style variable is reused for the status. Statuses 1 to 6 become the bit 1 <<
                // status, so 3 gives 8; 0 and any other value give 1, the bit for status 0,
                // matching the positions statusBitsToList reads.
                style = virtualkeyBean.getStatus();
                if (style != 0) {
                    switch (style) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            style = 1 << style;
                            break;
                        default:
                            style = 1;
                            break;
                    }
                } else {
                    style = 1;
                }
                quaririaSecureKey.setStatus(style);
                quaririaSecureKey.setExt(virtualkeyBean.getExt());
                quaririaSecureKey.setLicenseNumber(virtualkeyBean.getLicenseNo());
                arrayList.add(quaririaSecureKey);
            }
        }
        return arrayList;
    }

    /**
     * Returns the positions of the set bits among 0 to 6: mask 10 (binary 1010) gives [1, 3], and
     * higher bits are ignored.
     */
    private static List<Integer> statusBitsToList(int i) {
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < 7; i2++) {
            if ((1 << i2 & i) > 0) {
                arrayList.add(i2);
            }
        }
        return arrayList;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked throwable pass as unchecked; the method never returns
        // normally, and its return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
