/*
 * Runs vehicle activation for a digital key and answers activation-state queries. activate checks
 * the callback and the busy state, then doActivate runs prechecks, sets up a reflectively loaded
 * component, and picks one of three routes: certificate download then connection, direct key
 * download, or activation-key download then connection. After a connection succeeds,
 * activateCallback either finishes at once for cert keys or posts message 2050 to the main-looper
 * handler. The handler runs a chain: BLE bind write, server auth, BLE verify write, then key
 * download. Every outcome ends in userCallback, which clears the shared activating flag, notifies
 * the callback stored in callbacks and records an analytics event.
 */
package com.quariria.key.business.activate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.agent.AgentLocator;
import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.bean.send.BleBindActivateRequest;
import com.quariria.key.ble.bean.send.BleBindVerifyRequest;
import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.business.ActivationCallback;
import com.quariria.key.business.SdkContext;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.keycheck.DigitalKeyManager;
import com.quariria.key.business.keycheck.KeyResultCallback;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.AppCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeyEnabledStateCallback;
import com.quariria.key.cert.pki.CertDownloader;
import com.quariria.key.compat.stone.business.check.rule.ConnectionPrecheck;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.ActAuthRequest;
import com.quariria.key.components.implementation.http.request.StateCheckRequest;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.error.QuaririaErrorCode;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.registry.BleDeviceRegistry;
import com.quariria.key.crypto.store.SecureKeyManager.SecureKeyListener;
import com.quariria.key.tools.NetTool;
import com.loader.resource.ResourceLoader;

public final class VehicleActivator {

    /**
     * Holds the caller's callbacks. activate stores its callback here and userCallback reads it
     * back at the end, so a later successful activate call replaces where results go.
     */
    final ActivateCallbackHolder callbacks = new ActivateCallbackHolder();
    /**
     * Assigned in doActivate only after the prechecks and the component setup pass. Until then it
     * is null, and readers fall back to an empty vin.
     */
    QuaririaVehicleProperty property;
    /**
     * Given to connectWithCallback in connectForActivate, so it receives the outcome of the BLE
     * connection made for activation.
     */
    ActivationCallback activateCallback = new ActivationCallback() {
        @Override
        public void onError(QuaririaException e) {
            reportActivationFailure(e);
        }

        @Override
        public void onSuccess() {
            // Cert keys skip the bind chain. The connection alone completes activation, so BLE is
            // dropped and success is reported straight away.
            if (DigitalKeyStore.isCertKey(property)) {
                String vin = property.getVin();
                VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
                connector.disconnectBle(property.getVin());
                userCallback.onSuccess();
            } else {
                long delayTime = 0L;
                // Location type 3 delays the first bind step by 1500 ms; any other value posts it
                // with no delay.
                if (3 == SDKConfigManager.getBleLocationType()) {
                    delayTime = 1500;
                }
                // 激活第一步：绑定车辆
                handler.sendEmptyMessageDelayed(2050, delayTime);
            }
        }
    };
    /**
     * Blocks a second activation while one runs. It is set true in doActivate after its busy check
     * and cleared only inside userCallback.
     */
    private boolean activating = false;

    /**
     * Reports the key state for vin. Activated and legal gives onSuccess(0), activated but not
     * legal gives onSuccess(1), and anything else gives onError.
     */
    public final void queryActivationState(String vin, final QuaririaKeyEnabledStateCallback enabledStateCallback) {
        if (null == enabledStateCallback) {
            throw new IllegalArgumentException("You must set enabledStateCallback");
        }
        // The holder keeps the newest callback. Each response goes to the callback passed with
        // its own query.
        callbacks.setEnabledStateCallback(enabledStateCallback);

        // Turns a step result into the user callback. For example, offline with an available key
        // gives onStateChecked(true, true, ...), which calls onSuccess(0); offline with no key
        // calls onSuccess(1).
        final ActivationSteps.StepCallback result = new ActivationSteps.StepCallback() {
            @Override
            public void onStateChecked(boolean actived, boolean isLegal, QuaririaException e) {
                if (actived) {
                    enabledStateCallback.onSuccess(!isLegal ? 1 : 0);
                } else {
                    enabledStateCallback.onError(e);
                }
            }
        };

        // Only the vin preparation is checked here, unlike doActivate, which also checks account,
        // Bluetooth and location.
        ConnectionPrecheck checker = new ConnectionPrecheck();
        QuaririaException preCheckError = checker.withVin(vin)
                .prepare().check(SdkContext.getContext());

        if (null != preCheckError) {
            result.onStateChecked(false, false, preCheckError);
            return;
        }

        //未联网时使用本地数字钥匙的状态（离线状态）
        if (!NetTool.isNetOK(SdkContext.getContext())) {
            // The exception argument is ignored here, because with actived true only onSuccess is
            // reached.
            result.onStateChecked(true, DigitalKeyManager.isKeyAvailable(vin), new QuaririaException());
            return;
        }

        // Online path: ActStateResponseHandler parses the server's state answer and reports it to
        // result.
        RequestCenter.requestActState(new StateCheckRequest(vin), new ActivationSteps.ActStateResponseHandler(result, vin));
    }

    public final boolean isActivating() {
        return activating;
    }

    /**
     * Shared exit for every activation outcome. activating is cleared before the stored callback
     * runs, so that callback can start a new activation without being rejected as busy.
     */
    QuaririaCallback userCallback = new QuaririaCallback() {
        @Override
        public void onError(QuaririaException e) {
            activating = false;
            // property may still be null if the failure happens before doActivate assigns it, so
            // the vin falls back to an empty string.
            callbacks.getActivateCallback().onError(null != property ? property.getVin() : "", e);
            //数据存储
            AnalyticsReporter.getInstance().recordEventDeferred("001001001", new AnalyticsValue()
                    .put("vin", null != property ? property.getVin() : "")
                    .put("state", "0")
                    .put("error_code", String.valueOf(e.getErrorCode())));
        }

        @Override
        public void onSuccess() {
            activating = false;
            callbacks.getActivateCallback().onSuccess(null != property ? property.getVin() : "");
            // Success events carry state "1" and no error code, unlike the failure event above.
            AnalyticsReporter.getInstance().recordEventDeferred("001001001", new AnalyticsValue()
                    .put("vin", null != property ? property.getVin() : "")
                    .put("state", "1"));
        }
    };
    /**
     * Bound to the main looper, so the bind chain starts on the main thread. Any message other
     * than 2050 is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 2050) {
                return;
            }
            //激活第一步 绑定车辆
            final String vin = property != null ? property.getVin() : "";
            LogUtils.d("VehicleActivator", "writeBindActivateData() ");
            // Each stage's callback starts the next stage only on success. Each failure branch
            // disconnects BLE for the vin and goes through reportActivationFailure.
            ActivationSteps.StepCallback cb = new ActivationSteps.StepCallback() {
                @Override
                public void onBindWritten(boolean success, String data) {
                    // A failed vehicle-side bind is recorded with code 1026, because the write
                    // result carries no exception.
                    AnalyticsReporter.getInstance().recordStateEvent("001014013", vin,
                            success ? "1" : "0",
                            success ? "" : "1026",
                            success ? "激活车辆第一步，绑定车辆第一条指令成功" :
                                    "激活车辆第一步，绑定车辆指令，车端执行失败");

                    if (success) {
                        LogUtils.i(VehicleActivator.this, "把激活数据发往云端认证! " + data);
                        // 调试模式下替换数据的前 8 个字符
                        String authData = SDKConfigManager.isSupportDebug() && data.length() > 8
                                ? "F5065A3C" + data.substring(8) : data;
                        //发送到服务端认证
                        ActivationSteps.StepCallback authCallback = new ActivationSteps.StepCallback() {
                            @Override
                            public void onAuthFinished(final boolean success1, String signature, QuaririaException e) {
                                // On failure, e is read for its code and message, so the auth
                                // handler must pass a non-null exception whenever success1 is
                                // false.
                                AnalyticsReporter.getInstance().recordStateEvent("001014014", vin,
                                        success1 ? "1" : "0",
                                        success1 ? "" : String.valueOf(e.getErrorCode()),
                                        success1 ? "激活车辆第一步，服务端验证绑定车辆数据成功" : e.getErrorMsg());

                                if (success1) {
                                    LogUtils.d("VehicleActivator", "获取激活认证数据成功_" + signature);
                                    //把激活认证数据发给车辆绑定激活认证
                                    ActivationSteps.StepCallback verifyCallback = new ActivationSteps.StepCallback() {
                                        @Override
                                        public void onVerifyWritten(final boolean success2, String signal) {
                                            super.onVerifyWritten(success2, signal);
                                            AnalyticsReporter.getInstance().recordStateEvent("001014015", vin,
                                                    success2 ? "1" : "0",
                                                    success2 ? "" : "1026",
                                                    success2 ? "激活车辆第二步，车辆验证认证数据成功" :
                                                            "激活车辆第二步，车辆验证认证数据失败，车辆激活失败");
                                            if (success2) {
                                                // The signal from the vehicle's verify response goes
                                                // to downloadKey. The direct route in doActivate
                                                // passes an empty signal instead.
                                                ActivationSteps.downloadKey(vin, signal, new ActivationSteps.StepCallback() {
                                                    @Override
                                                    public void onKeyDownloaded(final boolean SUCCESS, QuaririaException e) {
                                                        AnalyticsReporter.getInstance().recordStateEvent("001014003", vin,
                                                                SUCCESS ? "1" : "0",
                                                                SUCCESS ? "" : String.valueOf(e.getErrorCode()),
                                                                SUCCESS ? "下载真实钥匙成功，车辆激活成功了～" : e.getErrorMsg());

                                                        if (SUCCESS) {
                                                            LogUtils.d("VehicleActivator", "车辆激活成功了~");
                                                            VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
                                                            connector.disconnectBle(vin);
                                                            userCallback.onSuccess();

                                                            // In legacy mode the vehicle is reconnected right
                                                            // after success, using a new property that holds
                                                            // only the vin.
                                                            if (SDKConfigManager.isLegacyVersion()) {
                                                                VehicleRegistry.getInstance().get(vin).connectVehicle(new QuaririaVehicleProperty().setVin(vin));
                                                            }
                                                        } else {
                                                            VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
                                                            connector.disconnectBle(vin);
                                                            reportActivationFailure(e);
                                                        }
                                                    }
                                                });
                                            } else {
                                                VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
                                                connector.disconnectBle(vin);
                                                // A vehicle-side verify failure comes with no
                                                // exception, so one with code 1026 is made to match
                                                // the bind step.
                                                reportActivationFailure(new QuaririaException(1026));
                                            }
                                        }
                                    };
                                    // The verify request carries the server's signature and the
                                    // vin, and is sent through the controller that AgentLocator
                                    // returns for the vin.
                                    BleBindVerifyRequest verifyRequest = new BleBindVerifyRequest();
                                    verifyRequest.setSignature(signature);
                                    verifyRequest.setVin(vin);
                                    BleDeviceController verifyController = AgentLocator.getInstance().get(vin);
                                    BleRegistry verifyRegistry = BleRegistry.getInstance();
                                    // An empty vin sends with a null device; otherwise the device
                                    // comes from BleRegistry. The write listener and the response
                                    // listener both report to verifyCallback.
                                    verifyController.send(TextUtils.isEmpty(vin) ? null : verifyRegistry.get(vin)
                                                    .getBleDevice(),
                                            verifyRequest, new ActivationSteps.BindVerifyWriteListener(verifyCallback),
                                            new ActivationSteps.BindVerifyResponseListener(verifyCallback));
                                } else {
                                    VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
                                    connector.disconnectBle(vin);
                                    reportActivationFailure(e);
                                }
                            }
                        };
                        // The server receives authData, which in debug mode differs from the raw
                        // bind data in its first 8 characters.
                        RequestCenter.requestActAuth(new ActAuthRequest(vin, authData),
                                new ActivationSteps.ActAuthResponseHandler(authCallback));
                    } else {
                        VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
                        connector.disconnectBle(vin);

                        reportActivationFailure(new QuaririaException(1026));
                    }
                }
            };

            //写入绑定激活数据
            BleBindActivateRequest req = new BleBindActivateRequest();
            // The bind request carries the vin and the account's telephone number from
            // AccountCache.
            req.setVin(vin);
            req.setPhone(AccountCache.getInstance().getAccount(SdkContext.getContext()).getTelephone());
            BleDeviceController controller = AgentLocator.getInstance().get(vin);

            BleRegistry registry = BleRegistry.getInstance();
            controller.send(TextUtils.isEmpty(vin) ? null : registry.get(vin)
                            .getBleDevice(),
                    req, new ActivationSteps.BindActivateWriteListener(cb),
                    new ActivationSteps.BindActivateResponseListener(cb));

        }
    };

    /**
     * SDK 车辆激活功能
     *
     * @param bleId    蓝牙广播id
     * @param vin      车辆vin码
     * @param ven      车辆ven
     * @param callback 激活回调
     */
    public final void activateVehicle(String bleId, String vin, String ven, QuaririaCallback callback) {
        // Bundles the three ids into a property and delegates to activate. The status code
        // activate returns is dropped.
        activate(new QuaririaVehicleProperty().setVin(vin).setBleId(bleId).setVen(ven), callback);
    }

    /**
     * Cancels only while the first bind step is still queued in the handler. Once message 2050 has
     * run, the chain continues and nothing is reported here.
     */
    public final void cancelPendingActivation() {
        if (null == handler) {
            return;
        }

        if (handler.hasMessages(2050)) {
            handler.removeMessages(2050);
            // Reporting a failure clears activating and notifies the caller of the cancelled
            // attempt.
            reportActivationFailure(new QuaririaException(QuaririaErrorCode.OTHER));
        }
    }

    /**
     * Returns 0 once the asynchronous work starts, 3001 when busy, and 1 for a null callback,
     * missing vin or failed precheck. A null callback is only logged.
     */
    public final int activate(QuaririaVehicleProperty property, QuaririaCallback callback) {
        if (callback == null) {
            LogUtils.e("VehicleActivator", "激活接口调用传参有误，callback为空!!!");
            return 1;
        }
        if (isActivating()) {
            LogUtils.e("VehicleActivator", "激活正在进行中...");
            callback.onError(new QuaririaException(3001));
            return 3001;
        }
        // Stored before the property is validated, so the error below reaches this same callback.
        callbacks.setActivateCallback(callback);

        if (property != null && !TextUtils.isEmpty(property.getVin())) {
            return doActivate(property);
        } else {
            // This error goes around userCallback: no analytics event is recorded and activating
            // stays false.
            callbacks.getActivateCallback().onError("",
                    new QuaririaException(3000, "车辆信息传输有误"));
            return 1;
        }
    }

    private int doActivate(QuaririaVehicleProperty property) {
        // A session starts for every attempt that gets here, including one rejected by the busy
        // check just below.
        AnalyticsReporter.getInstance().beginSession();

        LogUtils.d("VehicleActivator", property.getDescription());

        if (isActivating()) {
            LogUtils.e("VehicleActivator", "激活正在进行中...");
            reportActivationFailure(new QuaririaException(3001));
            return 3001;
        }
        // Set before the prechecks. Any later failure clears it through reportActivationFailure
        // and userCallback.
        activating = true;

        // 激活前预判
        ConnectionPrecheck checker = new ConnectionPrecheck();
        // Adds account, Bluetooth and location checks to the vin preparation. A non-null result
        // stops activation here.
        QuaririaException exception = checker.withVin(property.getVin())
                .prepare()
                .checkAccount()
                .checkBluetooth()
                .checkLocation()
                .check(SdkContext.getContext());
        if (null != exception) {
            AnalyticsReporter.getInstance().recordStateEvent("001001001", property.getVin(), "0", String.valueOf(exception.getErrorCode()), exception.getErrorMsg());
            // The exception is converted with toVckException before the error code mapping in
            // reportActivationFailure.
            reportActivationFailure(exception.toVckException());
            return 1;
        }

        // 通过反射创建安全组件并用上下文初始化
        Object secureComponent;
        try {
            // Builds the class returned by ResourceLoader.resolve through its no-argument
            // constructor. Any failure is rethrown without a checked-exception declaration, one
            // cause level unwrapped, so a constructor's own exception surfaces rather than its
            // reflective wrapper.
            secureComponent = ((Class<?>) ResourceLoader.resolve('\0', 479, 27)).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            throw rethrow(cause != null ? cause : t);
        }
        Context context = SdkContext.getContext();
        // Uses the AppCache context when SdkContext has none.
        Context secureContext = context == null ? AppCache.getInstance().getContext() : context;
        // Calls method O000000o on the new instance with the context and a null SecureKeyListener,
        // unwrapping failures the same way.
        try {
            ((Class<?>) ResourceLoader.resolve('\0', 479, 27))
                    .getMethod("O000000o", Context.class, SecureKeyListener.class)
                    .invoke(secureComponent, secureContext, null);
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            throw rethrow(cause != null ? cause : t);
        }
        // property is stored only now, so callbacks started below see this attempt's vehicle.
        this.property = property;
        // Cert keys fetch their certificates and then connect. Other keys follow the configured
        // activate type.
        if (DigitalKeyStore.isCertKey(property)) {
            new CertDownloader().ensureCerts(property.getVin(), new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    connectForActivate();
                }

                @Override
                public void onError(QuaririaException e) {
                    reportActivationFailure(e);
                }
            });
        } else {
            int activateType = SDKConfigManager.getActivateType();
            // Type 1 skips the activation key and the BLE connection, and downloads the real key
            // directly with an empty signal.
            if (1 == activateType) {
                // this.property was just assigned from a non-null argument, so vin ends up as
                // property.getVin().
                String vin = "";
                if (this.property != null) {
                    vin = this.property.getVin();
                }
                final String finalVin = vin;

                ActivationSteps.StepCallback cb = new ActivationSteps.StepCallback() {
                    @Override
                    public void onKeyDownloaded(final boolean SUCCESS, QuaririaException e) {
                        AnalyticsReporter.getInstance().recordStateEvent("001014003", finalVin,
                                SUCCESS ? "1" : "0",
                                SUCCESS ? "" : String.valueOf(e.getErrorCode()),
                                SUCCESS ? "下载真实钥匙成功，车辆激活成功了～" : e.getErrorMsg());
                        if (SUCCESS) {
                            LogUtils.d("VehicleActivator", "车辆激活成功了~");

                            VehicleConnector connector = VehicleRegistry.getInstance().get(finalVin);
                            connector.disconnectBle(finalVin);
                            userCallback.onSuccess();

                            if (SDKConfigManager.isLegacyVersion()) {
                                VehicleRegistry.getInstance().get(finalVin).connectVehicle(new QuaririaVehicleProperty().setVin(finalVin));
                            }
                        } else {
                            VehicleConnector connector = VehicleRegistry.getInstance().get(finalVin);
                            connector.disconnectBle(finalVin);
                            reportActivationFailure(e);
                        }
                    }
                };
                ActivationSteps.downloadKey(finalVin, "", cb);
            } else {
                // Any other type downloads an activation key first and connects only if that
                // download succeeds.
                String vin = "";
                if (this.property != null) {
                    vin = this.property.getVin();
                }
                final String finalVin = vin;
                String ven = "";
                if (this.property != null) {
                    ven = this.property.getVen();
                }
                //下载激活钥匙
                KeyResultCallback callback = new KeyResultCallback() {
                    @Override
                    public void onCompleted(boolean success, QuaririaException e) {
                        // Event 001014001 records the activation-key download result, with the
                        // error code and message on failure.
                        AnalyticsReporter.getInstance().recordStateEvent("001014001", finalVin, success ? "1" : "0", success ? "" : String.valueOf(e.getErrorCode()), success ? "下载激活钥匙成功" : e.getErrorMsg());
                        if (success) {
                            connectForActivate();
                        } else {
                            reportActivationFailure(e);
                        }
                    }
                };
                DigitalKeyManager.activateKey(finalVin, ven, callback);
            }
        }
        // 0 only means the work has started; the final result arrives through the stored callback.
        return 0;
    }

    /**
     * Needs property to be set. It connects the connector registered for the vin and lets
     * activateCallback decide the next step; the connect call's return value is only logged.
     */
    private void connectForActivate() {
        LogUtils.d("VehicleActivator", "connectForActivate(): " + property.getDescription());
        final String vin = property.getVin();
        VehicleConnector connector = VehicleRegistry.getInstance().get(vin);
        LogUtils.d("VehicleActivator", connector.connectWithCallback(property, activateCallback) + "");
    }

    /**
     * Maps error code 102 to 4009 and passes every other code on unchanged. For example, an
     * exception with code 102 reaches the user as 4009, while 1026 stays 1026.
     */
    final void reportActivationFailure(QuaririaException e) {
        LogUtils.d("VehicleActivator", "actVehicleFail() errorCode:" + e.getErrorCode() + ",errorMsg:" + e.getErrorMsg());

        QuaririaException userContent = e;
        switch (e.getErrorCode()) {
            case 102:
                userContent = new QuaririaException(4009);
                break;
            default:
                break;
        }

        userCallback.onError(userContent);
    }

    // 不声明受检异常地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
