/*
 * Works out a vehicle's BLE pairing state from one configured characteristic and reports it once
 * through a BondResult as 0x81 or 0x00. startReadBondState turns on notify and indicate for that
 * characteristic, and the success callback of either one issues a read. A successful read clears
 * readPending, so pushed values are parsed from then on as well. Every path ends in parseBondState
 * or reportFailure, and these share the resultReported flag, so only the first outcome reaches the
 * callback. stopListening sets readPending again, which makes later pushed values ignored, and
 * then stops notification.
 */
package com.quariria.key.ble.bond;

import com.quariria.key.components.dependence.ble.core.BleConnectionManager;
import com.quariria.key.components.dependence.ble.core.callback.BleIndicateCallback;
import com.quariria.key.components.dependence.ble.core.callback.BleNotifyCallback;
import com.quariria.key.components.dependence.ble.core.callback.BleReadCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.ByteTools;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 车辆蓝牙配对状态检查
 *
 */
public final class BleBondStateChecker {
    private static final String TAG = "BleBondStateChecker";

    /**
     * 获取结果回调
     */
    private BondResult resultCallback;

    /**
     * Peer device that the notify, indicate, read and stopNotify calls are sent to.
     */
    private BleDevice connection;

    /**
     * Service and characteristic UUIDs are read from SDKConfigManager once, in the constructor,
     * and are used for every later BLE call.
     */
    private String serviceUuid;
    private String characteristicUuid;

    /**
     * True while pushed values must be ignored: from construction until the first successful read,
     * and again after startReadBondState or stopListening.
     */
    private AtomicBoolean readPending;
    /**
     * Set once by getAndSet and never cleared, so each instance delivers at most one result.
     */
    private AtomicBoolean resultReported;

    public BleBondStateChecker(BleDevice bleConnection, BondResult result) {
        connection = bleConnection;

        serviceUuid = SDKConfigManager.getBlePairStatusServiceUuid();
        characteristicUuid = SDKConfigManager.getBlePairStatusCharacteristicUuid();
        resultCallback = result;

        resultReported = new AtomicBoolean(false);
        // Starts true, so a notification or indication that comes in before the first read
        // succeeds is logged and dropped.
        readPending = new AtomicBoolean(true);
    }

    /**
     * 根据配对状态特征值下发的数据，解析配对状态
     *
     * @param data 配对状态通知数据
     */
    private void parseBondState(byte[] data) {
        // Null or empty data counts as a failure and reports 0x00.
        if (data == null || data.length == 0) {
            LogUtils.i(TAG, "收到配对状态特征值下发的数据，但是数据无效");
            if (!resultReported.getAndSet(true)) {
                if (resultCallback == null) {
                    // A null callback is swapped for a plain BondResult, whose onResult is empty,
                    // so reporting goes through without a null check at the call.
                    resultCallback = new BondResult();
                }
                resultCallback.onResult(0x00);
            } else {
                LogUtils.i(TAG, "已经把结果回调到外面，不再重复回调");
            }
        } else {
            // Masking with 0x0F undoes sign extension: for data[0] = 0x81 (byte -127), >>4 gives
            // -8, and & 0x0F gives 8.
            int pairData = (data[0] >> 4) & 0x0F;
            LogUtils.i(TAG, "高位配对状态数据为：" + pairData);
            // A high nibble of 1 or 2 is an interim state. The method returns without setting
            // resultReported, so a later value can still decide the result.
            if (pairData == 1 || pairData == 2) {
                LogUtils.i(TAG,
                        "当前状态是" + ((pairData == 1) ? "未配对" : "配对中") + "状态，此状态不需要向外抛，等待其他状态回来；"
                                + "如果配对失败蓝牙会断开连接，虽然收不到该状态也不影响业务流程");
                return;
            }
            // The whole byte is compared as unsigned. Only 0x81 reports 0x81; for example 0x83 or
            // 0x30 falls to the else branch and reports 0x00.
            pairData = (data[0] & 0xFF);
            LogUtils.i(TAG, "配对状态数据为：" + (data[0] >> 4 & 0x0F) + (data[0] & 0x0F));
            if (pairData == 0x81) {
                if (!resultReported.getAndSet(true)) {
                    if (resultCallback == null) {
                        resultCallback = new BondResult();
                    }
                    resultCallback.onResult(0x81);
                } else {
                    LogUtils.i(TAG, "已经把结果回调到外面，不再重复回调");
                }

            } else {
                if (!resultReported.getAndSet(true)) {
                    if (resultCallback == null) {
                        resultCallback = new BondResult();
                    }
                    resultCallback.onResult(0x00);
                } else {
                    LogUtils.i(TAG, "已经把结果回调到外面，不再重复回调");
                }
            }
        }
    }

    /**
     * Idle means a read has completed since the last startReadBondState or stopListening.
     */
    private boolean isReadIdle() {
        return !readPending.get();
    }


    /**
     * 通知回调
     */
    private BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtils.i(TAG, "notify characteristic changed取得了配对状态");

            // Pushed values are parsed only after the read has finished, which keeps the two BLE
            // operations from running at once.
            if (isReadIdle()) {
                parseBondState(data);
            } else {
                String str = "";
                if (data != null) {
                    str = ByteTools.hexBytes2String(data);
                }
                LogUtils.i(TAG, "收到特征值下发的数据，数据为: " + str + "， 但是此时正在读取特征值，为了避免ble并发，此信号不作处理");
            }

        }

        @Override
        public void onNotifySuccess() {
            LogUtils.i(TAG, "配对状态特征值打开通知成功，开始读取特征值检测配对状态");
            // The read is issued only after notification is confirmed, so the current value is
            // fetched once change events can already arrive.
            BleConnectionManager.getInstance().read(connection, serviceUuid, characteristicUuid,
                    readCallback);
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            LogUtils.i(TAG, "onNotifyFailure exception code is " + exception.getCode() + "，errorMsg is  "
                    + exception.getDescription());
            LogUtils.i(TAG, "配对状态特征值打开通知失败");
            reportFailure();
        }
    };

    /**
     * Shared failure path for notify, indicate and read errors. It reports 0x00 unless a result
     * was already delivered.
     */
    private void reportFailure() {
        if (!resultReported.getAndSet(true)) {
            if (resultCallback == null) {
                resultCallback = new BondResult();
            }
            resultCallback.onResult(0x00);
        } else {
            LogUtils.i(TAG, "已经把结果回调到外面，不再重复回调");
        }
    }

    private BleIndicateCallback indicateCallback = new BleIndicateCallback() {

        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtils.i(TAG, "通过indicate characteristic changed取得了配对状态");

            if (isReadIdle()) {
                parseBondState(data);
            } else {
                String str = "";
                if (data != null) {
                    str = ByteTools.hexBytes2String(data);
                }
                LogUtils.i(TAG, "收到特征值下发的数据，数据为: " + str + "， 但是此时正在读取特征值，为了避免ble并发，此信号不作处理");
            }

        }

        @Override
        public void onIndicateSuccess() {
            LogUtils.i(TAG, "配对状态特征值打开通知成功，开始读取特征值检测配对状态");
            // Same read as in the notify success callback; if both notify and indicate succeed,
            // each one issues a read.
            BleConnectionManager.getInstance().read(connection, serviceUuid, characteristicUuid,
                    readCallback);
        }

        @Override
        public void onIndicateFailure(BleException exception) {
            LogUtils.i(TAG, "配对状态特征值打开通知失败");
            reportFailure();
        }
    };

    private BleReadCallback readCallback = new BleReadCallback() {

        @Override
        public void onReadSuccess(byte[] data) {
            LogUtils.i(TAG, "通过read callback取得了配对状态，把通知或者读取的状态置为false");
            // Cleared before parsing, so from now on notifications and indications are handled
            // too.
            readPending.set(false);

            parseBondState(data);

        }

        @Override
        public void onReadFailure(BleException exception) {
            LogUtils.i(TAG, "读取配对状态失败 exception code is " + exception.getCode() + "，errorMsg is  "
                    + exception.getDescription());
            reportFailure();
        }
    };

    /**
     * 通过配对状态特征值读取配对状态<br/>
     * 回调结果为 0x81 或 0x00<br/>
     */
    public final void startReadBondState() {
        LogUtils.i(TAG, "通过特征值读取配对状态 ---start---");
        // Blocks pushed values again until this round's read succeeds. Note that resultReported is
        // not reset here.
        readPending.set(true);

        BleConnectionManager.getInstance().openNotifyAndIndicate(connection, serviceUuid, characteristicUuid, notifyCallback,
                indicateCallback);
    }

    public final void stopListening() {
        readPending.set(true);
        LogUtils.i(this, "特征值服务关闭通知");
        BleConnectionManager.getInstance().stopNotify(connection, serviceUuid, characteristicUuid);
    }

}
