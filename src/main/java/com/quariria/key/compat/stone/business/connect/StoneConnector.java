/*
 * Subscribes to the vehicle's notify characteristic through
 * BleConnectionManager.openNotifyAndIndicate, giving it both a notify and an indicate callback.
 * Each incoming frame is routed to the agent that AgentLocator holds for the code passed to
 * connect. Success or failure of either subscription goes to the same NotifyCallback, with
 * failures reported as error 4009 carrying the BLE exception's text. release stops notification on
 * the same service and characteristic.
 */
package com.quariria.key.compat.stone.business.connect;

import com.quariria.key.agent.AgentLocator;
import com.quariria.key.components.dependence.ble.core.BleConnectionManager;
import com.quariria.key.components.dependence.ble.core.callback.BleIndicateCallback;
import com.quariria.key.components.dependence.ble.core.callback.BleNotifyCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;

/**
 * Opens the vehicle's data channel (notify or indicate on the key service) of a connected device
 * and hands every frame to the vehicle's BleDeviceController.
 */
public final class StoneConnector {

    /**
     * code is the AgentLocator key for every frame this subscription delivers.
     */
    public void connect(BleDevice bleDevice, final String code, final NotifyCallback callback) {
        BleConnectionManager.getInstance().openNotifyAndIndicate(bleDevice, SDKConfigManager.getBleServiceUUID(),
                SDKConfigManager.getBleNotifyCharacteristicUuid(), new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // The exception is null on success, as NotifyCallback requires.
                        callback.onNotifyResult(true, null);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        callback.onNotifyResult(false, new QuaririaException(4009, exception.toString()));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // The agent is looked up again for each frame, not once when connect is
                        // called.
                        AgentLocator.getInstance().get(code).onReceive(data);
                    }
                }, new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        callback.onNotifyResult(true, null);
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        callback.onNotifyResult(false, new QuaririaException(4009, exception.toString()));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Indicated frames take the same route as notified ones, so the agent
                        // cannot tell which path a frame used.
                        AgentLocator.getInstance().get(code).onReceive(data);
                    }
                });
    }

    /**
     * The UUIDs are read again from SDKConfigManager at call time; they must still match the ones
     * used in connect.
     */
    public void release(BleDevice bleDevice) {
        BleConnectionManager.getInstance().stopNotify(bleDevice, SDKConfigManager.getBleServiceUUID(),
                SDKConfigManager.getBleNotifyCharacteristicUuid());
    }
}
