/*
 * Sends cached calibration data to a vehicle over BLE and reports the outcome through a
 * QuaririaCallback. startCalibration reads the hex string stored in BleCalibrateCache. If nothing
 * is cached, it asks the SDK listener for a calibration and reports success at once; otherwise it
 * picks the plain or the PKI request type from the vehicle's key property. Both branches find the
 * device controller and BLE device by VIN and send the request, and a write failure, a response
 * failure or a 0x3F result becomes onError. The callback is kept in an instance field that the
 * asynchronous listeners read when they fire.
 */
package com.quariria.key.business.calibrate.module;

import android.text.TextUtils;

import com.quariria.key.core.SdkHolder;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.ble.controller.ResponseListener;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendSingleCalibrationResponse;
import com.quariria.key.ble.bean.recv.BleSendSingleCalibrationResponse;
import com.quariria.key.ble.bean.send.BlePKISendSingleCalibrationRequest;
import com.quariria.key.ble.bean.send.BleSendSingleCalibrationRequest;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.registry.BleDeviceRegistry;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.agent.AgentLocator;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.StringUtils;

/**
 * <p>
 * 主要功能:  发送校准
 */

public class CalibrationSender {

    /**
     * Shared between the call and its listeners, which read it only when they fire, so a later
     * startCalibration call on the same instance replaces the callback that earlier pending
     * requests report to; when it is null every outcome is only logged.
     */
    QuaririaCallback callback;

    /**
     * 发送校准
     *
     * @param vin      车架号
     * @param callback 回调
     */
    public final void startCalibration (final String vin, QuaririaCallback callback) {
        this.callback = callback;
        // The cache is initialised with the SDK context before reading; the value it holds is a
        // hex string that is decoded to bytes before sending.
        String calibrateData = BleCalibrateCache.getInstance().init(SdkContext.getContext()).getCalibrateData();
        // With nothing cached there is nothing to send: both listener overloads are notified, the
        // no-argument one first, and the caller still gets onSuccess rather than an error.
        if (StringUtils.isEmpty(calibrateData)) {
            SdkHolder.getInstance().getListener().onCalibrateRequest();
            SdkHolder.getInstance().getListener().onCalibrateRequest(vin);
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else {
            //先判断pki模式
            if(!DigitalKeyStore.isCertKey(((VehicleConnector) VehicleRegistry.getInstance().get(vin)).getVehicleProperty())){
                BleSendSingleCalibrationRequest request = new BleSendSingleCalibrationRequest();
                // The payload is the cached hex string decoded to bytes, e.g. "0A1B" gives the two
                // bytes 0x0A and 0x1B.
                request.setParam(vin, ByteTools.hexStringToBytes(calibrateData));
                LogUtils.d(CalibrationSender.class, "calibration()");
                // Controller and device both come from registries keyed by VIN; if vin is empty
                // the device stays null and null is what gets passed to send.
                BleDeviceController deviceController = (BleDeviceController) AgentLocator.getInstance().get(vin);
                BleDeviceRegistry deviceRegistry = BleRegistry.getInstance();
                BleDevice bleDevice = null;
                if (!TextUtils.isEmpty(vin)) {
                    BleBizConnector bleBizConnector = (BleBizConnector) deviceRegistry.get(vin);
                    bleDevice = bleBizConnector.getBleDevice();
                }
                // The write callback covers sending the request and the response listener covers
                // the vehicle's reply, so a call can end in onError from either path.
                deviceController.send(bleDevice, request, new WriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e(CalibrationSender.class, "calibration onWriteFailure() exception:" + exception);
                        if (CalibrationSender.this.callback != null) {
                            // The BLE exception's code and description are carried over into the
                            // QuaririaException.
                            CalibrationSender.this.callback.onError(new QuaririaException(exception.getCode(), exception.getDescription()));
                        }
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // A successful write is only logged; success is reported only once a
                        // response arrives.
                        LogUtils.d(CalibrationSender.class, "calibration onWriteSuccess");
                    }
                }, new ResponseListener() {
                    @Override
                    public void onFail(BleFailure failure) {
                        LogUtils.e(CalibrationSender.class, "calibration onFail(),exception:" + failure);
                        if (CalibrationSender.this.callback != null) {
                            // Response failures wrap the whole BleFailure instead of passing a
                            // code and description.
                            CalibrationSender.this.callback.onError(new QuaririaException(failure));
                        }
                    }

                    @Override
                    public void onReceive(Object o, BleWholeProtocol too) {
                        BleSendSingleCalibrationResponse data = (BleSendSingleCalibrationResponse) o;
                        // Result 0x3F is the vehicle's failure, as in the module calibration, and is
                        // reported as 7002. Any other answer counts as success.
                        LogUtils.d(CalibrationSender.class, "calibration onReceive() data.getResult()" + data.getResult());
                        // Example: a result of 0x00 gives onSuccess, a result of 0x3F gives
                        // onError with code 7002, and with a null callback neither is reported.
                        if (CalibrationSender.this.callback != null && data.getResult() != 0x3F) {
                            CalibrationSender.this.callback.onSuccess();
                        } else if (CalibrationSender.this.callback != null) {
                            CalibrationSender.this.callback.onError(new QuaririaException(7002));
                        }
                    }
                });
            }else if(DigitalKeyStore.isCertKey(((VehicleConnector) VehicleRegistry.getInstance().get(vin)).getVehicleProperty())){
                // Certificate keys use the PKI request and response types; apart from those types
                // the steps match the plain branch above.
                BlePKISendSingleCalibrationRequest request = new BlePKISendSingleCalibrationRequest();
                request.setParam(vin, ByteTools.hexStringToBytes(calibrateData));
                LogUtils.d(CalibrationSender.class, "calibration()");
                BleDeviceController deviceController = (BleDeviceController) AgentLocator.getInstance().get(vin);
                BleDeviceRegistry deviceRegistry = BleRegistry.getInstance();
                BleDevice bleDevice = null;
                if (!TextUtils.isEmpty(vin)) {
                    BleBizConnector bleBizConnector = (BleBizConnector) deviceRegistry.get(vin);
                    bleDevice = bleBizConnector.getBleDevice();
                }
                deviceController.send(bleDevice, request, new WriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e(CalibrationSender.class, "calibration onWriteFailure() exception:" + exception);
                        if (CalibrationSender.this.callback != null) {
                            CalibrationSender.this.callback.onError(new QuaririaException(exception.getCode(), exception.getDescription()));
                        }
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d(CalibrationSender.class, "calibration onWriteSuccess");
                    }
                }, new ResponseListener() {
                    @Override
                    public void onFail(BleFailure failure) {
                        LogUtils.e(CalibrationSender.class, "calibration onFail(),exception:" + failure);
                        if (CalibrationSender.this.callback != null) {
                            CalibrationSender.this.callback.onError(new QuaririaException(failure));
                        }
                    }

                    @Override
                    public void onReceive(Object o, BleWholeProtocol too) {
                        // The cast must match the request that was sent; a reply of another type
                        // would throw ClassCastException here.
                        BlePKISendSingleCalibrationResponse data = (BlePKISendSingleCalibrationResponse) o;
                        // As in the other branch, only result 0x3F is a failure.
                        LogUtils.d(CalibrationSender.class, "calibration onReceive() data.getResult()" + data.getResult());
                        if (CalibrationSender.this.callback != null && data.getResult() != 0x3F) {
                            CalibrationSender.this.callback.onSuccess();
                        } else if (CalibrationSender.this.callback != null) {
                            CalibrationSender.this.callback.onError(new QuaririaException(7002));
                        }
                    }
                });
            }

        }

    }
}
