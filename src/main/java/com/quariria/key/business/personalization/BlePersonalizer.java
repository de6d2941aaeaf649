/*
 * Sends a personalization profile string for a VIN to the vehicle over BLE and reports the outcome
 * through a ResultCallback. Each entry point builds a request (plain or PKI variant), looks up the
 * BLE device from the registry and the controller for that VIN, then hands both a write listener
 * and a response listener to the controller's send. A write failure or a response failure ends in
 * a false result, and once a reply arrives its result code decides success or failure. Every
 * outcome that reaches the callback also records a deferred analytics event carrying the VIN and a
 * state of "1" for success or "0" for failure.
 */
package com.quariria.key.business.personalization;

import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.agent.AgentLocator;
import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKIPersonalizedResponse;
import com.quariria.key.ble.bean.recv.BlePersonalizedResponse;
import com.quariria.key.ble.bean.send.BlePKIPersonalizedRequest;
import com.quariria.key.ble.bean.send.BlePersonalizedRequest;
import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.ble.controller.ResponseListener;
import com.quariria.key.compat.stone.business.error.BusinessError;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.dependence.ble.core.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.registry.BleDeviceRegistry;

public class BlePersonalizer {

    /**
     * Plain (non-PKI) variant; PersonalizationManager picks between this and setPersonalProfilePki
     * from the vehicle's key type, and the profile string is passed through unchanged.
     */
    static void setPersonalProfile(final String vin, String profile, final ResultCallback callback) {
        BlePersonalizedRequest blePersonalizedRequest = new BlePersonalizedRequest();
        blePersonalizedRequest.setVin(vin);
        blePersonalizedRequest.setProfile(profile);

        BleRegistry bleDeviceRegistry = BleRegistry.getDeviceRegistry();
        // An empty or null VIN gives a null device instead of a registry lookup, and that null is
        // still handed to send.
        BleDevice bleDevice = TextUtils.isEmpty(vin) ? null : bleDeviceRegistry.get(vin).getBleDevice();

        BleDeviceController bleDeviceController = AgentLocator.getInstance().get(vin);
        bleDeviceController.send(bleDevice, blePersonalizedRequest, new WriteCallback() {
            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(BlePersonalizer.class, "setPersonalProfile BlePersonalizedRequest : onWriteFailure");
                // A null exception maps to error code -1, so the caller and the analytics event
                // always get a numeric code; for example, getCode() of 5 becomes BusinessError(5).
                int errorCode = exception == null
                        ? -1
                        : exception.getCode();
                AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "0").put("error_code", String.valueOf(errorCode)));
                BusinessError result = new BusinessError(errorCode);
                callback.onResult(false, result);
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.d(BlePersonalizer.class, "sendPersonalized2Ble() send() onWriteSuccess() ");
            }
        }, new ResponseListener() {
            @Override
            public void onFail(BleFailure failure) {
                // The BusinessError is built first so the analytics event reports the same error
                // code that the caller receives.
                BusinessError result = new BusinessError(failure);
                AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "0").put("error_code", String.valueOf(result.getErrorCode())));
                callback.onResult(false, result);
            }

            @Override
            public void onReceive(Object response, BleWholeProtocol bleWholeProtocol) {
                BlePersonalizedResponse blePersonalizedResponse = (BlePersonalizedResponse) response;
                // Results -13 and 0 both count as success with BusinessError(0), while 63 and 3
                // map to error 9999 with a fixed failure message; any other result code records
                // nothing and leaves the callback uncalled.
                if (blePersonalizedResponse.getResult() == -13 || blePersonalizedResponse.getResult() == 0) {
                    AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "1"));
                    callback.onResult(true, new BusinessError(0));
                } else if (blePersonalizedResponse.getResult() == 63 || blePersonalizedResponse.getResult() == 3) {
                    BusinessError result = new BusinessError(9999, "写个性化设置失败");
                    AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "0").put("error_code", String.valueOf(result.getErrorCode())));
                    callback.onResult(false, result);
                }
            }
        });
    }

    /**
     * Same flow as setPersonalProfile but with the PKI request and response types; the
     * write-failure, response-failure and result-code handling are identical.
     */
    static void setPersonalProfilePki(final String vin, String profile, final ResultCallback callback) {
        BlePKIPersonalizedRequest blePKIPersonalizedRequest = new BlePKIPersonalizedRequest();
        blePKIPersonalizedRequest.setVin(vin);
        blePKIPersonalizedRequest.setProfile(profile);

        BleRegistry bleDeviceRegistry = BleRegistry.getDeviceRegistry();
        BleDevice bleDevice = TextUtils.isEmpty(vin) ? null : bleDeviceRegistry.get(vin).getBleDevice();

        BleDeviceController bleDeviceController = AgentLocator.getInstance().get(vin);
        bleDeviceController.send(bleDevice, blePKIPersonalizedRequest, new WriteCallback() {
            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(BlePersonalizer.class, "setPersonalProfile BlePersonalizedRequest : onWriteFailure");
                int errorCode = exception == null
                        ? -1
                        : exception.getCode();
                AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "0").put("error_code", String.valueOf(errorCode)));
                BusinessError result = new BusinessError(errorCode);
                callback.onResult(false, result);
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.d(BlePersonalizer.class, "sendPersonalized2Ble() send() onWriteSuccess() ");
            }
        }, new ResponseListener() {
            @Override
            public void onFail(BleFailure failure) {
                BusinessError result = new BusinessError(failure);
                AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "0").put("error_code", String.valueOf(result.getErrorCode())));
                callback.onResult(false, result);
            }

            @Override
            public void onReceive(Object response, BleWholeProtocol bleWholeProtocol) {
                // The response must be a BlePKIPersonalizedResponse, matching the request type
                // sent above, or this cast throws.
                BlePKIPersonalizedResponse blePKIPersonalizedResponse = (BlePKIPersonalizedResponse) response;
                if (blePKIPersonalizedResponse.getResult() == -13 || blePKIPersonalizedResponse.getResult() == 0) {
                    AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "1"));
                    callback.onResult(true, new BusinessError(0));
                } else if (blePKIPersonalizedResponse.getResult() == 63 || blePKIPersonalizedResponse.getResult() == 3) {
                    BusinessError result = new BusinessError(9999, "写个性化设置失败");
                    AnalyticsReporter.getInstance().recordEventDeferred("001998002", new AnalyticsValue().put("vin", vin).put("state", "0").put("error_code", String.valueOf(result.getErrorCode())));
                    callback.onResult(false, result);
                }
            }
        });
    }

    /**
     * onResult is a no-op by default, so callers override it; in the paths above, result is true
     * only together with BusinessError(0).
     */
    public static class ResultCallback {
        public void onResult(boolean result, BusinessError errorCode) {
        }
    }
}
