/*
 * Static facade the app calls for the digital-key SDK. It checks arguments, stores settings in the
 * SDK's config classes, and hands each job to an internal class chosen per VIN or per feature: the
 * vehicle registry, activator pool, key manager, HTTP request center or personalisation manager.
 * Every callback except queryProfiles' reaches the app on the main thread, through onMain,
 * postError or a direct post. Share and revoke answer NOT_INITIALIZED until initSecureKey has
 * succeeded. Where a callback is required, a null one throws IllegalArgumentException at once
 * instead of being reported.
 */
package com.quariria.key;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quariria.key.business.KeyManager;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.activate.VehicleActivator;
import com.quariria.key.business.activation.VehicleActivatorPool;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.command.VehicleCommandSender;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.business.keycheck.DigitalKeyManager;
import com.quariria.key.business.keycheck.KeyResultCallback;
import com.quariria.key.business.personalization.PersonalizationManager;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.AppCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.callback.internal.InitCallback;
import com.quariria.key.compat.stone.business.bean.VckShareBean;
import com.quariria.key.components.dependence.analytics2.AnalyticsManager;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.KeyRevokeRequest;
import com.quariria.key.components.implementation.http.request.KeyShareRequest;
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
import com.quariria.key.security.SecurityManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public entry point of the digital-key SDK. Settings and listeners are kept here; key jobs go to
 * the SDK's internal classes. Results reach the app through the callbacks on the main thread.
 */
public final class QuaririaSecureKeyManager {
    private static final String TAG = "QuaririaSecureKeyManager";

    /**
     * Bound to the main looper when the class loads. Everything posted through it runs on the main
     * thread, in the order it was posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private QuaririaSecureKeyManager() {
    }

    // ---- init / session ----

    /**
     * Stores the account and server settings, starts local analytics, then initialises the
     * security provider chosen by the configured security type (SecurityManager). The SDK counts
     * as initialised only when the provider reports success; a provider failure reaches the
     * callback with the provider's code.
     */
    public static void initSecureKey(Context context, QuaririaInitConfiguration configuration, final QuaririaCallback callback) {
        // A missing callback throws right away in the calling thread instead of being posted.
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        if (context == null || configuration == null) {
            // Posted, so even this immediate failure reaches the callback later on the main
            // thread, never inside this call.
            postError(callback, new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input context/configuration"));
            return;
        }
        // Cleared first, so a repeated init reports status 1 until the new provider run succeeds.
        SdkContext.setInitialized(false);
        // Must run before the lines below, which read the context back through
        // SdkContext.getContext.
        SdkContext.attach(context, configuration);
        AppCache.getInstance().setContext(context);
        LogUtils.d(TAG, "initSecureKey userId=", configuration.getUserId(), " baseUrl=", configuration.getBaseUrl());
        AnalyticsManager.getInstance().init(SdkContext.getContext(), configuration);
        // The provider answers asynchronously; the initialised flag is set only in onSuccess.
        SecurityManager.getInstance().getProvider().initWithCallback(SdkContext.getContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                // Set before posting, so getInitializationStatus already returns OK when the app's
                // onSuccess runs.
                SdkContext.setInitialized(true);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtils.e(TAG, "security provider init failed: ", errorCode);
                SdkContext.setInitialized(false);
                // The provider's own error code is passed on unchanged.
                postError(callback, new QuaririaException(errorCode));
            }
        });
    }

    /** 0 when initialised, 1 otherwise. */
    public static int getInitializationStatus() {
        return SdkContext.isInitialized() ? QuaririaErrorCode.OK : 1;
    }

    /** Clears the account settings and the initialised state. */
    public static void logout() {
        LogUtils.d(TAG, "logout");
        SdkContext.clearAccount();
        // Vehicle status reporting is switched off as well and stays off until
        // enableVehicleStatus(true) is called again.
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
        // A null property changes nothing.
        if (property == null) {
            return;
        }
        // A null name prefix keeps the previous prefix, while the MTU size and name type are
        // always overwritten.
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

    /** 0 connected, 3001 connecting, 1 otherwise. */
    public static int getVehicleConnectionStatus(String vin) {
        // VehicleRegistry holds one object per VIN, and that object answers for its vehicle.
        return VehicleRegistry.getInstance().get(vin).getConnectionState(vin);
    }

    /** 1010 when not initialised, 3001 while connecting, otherwise 0. */
    public static int disconnectVehicle(String vin) {
        return VehicleRegistry.getInstance().get(vin).disconnect(vin);
    }

    public static int connectVehicle(String bleId, String vin) {
        // Same as the property overload, with only the VIN and BLE id set.
        return connectVehicle(new QuaririaVehicleProperty().setVin(vin).setBleId(bleId));
    }

    /** Connects through the vehicle's VehicleConnector; failures reach VehicleConnectListener.onConnectFail. */
    public static int connectVehicle(QuaririaVehicleProperty property) {
        return VehicleRegistry.getInstance().get(property.getVin()).connectVehicle(property);
    }

    public static int connectVehicleAutomatic(QuaririaVehicleProperty property) {
        // Returns OK without waiting for the connection attempt or checking its outcome.
        VehicleRegistry.getInstance().get(property.getVin()).autoConnectVehicle(property);
        return QuaririaErrorCode.OK;
    }

    public static void sendVehicleCommand(final QuaririaVehicleCommand command) {
        // A null command is dropped with no callback and no error.
        if (command == null) {
            return;
        }
        VehicleCommandSender.send(command);
    }

    /** Activates (binds) the vehicle as owner through its VehicleActivator. */
    public static void enableSecureKey(String bleMac, String vin, String ven, QuaririaCallback callback) {
        // The pool's entry for the VIN is cast to VehicleActivator, and the callback is wrapped so
        // activation results arrive on the main thread.
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        ((VehicleActivator) VehicleActivatorPool.getInstance().get(vin)).activateVehicle(bleMac, vin, ven, onMain(callback));
    }

    // ---- keys (HTTP) ----

    public static void getOwnedSecureKeys(HashMap<String, Object> params, QuaririaKeysCallback callback) {
        // No null check here: a null callback comes back from onMain as null and is passed on as
        // such.
        KeyManager.queryOwnedKeysByMap(params, onMain(callback));
    }

    public static void getSharedSecureKeys(HashMap<String, Object> params, QuaririaKeysCallback callback) {
        // Same wrapping as getOwnedSecureKeys; keys and hasNext are passed through unchanged on
        // the main thread.
        KeyManager.querySharedKeysByMap(params, onMain(callback));
    }

    /** A shared key (type 2 in KeyManager): the auth code is checked but not sent, so the key id stands in for it. */
    public static void downloadSharedSecureKey(String keyId, QuaririaCallback callback) {
        KeyManager.downloadKey(keyId, keyId, 2, null, onMain(callback));
    }

    /** Shares the owner's key of bean.vin with bean.recMobileNo over the SDK server. */
    public static void shareSecureKey(VckShareBean bean, QuaririaCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        // Every outcome below, including the input checks, goes through this wrapper, so errors
        // are posted to the main thread rather than delivered inside this call.
        final QuaririaCallback target = onMain(callback);
        // The checks run in this order. A bean with no VIN reports "vin" even when recMobileNo is
        // also empty, and input errors win over NOT_INITIALIZED.
        if (bean == null || TextUtils.isEmpty(bean.getVin())) {
            target.onError(new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"vin\""));
        } else if (TextUtils.isEmpty(bean.getRecMobileNo())) {
            target.onError(new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"recMobileNo\""));
        } else if (!SdkContext.isInitialized()) {
            target.onError(new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED));
        } else {
            // Server failures arrive as OkHttpException and are converted in resultListener.
            RequestCenter.requestKeyShare(new KeyShareRequest(bean), resultListener(target));
        }
    }

    /** Revokes a key shared out, by key id and VIN, over the SDK server. */
    public static void revokeSharedSecureKey(String keyId, String vin, QuaririaCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        final QuaririaCallback target = onMain(callback);
        // Same order as shareSecureKey: keyId first, then the VIN, then initialisation.
        if (TextUtils.isEmpty(keyId)) {
            target.onError(new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"keyId\""));
        } else if (TextUtils.isEmpty(vin)) {
            target.onError(new QuaririaException(QuaririaErrorCode.INVALID_INPUT, "invalid input \"vin\""));
        } else if (!SdkContext.isInitialized()) {
            target.onError(new QuaririaException(QuaririaErrorCode.NOT_INITIALIZED));
        } else {
            RequestCenter.requestKeyRevoke(new KeyRevokeRequest(keyId, vin), resultListener(target));
        }
    }

    /** Cancels this account's key of the VIN (DigitalKeyManager.cancelKey). */
    public static void disableSecureKey(String vin, QuaririaCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        final QuaririaCallback target = onMain(callback);
        // Neither the input nor initialisation is checked here; vin goes to DigitalKeyManager as
        // given. The boolean result becomes onSuccess, or onError with the exception supplied.
        DigitalKeyManager.cancelKey(vin, new KeyResultCallback() {
            @Override
            public void onResult(boolean success, QuaririaException exception) {
                if (success) {
                    target.onSuccess();
                } else {
                    target.onError(exception);
                }
            }
        });
    }

    // ---- personalisation ----

    public static void queryProfiles(String vin, final QuaririaGetProfilesCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        // The callback is passed as given, without onMain, so its results arrive on whatever
        // thread PersonalizationManager reports on.
        PersonalizationManager.getProfiles(vin, callback);
    }

    public static void setProfile(String vin, Map<Integer, Boolean> profiles, QuaririaCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("You must set callback");
        // Unlike queryProfiles, this goes through the PersonalizationManager instance, and the
        // callback is wrapped to run on the main thread.
        PersonalizationManager.getInstance().updatePersonalizationSettings(vin, profiles, onMain(callback));
    }

    // ---- helpers ----

    /** Server result of share/revoke: success, or the server's code and message. */
    private static DisposeDataListener resultListener(final QuaririaCallback callback) {
        return new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(OkHttpException e) {
                // The server's error code and message are kept as they are in the
                // QuaririaException.
                callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
            }
        };
    }

    /** Delivers a callback's results on the main thread, whichever thread the SDK reports on. */
    private static QuaririaCallback onMain(final QuaririaCallback callback) {
        // Null in, null out, so methods that skip the null check pass null on unchanged.
        if (callback == null) {
            return null;
        }
        return new QuaririaCallback() {
            @Override
            public void onSuccess() {
                // onSuccess and onError both post to the same looper, so results keep the order in
                // which the SDK reported them.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(QuaririaException exception) {
                postError(callback, exception);
            }
        };
    }

    /**
     * Keys-callback counterpart of the wrapper above. keys and hasNext are captured as finals so
     * the posted runnable delivers exactly the reported values.
     */
    private static QuaririaKeysCallback onMain(final QuaririaKeysCallback callback) {
        if (callback == null) {
            return null;
        }
        return new QuaririaKeysCallback() {
            @Override
            public void onSuccess(final List<QuaririaSecureKey> keys, final boolean hasNext) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(keys, hasNext);
                    }
                });
            }

            @Override
            public void onError(QuaririaException exception) {
                postError(callback, exception);
            }
        };
    }

    /**
     * Overloaded per callback type; both versions post onError through MAIN, even when called from
     * the main thread.
     */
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
