/*
 * Reports whether the device has an active, connected network, asking the connectivity service
 * through the application instance from BaseApp.
 */
package com.quariria.library.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quariria.library.BaseApp;

public class NetUtil {

  /**
   * 获取当前手机网络状态
   * @return 是否联网
   */
  public static boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager) BaseApp.getInstance()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // If no connectivity service is available, the device counts as offline.
    if (cm == null) {
      return false;
    }
    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

}
