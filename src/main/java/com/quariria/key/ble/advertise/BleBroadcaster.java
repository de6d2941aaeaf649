/*
 * Advertises the phone as a key for one vehicle over BLE. The configured service UUID is broadcast
 * with the vehicle's hashed name as service data, non-connectable and in low-latency mode. Each
 * instance keeps one advertising callback, and a new startBroadcast stops the previous broadcast
 * first. Every result, including the immediate 4001 failure, reaches the callback through
 * MainHandler.
 */
package com.quariria.key.ble.advertise;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import com.quariria.key.business.SdkContext;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

import java.nio.charset.StandardCharsets;

/**
 * The phone's key broadcast to an authenticated vehicle: BLE advertising of the key service with
 * the vehicle's hashed name as service data. The result reaches the callback on the main thread.
 */
public class BleBroadcaster {
    private BluetoothLeAdvertiser advertiser;
    private AdvertiseCallback advertising;

    public void startBroadcast(String vin, final CommonCallback callback) {
        Context context = SdkContext.getContext();
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Null when the context, manager or adapter is missing, when Bluetooth is off, or when the
        // platform offers no LE advertiser; every one of these cases reports 4001.
        advertiser = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            post(callback, false, new QuaririaException(4001));
            return;
        }
        if (advertising != null) {
            // Stops the earlier broadcast so only one runs per instance; its callback is replaced
            // below.
            advertiser.stopAdvertising(advertising);
        }
        ParcelUuid service = ParcelUuid.fromString(SDKConfigManager.getBleServiceUUID());
        // The service data is the UTF-8 bytes of the hashed BLE name for this VIN, keyed by the
        // same service UUID that is advertised.
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceUuid(service)
                .addServiceData(service, KeyCryptoUtil.getHashedBleName(vin).getBytes(StandardCharsets.UTF_8))
                .build();
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(false)
                .build();
        advertising = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                post(callback, true, null);
            }

            @Override
            public void onStartFailure(int errorCode) {
                // Reported as SDK code 4009, with the platform's advertise error code kept in the
                // message.
                post(callback, false, new QuaririaException(4009, "broadcast failed: " + errorCode));
            }
        };
        advertiser.startAdvertising(settings, data, advertising);
    }

    private static void post(final CommonCallback callback, final boolean success, final QuaririaException error) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(success, error);
            }
        });
    }
}
