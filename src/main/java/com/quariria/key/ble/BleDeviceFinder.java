package com.quariria.key.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.quariria.key.ble2.BleDeviceHelper;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;

import java.util.List;

/**
 * Finds the vehicle among the devices the system already knows.
 */
@SuppressLint("MissingPermission")
final class BleDeviceFinder {

    private BleDeviceFinder() {
    }

    /** A scanned device that is already paired can be connected at once. */
    static boolean isTarget(BleDevice bleDevice) {
        return bleDevice != null && bleDevice.isPaired();
    }

    /** The vehicle's device if the system holds a GATT link to it, else null. */
    static BluetoothDevice findConnectedDevice(Context context, String code, String model) {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT);
            for (BluetoothDevice device : devices) {
                if (BleDeviceHelper.isTargetDevice(code, model, device)) {
                    return device;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
