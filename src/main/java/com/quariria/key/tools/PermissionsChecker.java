/*
 * Checks runtime permission grants against the application context.
 */
package com.quariria.key.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.quariria.key.components.implementation.log.LogUtils;

/**
 * 6.0权限检查
 */
public class PermissionsChecker {

  private static final String TAG = "PermissionsChecker";
  private final Context mContext;


  public PermissionsChecker(Context context) {
    // Keeps the application context rather than the one passed in, so an Activity or similar
    // context is not held by this object.
    Context app = context.getApplicationContext();
    mContext = app;
  }

  /**
   * 判断是否缺少权限
   *
   * @param permission 有没有这个权限
   * @return 不能使用权限
   */
  public boolean lacksPermission(String permission) {
    //PERMISSION_GRANTED：权限被授予
    //PERMISSION_DENIED：权限被拒绝
    //-1代表权限没有被允许，因为是没有被允许，所以返回true
    return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
  }

  /**
   * 判断是否缺少权限
   *
   * @param permissions 权限列表
   * @return true 没有全部被授予
   */
  public boolean lacksPermissions(String... permissions) {
    // Stops at the first denied permission. An empty list returns false.
    for (String permission : permissions) {
      if (lacksPermission(permission)) {
        return true;
      }
    }
    return false;
  }


  /**
   * 判断是否缺少权限
   *
   * @param permissions 权限列表
   * @return 第一个缺少的权限，全部已授予时返回 permission_suc
   */
  public String lacksPermissionsStr(String... permissions) {
    for (String permission : permissions) {
      LogUtils.d(TAG, permission);
      if (lacksPermission(permission)) {
        return permission;
      }
    }
    // Sentinel returned when every permission is granted, including for an empty list. Callers
    // compare against this text.
    return "permission_suc";
  }


}
