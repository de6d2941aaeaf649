/*
 * Small static helpers for masking a phone number, reading the installed version name, comparing
 * dotted version strings and deciding whether the trial has expired while offline. isVersionNewer
 * compares two versions segment by segment. isTrialExpired reads the login time from UserSession
 * and rewrites it through SaverOps under UserSession.loginDateKey.
 */
package com.quariria.trialdrive.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quariria.library.network.util.NetUtil;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.lock.UserSession;

public class AppUtils {

    /**
     * Expects at least 11 characters and keeps the first three and characters 8 to 10, so
     * "13812345678" becomes "138*****678"; shorter input makes substring throw.
     */
    public static String maskPhoneNumber(String phone) {
        return phone.substring(0, 3).concat("*****").concat(phone.substring(8, 11));
    }

    /**
     * 获取当前应用版本
     *
     * @throws Exception PackageManager.NameNotFoundException
     */
    public static String getVersionName(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * 提供比较版本号算法
     *
     * @param oldVersion version to check
     * @param newVersion version to compare with
     * @return 判断oldVersion是否比newVersion新
     */
    public static boolean isVersionNewer(String oldVersion, String newVersion) {

        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        }

        // Segments are compared as integers from left to right, with an empty segment counted as
        // 0; a non-numeric segment makes parseInt throw NumberFormatException. Example: "1.2.10"
        // against "1.2.9" stops at 10 > 9 and returns true.
        String[] split = oldVersion.split("[.]");
        String[] split1 = newVersion.split("[.]");

        int length = split.length;
        int length1 = split1.length;

        int commonIndex = Math.min(length, length1);

        if (commonIndex < 1) return false;
        boolean oldVersionIsNew = false;
        boolean result = false;
        for (int i = 0; i < commonIndex; i++) {
            String v1 = split[i];
            String siteV1 = split1[i];
            if (TextUtils.isEmpty(v1)) {
                v1 = "0";
            }
            if (TextUtils.isEmpty(siteV1)) {
                siteV1 = "0";
            }
            int iV1 = Integer.parseInt(v1);
            int siteIV1 = Integer.parseInt(siteV1);
            if (iV1 == siteIV1) {
                continue;
            }
            oldVersionIsNew = iV1 > siteIV1;
            result = true;
            break;
        }
        if (!result) {
            // Every shared segment was equal, so the longer string counts as newer: "1.2.0"
            // against "1.2" gives true, "1.2" against "1.2.0" gives false, and equal versions give
            // false.
            oldVersionIsNew = length > length1;
        }
        return oldVersionIsNew;
    }

    /**
     * 提供判断体验用车是否过期
     *
     * @return true is trialExpired
     */
    public static boolean isTrialExpired() {
        if (!NetUtil.isNetworkAvailable()) {
            long loginDate = UserSession.getInstance().getLoginDate() / 1000;
            long currentMillis = System.currentTimeMillis() / 1000;
            // Offline, the trial expires three days (259200 seconds) after the stored login time.
            // On expiry the stored time is reset to now, so the next offline call returns false
            // until another three days pass.
            if (currentMillis >= loginDate + 60 * 60 * 24 * 3) {
                SaverOps.getInstance().applyLong(UserSession.loginDateKey, System.currentTimeMillis());
                return true;
            }
        } else {
            // Online, the stored time is refreshed on every call, so the three-day window counts
            // from the last check made with a network.
            SaverOps.getInstance().applyLong(UserSession.loginDateKey, System.currentTimeMillis());
        }
        return false;
    }
}
