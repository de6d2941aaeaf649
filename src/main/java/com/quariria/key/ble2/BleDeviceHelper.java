/*
 * Decides whether a scanned Bluetooth device belongs to a given vin. isTargetDevice rejects
 * missing input and then reads the configured BLE name type through usesMacNameType. That choice
 * selects one of two checks: comparing the device address with a supplied MAC string, or matching
 * the advertised device name against the vin in matchesBleName. Both branches log the configured
 * name type and prefix when a device matches.
 */
package com.quariria.key.ble2;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.DKString;

public final class BleDeviceHelper {

    private static final String TAG = "BleDeviceHelper";


    public static boolean isTargetDevice(final String vin, final String bleMac, final BluetoothDevice ble) {
        // A null device or empty vin fails before any configuration is read, so neither matching
        // mode runs.
        if (ble == null || TextUtils.isEmpty(vin)) {
            LogUtils.e(TAG, "BleDevice or vin is null ！！！");
            return false;
        }
        boolean matches;
        if (usesMacNameType()) {
            // In MAC mode a bleMac that is not a valid MAC address returns false without logging,
            // and the vin plays no part in the comparison.
            if (!DKString.isMacAddress(bleMac)) {
                return false;
            } else {
                matches = bleMac.equalsIgnoreCase(ble.getAddress());
                if (matches) {
                    LogUtils.i(TAG, "vin = " + vin, "bleMac = " + bleMac,
                            "nameType = " + SDKConfigManager.getBleNameType(),
                            "preName = " + SDKConfigManager.getBlePeripheralPrefix(),
                            "deviceName = " + ble.getName());
                }
            }
        } else {
            matches = matchesBleName(vin, ble);
        }
        return matches;
    }

    private static boolean matchesBleName(final String vin, final BluetoothDevice ble) {
        String preFix = SDKConfigManager.getBlePeripheralPrefix();
        boolean matches;
        // Names of ten characters or fewer are rejected before the prefix is stripped, so short or
        // unnamed advertisers never reach the substring step.
        if (TextUtils.isEmpty(ble.getName()) || ble.getName().length() <= 10) {
            LogUtils.i(TAG, "wrong ble name:" + ble.getName());
            return false;
        }
        String uuid = vin.toUpperCase();
        String name = ble.getName();
        // With prefix "QK" and name "QKABC1234567", the remainder "ABC1234567" must appear inside
        // the upper-cased vin; only the vin is upper-cased, so the name side stays case-sensitive.
        String bleUUID = name.substring(preFix.length());
        matches = name.startsWith(preFix) && uuid.contains(bleUUID);

        if (matches) {
            LogUtils.i(TAG, "vin = " + vin, "bleMac = " + ble.getName(),
                    "nameType = " + SDKConfigManager.getBleNameType(),
                    "preName = " + SDKConfigManager.getBlePeripheralPrefix(),
                    "deviceName = " + ble.getName());
        }
        return matches;
    }

    /**
     * Name types 2 and 4 select address matching; every other value falls through to name
     * matching.
     */
    private static boolean usesMacNameType() {
        return SDKConfigManager.getBleNameType() == 2
                || SDKConfigManager.getBleNameType() == 4;
    }
}
