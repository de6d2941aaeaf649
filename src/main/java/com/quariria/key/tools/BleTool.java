package com.quariria.key.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quariria.key.util.DLog;

/**
 * 蓝牙工具类
 */

public class BleTool {

  /**
   * 获取蓝牙适配器
   *
   * @param context
   */
  private static BluetoothAdapter getBluetoothAdapter(Context context) {
    // Returns null when the Bluetooth system service is unavailable. Callers must check for null
    // before using the adapter.
    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
        Context.BLUETOOTH_SERVICE);
    if (null == bluetoothManager) {
      DLog.e("BleTool", "BluetoothManager is null ！！！");
      return null;
    }
    return bluetoothManager.getAdapter();
  }

  /**
   * 判断蓝牙是否已经开启
   *
   * @param context 上下文
   * @return true Ble Enable ，false BleNot enable
   */
  public static boolean isBleEnable(Context context) {
    // A null context is reported as "not enabled" instead of throwing.
    if (null == context) {
      DLog.e("BleTool", "Context is null ！！！");
      return false;
    }
    BluetoothAdapter adapter = getBluetoothAdapter(context);
    return null != adapter && adapter.isEnabled();
  }

  /**
   * 判断蓝牙是否没有打开
   *
   * @param context 上下文
   * @return true Ble not enable  ，false Ble enable
   */
  public static boolean isBleNotEnable(Context context) {
    return !isBleEnable(context);
  }

  /**
   * 判断手机是否支持ble 蓝牙
   **/
  public static boolean isBleSupport(Context context) {
    // Unlike isBleEnable, this method does not check for null, so a null context throws.
    boolean res = context.getPackageManager()
        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    return res;
  }

  /**
   * Sdk的版本是否支持BLE
   *
   * @return true or false
   */
  public static boolean isBleSDKSupport() {
    // BLE use is limited to Android 6.0 (API 23) and later.
    return Build.VERSION.SDK_INT
        >= Build.VERSION_CODES.M;
  }

  /**
   * 获取蓝牙搜索对象
   *
   * @param context 上下文
   * @return BluetoothLeScanner
   */
  public static BluetoothLeScanner getBluetoothLeScanner(Context context) {
    // Even with a valid adapter, the platform returns a null scanner while Bluetooth is off.
    // Callers must handle both null cases.
    BluetoothAdapter blueAdapter = getBluetoothAdapter(context);
    if (blueAdapter == null) {
      return null;
    }
    return blueAdapter.getBluetoothLeScanner();
  }


}
