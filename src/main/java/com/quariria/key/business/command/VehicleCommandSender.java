/*
 * Sends one command over the vehicle's BLE link and turns the write and the vehicle's reply into
 * listener calls on the main handler. send() first checks that the SDK is initialised and the
 * vehicle connected, then hands a BleVehicleCommandRequest to the vin's agent with the vin's
 * BleDevice. A failed check or write ends in onSendFail; a written command ends in
 * onExecuteSuccess or onExecuteFail, optionally preceded by the raw reply bytes.
 */
package com.quariria.key.business.command;

import com.quariria.key.agent.AgentLocator;
import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleResponse;
import com.quariria.key.ble.bean.send.BleVehicleCommandRequest;
import com.quariria.key.ble.controller.ResponseListener;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.core.SdkHolder;
import com.quariria.key.error.QuaririaErrorCode;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.key.tools.MainHandler;

import java.util.Arrays;

/**
 * Sends a vehicle command over the connected vehicle's BLE link and reports it to the
 * VehicleCommandListener: onExecuting once written, then onExecuteSuccess / onExecuteFail from the
 * vehicle's response (result 0 is success; the data is the reason, then the command's values);
 * onSendFail when the command can't be sent.
 */
public final class VehicleCommandSender {

    private VehicleCommandSender() {
    }

    public static void send(final QuaririaVehicleCommand command) {
        // One response object, carrying vin and code, is shared by every callback of this send, so
        // the reply fills in the same instance that onExecuting received.
        final QuaririaVehicleCommandResponse response = new QuaririaVehicleCommandResponse(command.getVin(), command.getCommandCode());
        // Checks run in this order and each returns after posting, so an uninitialised SDK reports
        // NOT_INITIALIZED even when the vehicle is also disconnected.
        if (!SdkContext.isInitialized()) {
            post(response, new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED), true);
            return;
        }
        if (!VehicleRegistry.getInstance().get(command.getVin()).isConnected()) {
            post(response, new QuaririaException(QuaririaErrorCode.VEHICLE_NOT_CONNECTED), true);
            return;
        }
        AgentLocator.getInstance().get(command.getVin()).send(BleRegistry.getInstance().get(command.getVin()).getBleDevice(),
                new BleVehicleCommandRequest(command.getCommandCode(), command.getTag()), new WriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // A write may arrive in chunks; onExecuting is posted once, after the last
                        // one, e.g. with three chunks only at current 3 of total 3.
                        if (current == total) {
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener().onExecuting(response);
                                }
                            });
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        post(response, new QuaririaException(exception.getCode(), exception.getDescription()), true);
                    }
                }, new ResponseListener() {
                    @Override
                    public void onFail(BleFailure failure) {
                        // Reaching the reply stage means the command went out, so this failure is
                        // reported as onExecuteFail rather than onSendFail.
                        post(response, new QuaririaException(failure), false);
                    }

                    @Override
                    public void onReceive(Object o, BleWholeProtocol protocol) {
                        final BleResponse reply = (BleResponse) o;
                        byte[] data = reply.getData();
                        response.setResult(reply.getResult());
                        // The first data byte is the reason and the rest are the values: data {5,
                        // 26, 2} gives reason 5 and values {26, 2}; empty data gives reason 0, and
                        // a single byte leaves the default value array.
                        response.setReason(data.length > 0 ? data[0] : 0);
                        if (data.length > 1) {
                            response.setCommandValue(Arrays.copyOfRange(data, 1, data.length));
                        }
                        final QuaririaException error = reply.getResult() == 0 ? null
                                : new QuaririaException(QuaririaErrorCode.EXECUTING, "执行失败，原因 " + response.getReason());
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // The raw protocol bytes go first, with the same error the result
                                // callback gets.
                                if (listener().isEnableCommandRawDataReturn()) {
                                    listener().onReceiveCommandRawData(protocol.toBytes(), error);
                                }
                                if (error == null) {
                                    listener().onExecuteSuccess(response);
                                } else {
                                    listener().onExecuteFail(response, error);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * The listener is looked up at each callback, not captured at send, so a listener set in the
     * meantime receives the later events.
     */
    private static VehicleCommandListener listener() {
        return SdkHolder.getInstance().getCommandListener();
    }

    /**
     * notSent chooses onSendFail for commands that never left the phone and onExecuteFail for ones
     * that did; either way the call runs on the main handler.
     */
    private static void post(final QuaririaVehicleCommandResponse response, final QuaririaException error, final boolean notSent) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (notSent) {
                    listener().onSendFail(response, error);
                } else {
                    listener().onExecuteFail(response, error);
                }
            }
        });
    }
}
