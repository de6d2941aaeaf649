package com.quariria.key;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.compat.stone.business.bean.VckShareBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.ble.BlePeripheralProperty;
import com.quariria.key.config.log.QuaririaLogListener;
import com.quariria.key.core.SdkHolder;
import com.quariria.key.error.QuaririaErrorCode;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.key.listener.VehicleConnectListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Public entry point of the digital-key SDK. Settings and listeners are kept here; key jobs go to
 * the SDK's internal classes. Results reach the app through the callbacks on the main thread.
 */
public final class QuaririaSecureKeyManager {
    private static final String TAG = "QuaririaSecureKeyManager";
    /** Reason given when the security provider (TA / native engine) is not part of the build. */
    static final String NO_SECURITY_PROVIDER = "security provider (TA engine) not available in this build";
    /** Reason given for vehicle-side (BLE) jobs whose internal path is not part of the build. */
    static final String NO_BLE_PATH = "vehicle BLE path not available in this build";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private QuaririaSecureKeyManager() {
    }

    // ---- init / session ----

    /**
     * Stores the account and server settings, then initialises the security provider. The provider
     * is not in this build, so init ends with 1010 and the SDK stays uninitialised.
     */
    public static void initSecureKey(Context context, QuaririaInitConfiguration configuration, final QuaririaCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        if (context == null || configuration == null) {
            postError(callback, new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input context/configuration"));
            return;
        }
        SdkContext.attach(context, configuration);
        LogUtils.d(TAG, "initSecureKey userId=", configuration.getUserId(), " baseUrl=", configuration.getBaseUrl());
        SdkContext.setInitialized(false);
        postError(callback, new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED, NO_SECURITY_PROVIDER));
    }

    /** 0 when initialised, 1 otherwise. */
    public static int getInitializationStatus() {
        return SdkContext.isInitialized() ? QuaririaErrorCode.OK : 1;
    }

    /** Clears the account settings and the initialised state. */
    public static void logout() {
        LogUtils.d(TAG, "logout");
        SdkContext.clearAccount();
        SDKConfigManager.setEnableVehicleStatus(false);
    }

    public static void enableLog(boolean enable) {
        LogUtils.setEnabled(enable);
    }

    public static void setLogListener(QuaririaLogListener listener) {
        LogUtils.setLogListener(listener);
    }

    // ---- configuration ----

    public static void setBlePeripheralProperty(BlePeripheralProperty property) {
        if (property == null) {
            return;
        }
        if (property.getBleNamePrefix() != null) {
            QuaririaSdkConfig.setBleNamePrefix(property.getBleNamePrefix());
        }
        QuaririaSdkConfig.setBleMtuSize(property.getBleMtuSize());
        QuaririaSdkConfig.setBleNameType(property.getBleNameType());
    }

    public static void setVehicleActivationType(int type) {
        QuaririaSdkConfig.setActivationType(type);
    }

    public static void setShareKeyOfflineUsageTime(int times) {
        QuaririaSdkConfig.setOfflineUsageTime(times);
    }

    public static void setRtcCalibrationType(int type) {
        QuaririaSdkConfig.setRtcCalibrateType(type);
    }

    public static void enableProfileSetting(boolean enable) {
        SDKConfigManager.setEnableProfileSetting(enable);
    }

    public static void enableVehicleStatus(boolean enable) {
        SDKConfigManager.setEnableVehicleStatus(enable);
    }

    // ---- vehicle connection (BLE) ----

    public static void setVehicleConnectListener(VehicleConnectListener listener) {
        SdkHolder.getInstance().setVehicleListener(listener);
    }

    public static void setVehicleCommandListener(VehicleCommandListener listener) {
        SdkHolder.getInstance().setCommandListener(listener);
    }

    /** 0 connected, 3001 connecting, 1 otherwise. No BLE link is made in this build, so 1. */
    public static int getVehicleConnectionStatus(String vin) {
        return 1;
    }

    /** 1010 when not initialised; otherwise 0, as no vehicle is connected. */
    public static int disconnectVehicle(String vin) {
        if (!SdkContext.isInitialized()) {
            return QuaririaErrorCode.NOT_INITIALIZED;
        }
        return QuaririaErrorCode.OK;
    }

    public static int connectVehicle(String bleId, String vin) {
        return connectVehicle(new QuaririaVehicleProperty().setVin(vin).setBleId(bleId));
    }

    /**
     * Pre-checks as the SDK's connector does (vehicle info 3000, init 1010), then the BLE connect,
     * which is not in this build: onConnectFail with 4009. Returns 0 when a connect started, else 1.
     */
    public static int connectVehicle(QuaririaVehicleProperty property) {
        return connect(property, false);
    }

    public static int connectVehicleAutomatic(QuaririaVehicleProperty property) {
        return connect(property, true);
    }

    private static int connect(QuaririaVehicleProperty property, boolean automatic) {
        final String vin = property == null ? null : property.getVin();
        LogUtils.d(TAG, automatic ? "connectVehicleAutomatic " : "connectVehicle ", property == null ? "null" : property.getDescription());
        final QuaririaException error;
        if (property == null || !property.isValid()) {
            error = new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "目标车辆属性配置错误，无法连接");
        } else if (!SdkContext.isInitialized()) {
            error = new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED);
        } else {
            error = new QuaririaException(QuaririaErrorCode.CONNECT_FAILED, NO_BLE_PATH);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                SdkHolder.getInstance().getVehicleListener().onConnectFail(vin, error);
            }
        });
        return 1;
    }

    /** Commands need a connected vehicle; none is connected, so onSendFail with 4006. */
    public static void sendVehicleCommand(final QuaririaVehicleCommand command) {
        if (command == null) {
            return;
        }
        final QuaririaVehicleCommandResponse response = new QuaririaVehicleCommandResponse(command.getVin(), command.getCommandCode());
        final QuaririaException error = SdkContext.isInitialized()
                ? new QuaririaException(QuaririaErrorCode.VEHICLE_NOT_CONNECTED)
                : new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                SdkHolder.getInstance().getCommandListener().onSendFail(response, error);
            }
        });
    }

    /** Activation runs over BLE (VehicleActivator); checks 3000/1010, then 4009 as the BLE path is absent. */
    public static void enableSecureKey(String bleMac, String vin, String ven, QuaririaCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        if (TextUtils.isEmpty(vin)) {
            postError(callback, new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"vin\""));
        } else if (!SdkContext.isInitialized()) {
            postError(callback, new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED));
        } else {
            postError(callback, new QuaririaException(QuaririaErrorCode.CONNECT_FAILED, NO_BLE_PATH));
        }
    }

    // ---- keys (HTTP) ----

    public static void getOwnedSecureKeys(HashMap<String, Object> params, QuaririaKeysCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        if (!SdkContext.isInitialized()) {
            postError(callback, new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED));
            return;
        }
        postError(callback, new QuaririaException(QuaririaErrorCode.OTHER, NO_SECURITY_PROVIDER));
    }

    public static void getSharedSecureKeys(HashMap<String, Object> params, QuaririaKeysCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        if (!SdkContext.isInitialized()) {
            postError(callback, new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED));
            return;
        }
        postError(callback, new QuaririaException(QuaririaErrorCode.OTHER, NO_SECURITY_PROVIDER));
    }

    public static void downloadSharedSecureKey(String keyId, QuaririaCallback callback) {
        keyJob(callback, keyId, "keyId");
    }

    public static void shareSecureKey(VckShareBean bean, QuaririaCallback callback) {
        keyJob(callback, bean == null ? null : bean.getVin(), "vin");
    }

    public static void revokeSharedSecureKey(String keyId, String vin, QuaririaCallback callback) {
        keyJob(callback, TextUtils.isEmpty(keyId) ? null : vin, TextUtils.isEmpty(keyId) ? "keyId" : "vin");
    }

    public static void disableSecureKey(String vin, QuaririaCallback callback) {
        keyJob(callback, vin, "vin");
    }

    // ---- personalisation ----

    public static void queryProfiles(String vin, final QuaririaGetProfilesCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        final QuaririaException error;
        if (TextUtils.isEmpty(vin)) {
            error = new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"vin\"");
        } else if (!SdkContext.isInitialized()) {
            error = new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED);
        } else {
            error = new QuaririaException(QuaririaErrorCode.OTHER, NO_SECURITY_PROVIDER);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    public static void setProfile(String vin, Map<Integer, Boolean> profiles, QuaririaCallback callback) {
        keyJob(callback, profiles == null || profiles.isEmpty() ? null : vin, profiles == null || profiles.isEmpty() ? "profiles" : "vin");
    }

    // ---- helpers ----

    /** Input check (3000), init check (1010), then the job's own path. */
    private static void keyJob(QuaririaCallback callback, String required, String name) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        if (TextUtils.isEmpty(required)) {
            postError(callback, new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"" + name + "\""));
        } else if (!SdkContext.isInitialized()) {
            postError(callback, new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED));
        } else {
            postError(callback, new QuaririaException(QuaririaErrorCode.OTHER, NO_SECURITY_PROVIDER));
        }
    }

    private static void postError(final QuaririaCallback callback, final QuaririaException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private static void postError(final QuaririaKeysCallback callback, final QuaririaException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
