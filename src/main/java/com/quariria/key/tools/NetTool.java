/*
 * Checks whether the device has working network access. isNetOK returns true only when all of
 * these hold: the context, ConnectivityManager, active NetworkInfo and NetworkCapabilities are
 * present, the network is validated, and it is connected with detailed state CONNECTED. Each early
 * failure is logged with its reason. Before deciding, it logs a summary built by logNetworkInfo
 * and readDetailedState.
 */
package com.quariria.key.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.quariria.key.util.DLog;

public class NetTool {

  private static final String TAG = "NetTool";

  /**
   * 当前是否有网络连接
   */
  public static boolean isNetOK(Context context) {
    if (null == context) {
      DLog.e(TAG, "网络不通，context is null");
      return false;
    }
    ConnectivityManager connManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null == connManager) {
      DLog.e(TAG, "网络不通，ConnectivityManager is null");
      return false;
    }
    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
    if (null == networkInfo) {
      DLog.e(TAG, "网络不通，NetworkInfo is null");
      return false;
    }
    // Capabilities come from the active network, so this check and networkInfo describe the same
    // connection.
    Network network = connManager.getActiveNetwork();
    NetworkCapabilities nc = connManager.getNetworkCapabilities(network);
    if (null == nc) {
      DLog.e(TAG, "网络不通，NetworkCapabilities is null");
      return false;
    }
    NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
    logNetworkInfo(networkInfo, nc);
    // Validated capability means the system confirmed working connectivity on this network, which
    // an open connection alone does not show.
    boolean networkStaete =
        nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            && networkInfo.isConnected()
            && detailedState == NetworkInfo.DetailedState.CONNECTED;

    DLog.d(TAG, "网络检测结果:" + networkStaete);
    return networkStaete;
  }

  private static void logNetworkInfo(NetworkInfo networkInfo, NetworkCapabilities nc) {
    String logString = DKString.format("当前网络状况为：%s, 详情：%s \n %s",
        readDetailedState(networkInfo), nc.toString(), networkInfo.toString());
    DLog.d(TAG, logString);
  }

  /**
   * 网络明细状态
   */
  private static String readDetailedState(NetworkInfo networkInfo) {
    String detailedState;
    // Maps each detailed state to its name for logs. Any state not listed becomes "unknown".
    switch (networkInfo.getDetailedState()) {
      case IDLE:
        detailedState = "IDLE";
        break;
      case SCANNING:
        detailedState = "SCANNING";
        break;
      case CONNECTING:
        detailedState = "CONNECTING";
        break;
      case AUTHENTICATING:
        detailedState = "AUTHENTICATING";
        break;
      case OBTAINING_IPADDR:
        detailedState = "OBTAINING_IPADDR";
        break;
      case CONNECTED:
        detailedState = "CONNECTED";
        break;
      case SUSPENDED:
        detailedState = "SUSPENDED";
        break;
      case DISCONNECTING:
        detailedState = "DISCONNECTING";
        break;
      case DISCONNECTED:
        detailedState = "DISCONNECTED";
        break;
      case FAILED:
        detailedState = "FAILED";
        break;
      case BLOCKED:
        detailedState = "BLOCKED";
        break;
      case VERIFYING_POOR_LINK:
        detailedState = "VERIFYING_POOR_LINK";
        break;
      case CAPTIVE_PORTAL_CHECK:
        detailedState = "CAPTIVE_PORTAL_CHECK";
        break;
      default:
        detailedState = "unknown";
        break;
    }
    return detailedState;
  }
}
