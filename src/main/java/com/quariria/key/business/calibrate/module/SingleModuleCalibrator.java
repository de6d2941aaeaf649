/*
 * Runs one step of a three-step module calibration on a connected vehicle and, when the step-three
 * reply reports success, stores the returned calibration data. calibrateModule first runs the
 * connection precheck. It then builds a request for the step, starts a timeout task with command
 * id 1408, 1409 or 1410, registers it in CalibrationTaskManager and sends the request over BLE.
 * Each final outcome (write failure, response failure, success, 0x3F or an unknown result) removes
 * all three task ids and calls back, while an in-progress reply keeps the task and waits. The
 * instance holds no per-call state; each call's state lives in its own listeners.
 */
package com.quariria.key.business.calibrate.module;

import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.ble.controller.ResponseListener;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleSingleCalibrationResponse;
import com.quariria.key.ble.bean.send.BleSingleCalibrationRequest;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.check.rule.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.task.CalibrationTask;
import com.quariria.key.compat.stone.business.task.CalibrationTaskManager;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.registry.BleDeviceRegistry;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.agent.AgentLocator;

public final class SingleModuleCalibrator {

    /**
     * Created eagerly when the class loads and returned by getInstance.
     */
    private static SingleModuleCalibrator instance = new SingleModuleCalibrator();

    private SingleModuleCalibrator() {
    }

    public static SingleModuleCalibrator getInstance() {
        return instance;
    }

    public final void calibrateModule(final String vin, final int step, final QuaririaCallback callback) {
        final SingleModuleCalibrator calibrator = this;
        LogUtils.d(this, "bleUserMatch() vin:" + vin);

        // The precheck yields an exception describing the first failed check, or null when the
        // checks pass; a non-null result is reported and nothing is sent.
        QuaririaException quaririaException = new ConnectionPrecheck()
                .withVin(vin).checkVehicle()
                .checkConnection()
                .check(SdkContext.getContext());

        if (quaririaException != null) {
            callback.onError(quaririaException);
            return;
        }

        VehicleConnector connectionAgent = (VehicleConnector) VehicleRegistry.getInstance().get(vin);

        // Connection is tested again on the connector itself; when it is not connected the caller
        // gets code 4006 and no task is created.
        if (connectionAgent.isConnected()) {
            BleSingleCalibrationRequest request = new BleSingleCalibrationRequest();
            request.setVin(vin);
            request.setCalibrateStep(step);

            //创建任务 3个阶段, 值分别为 1408, 1409, 1410
            CalibrationTask calibrationTask = new CalibrationTask();
            // setTimeoutListener returns the task that is configured below; the timeout reports
            // code 7001 but removes no task.
            CalibrationTask configuredTask = calibrationTask.setTimeoutListener(new CalibrationTask.TimeoutListener() {
                @Override
                public void onTimeout() {
                    callback.onError(new QuaririaException(7001));
                }
            });

            // The step maps to a command id: 1 gives 1408, 2 gives 1409, 3 gives 1410; any other
            // step leaves the id at 1, so step 4 starts a task with command 1.
            int commandId = 1;
            switch (step) {
                case 1:
                    commandId = 1408;
                    break;
                case 2:
                    commandId = 1409;
                    break;
                case 3:
                    commandId = 1410;
                    break;
            }

            // The task is started and registered before the request goes out, so its timeout runs
            // from before the write.
            configuredTask.setCommand(commandId).start();

            CalibrationTaskManager.getInstance().addTask(calibrationTask);

            BleDeviceController deviceController = (BleDeviceController) AgentLocator.getInstance()
                    .get(vin);
            BleDeviceRegistry deviceRegistry = BleRegistry.getInstance();
            BleDevice bleDevice = null;
            if (!TextUtils.isEmpty(vin)) {
                BleBizConnector bleBizConnector = (BleBizConnector) deviceRegistry.get(vin);
                bleDevice = bleBizConnector.getBleDevice();
            }
            deviceController.send(bleDevice, request, new WriteCallback() {
                @Override
                public void onWriteFailure(BleException exception) {
                    LogUtils.e(this, "bleUserMatch onWriteFailure --------");
                    // All three ids are removed whatever step was started, because the task's id
                    // depends on the step and this listener does not keep it.
                    CalibrationTaskManager.getInstance().removeTask(1408);
                    CalibrationTaskManager.getInstance().removeTask(1409);
                    CalibrationTaskManager.getInstance().removeTask(1410);

                    callback.onError(new QuaririaException(9999));
                }

                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.d(this, "bleUserMatch onWriteSuccess --------");
                }
            }, new ResponseListener() {
                @Override
                public void onFail(BleFailure failure) {
                    LogUtils.e(this, "bleUserMatch onReceive onFail--------");
                    callback.onError(new QuaririaException(failure));

                    CalibrationTaskManager.getInstance().removeTask(1408);
                    CalibrationTaskManager.getInstance().removeTask(1409);
                    CalibrationTaskManager.getInstance().removeTask(1410);
                }

                @Override
                public void onReceive(Object o, BleWholeProtocol too) {
                    BleSingleCalibrationResponse data = (BleSingleCalibrationResponse) o;
                    LogUtils.d(calibrator, "分析单模块校准结果");
                    // The result is narrowed to a byte, so the case labels compare against
                    // sign-extended values: 0xF3 as a byte is -13, which equals the int
                    // 0xFFFFFFF3, while 0x5A and 0x3F are positive and match as written.
                    byte result = (byte) data.getResult();
                    switch (result) {
                        // An in-progress reply neither calls back nor removes tasks, so the
                        // request stays open until a final result arrives or the task times out.
                        case (byte) 0x5A://执行中
                            LogUtils.d(calibrator, "单模块校准进行中");
                            break;
                        case 0xFFFFFFF3://成功
                            LogUtils.e(calibrator, "单模块校准结果成功");
                            // Data is stored only when the reply's action equals the command word
                            // for 1410 under the current GATT version, i.e. on step three; earlier
                            // successful steps just report success.
                            if (data.getAction() == SpecialCommand.getCommandWord(1410, SDKConfigManager.getGattVersion())) {
                                String calibrationKey = data.getCalibrationData();
                                if (!TextUtils.isEmpty(calibrationKey)) {
                                    // The data is set in the cache under this vin and then
                                    // persisted with onSave; an empty calibration string is not
                                    // stored.
                                    BleCalibrateCache.getInstance().init(SdkContext.getContext()).setCalibrateData(vin, calibrationKey).onSave(SdkContext.getContext());
                                    LogUtils.d(calibrator, "单模块校准结束，存储数据完成, " + calibrationKey);
                                } else {
                                    LogUtils.d(calibrator, "单模块校准结束，但是没有数据");
                                }
                            }

                            CalibrationTaskManager.getInstance().removeTask(1408);
                            CalibrationTaskManager.getInstance().removeTask(1409);
                            CalibrationTaskManager.getInstance().removeTask(1410);

                            callback.onSuccess();
                            break;
                        case 0x3F://失败
                            LogUtils.d(calibrator, "单模块校准失败");
                            CalibrationTaskManager.getInstance().removeTask(1408);
                            CalibrationTaskManager.getInstance().removeTask(1409);
                            CalibrationTaskManager.getInstance().removeTask(1410);

                            callback.onError(new QuaririaException(7002));
                            break;
                        // Any other result value is handled like 0x3F and is also reported as
                        // 7002.
                        default://异常
                            LogUtils.e(calibrator, "单模块校准结果异常");

                            CalibrationTaskManager.getInstance().removeTask(1408);
                            CalibrationTaskManager.getInstance().removeTask(1409);
                            CalibrationTaskManager.getInstance().removeTask(1410);

                            callback.onError(new QuaririaException(7002));
                            break;
                    }
                }
            });
        } else {
            callback.onError(new QuaririaException(4006));
        }
    }
}
