/*
 * Decides whether the app holds runtime permissions, using a different test for each combination
 * of device API level and app target SDK. The array form checks each entry through the
 * single-permission form. A target of 23 or higher on an API 23+ device uses the normal permission
 * check. A lower target on such a device falls back to the app-op mode. Below API 23, the
 * permission check and the app-op mode are both consulted.
 */
package com.quariria.library.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean hasPermission(Context context, String[] permissions) {
        // An empty array has nothing to check, so it counts as granted.
        if (permissions.length == 0) {
            return true;
        }
        boolean hasPermission = true;
        // The loop does not stop at the first missing permission, so every entry is checked, and
        // any one failure makes the result false.
        for (String perm : permissions) {
            if (!hasPermission(context, perm)) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * 判断某个权限是否具备
     */
    public static boolean hasPermission(Context context, String permission){
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
                // targetSdkVersion <23, PERMISSION_GRANTED and PERMISSION_DENIED are not used.
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // permissionToOp yields null for a permission with no app-op, and then the result
                // stays false.
                String op = AppOpsManagerCompat.permissionToOp(permission);
                if (op != null && appOpsManager != null
                        && appOpsManager.noteProxyOp(op, context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                    result = true;
                }
                return result;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        // Android 6.0 以下动态权限申请默认都会通过
        boolean granted = PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, permission);
        // Below API 23 the permission check and the app-op mode must both allow it; with a null op
        // or AppOpsManager the permission check alone decides.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op != null && appOpsManager != null) {
            int mode = appOpsManager.checkOp(op,
                    Process.myUid(), context.getPackageName());
            if (granted && mode == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
        } else {
            result = granted;
        }
        return result;
    }

    /**
     * The permission argument is not used, so every permission gets the same fixed settings hint.
     */
    public static String getPermissionMsg(String permission) {
        return "在设置-应用-新能源体验官-权限路径开启相应权限，确保功能正常使用";
    }
}
