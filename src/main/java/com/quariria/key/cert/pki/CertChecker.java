/*
 * Answers whether certificates of given numeric types are already stored for a key, by calling
 * KeyCryptoUtil.init and then KeyCryptoUtil.queryCert with a type number. Every boolean check
 * counts code -3 as absent; otherwise it needs a successful result with non-null data. The
 * combined check covers types 1, 2 and 3. The SE, SE-ROOT and device checks query types 4, 5 and
 * 6. getVehicleDeviceCert returns the stored type-6 bytes instead of a flag.
 */
package com.quariria.key.cert.pki;

import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.result.ApiResult;

public final class CertChecker {
    /**
     * 检查是否有必要证书
     */
    public static boolean hasAllCerts(String keyID) {
        // Short-circuits in the order root (1), OEM (2), vehicle OEM (3), so a missing root skips
        // the two later queries.
        return hasRootCert(keyID) && hasOemCert(keyID) && hasVehicleOemCert(keyID);
    }


    /**
     * 检查是否有SE证书
     */
    public static boolean hasSeCert(String keyID) {
        KeyCryptoUtil.init();
        final ApiResult result = KeyCryptoUtil.queryCert(keyID, 4);
        // Code -3 is tested before isSuccess, so it gives false whatever the success flag says.
        if (result.getCode() == -3) {
            return false;
        }
        return result.isSuccess() && result.getData() != null;
    }


    /**
     * 获取车钥匙对应的DeviceCert证书
     */
    public static byte[] getVehicleDeviceCert(String keyID) {
        KeyCryptoUtil.init();
        ApiResult result = KeyCryptoUtil.queryCert(keyID, 6);
        if (result.isSuccess()) {
            // A successful result with null data returns null here, not the empty array.
            return (byte[]) result.getData();
        }
        // Any failed query gives an empty array, so callers see failure as a zero-length
        // certificate.
        return new byte[0];
    }


    /**
     * 检查是否有车端用户证书
     */
    public static boolean hasVehicleDeviceCert(String keyID) {
        KeyCryptoUtil.init();
        ApiResult result = KeyCryptoUtil.queryCert(keyID, 6);
        if (result.getCode() == -3) {
            return false;
        }
        return result.isSuccess() && result.getData() != null;
    }

    /**
     * 检查是否有SE-ROOT证书
     */
    public static boolean hasSeRootCert(String keyID) {
        KeyCryptoUtil.init();
        ApiResult result = KeyCryptoUtil.queryCert(keyID, 5);
        if (result.getCode() == -3) {
            return false;
        }
        return result.isSuccess() && result.getData() != null;
    }

    /**
     * 检查是否有VEHICLE-OEM证书
     */
    private static boolean hasVehicleOemCert(String keyID) {
        KeyCryptoUtil.init();
        ApiResult result = KeyCryptoUtil.queryCert(keyID, 3);
        if (result.getCode() == -3) {
            return false;
        }
        return result.isSuccess() && result.getData() != null;
    }

    /**
     * 检查是否有OEM证书
     */
    private static boolean hasOemCert(String keyID) {
        KeyCryptoUtil.init();
        ApiResult result = KeyCryptoUtil.queryCert(keyID, 2);
        if (result.getCode() == -3) {
            return false;
        }
        return result.isSuccess() && result.getData() != null;
    }

    /**
     * 检查是否有ROOT证书
     */
    private static boolean hasRootCert(String keyID) {
        KeyCryptoUtil.init();
        ApiResult result = KeyCryptoUtil.queryCert(keyID, 1);
        if (result.getCode() == -3) {
            return false;
        }
        return result.isSuccess() && result.getData() != null;
    }
}
