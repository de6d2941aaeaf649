/*
 * Drives one vehicle's Bluetooth connection from a connect request to a connected or failed state,
 * and fans connection events out to the SDK's vehicle listener. A connect call sets the mode flags
 * and enters doConnect, which validates input and config, runs the prechecks, then checks or
 * redownloads the digital key before scanning. Scan and pairing events come back through
 * stoneBleListener, which starts either the handshake path or the vehicle-log step; from there
 * control moves through identity auth, session verification, vehicle or activation auth,
 * broadcasting and personalization, each step handing off to the next through a callback field.
 * Any failure along that chain goes to scheduleRetry, and success converges on onConnectSuccess.
 * The connected and connecting flags, the vehicle property and the retry task are shared by all of
 * these callbacks, so they must be kept consistent on every exit path.
 */
package com.quariria.key.business;

import android.content.Context;
import android.text.TextUtils;

import com.loader.resource.ResourceLoader;
import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.agent.AgentLocator;
import com.quariria.key.alive.AliveManager;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleRegistry;
import com.quariria.key.ble.BleSessionManager;
import com.quariria.key.ble.advertise.BleBroadcaster;
import com.quariria.key.ble.advertise.CommonCallback;
import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.business.ActivationCallback;
import com.quariria.key.business.activate.VehicleActivator;
import com.quariria.key.business.activation.VehicleActivatorPool;
import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.CalibrateLoginUploader;
import com.quariria.key.business.calibrate.KeyCalibrator;
import com.quariria.key.business.calibrate.CalibrateStatus;
import com.quariria.key.business.calibrate.CalibrateStatusPool;
import com.quariria.key.business.handshake.HandshakeExecutor;
import com.quariria.key.business.handshake.entity.HandshakeResult;
import com.quariria.key.business.identity.IdentityAuthenticator;
import com.quariria.key.business.identity.IdentityAuthenticatorPool;
import com.quariria.key.business.keycheck.DigitalKeyManager;
import com.quariria.key.business.keycheck.KeyResultCallback;
import com.quariria.key.business.personalization.PersonalizationManager;
import com.quariria.key.business.session.SessionVerifier;
import com.quariria.key.business.support.BusinessTracker;
import com.quariria.key.business.support.ConnectFailNotifier;
import com.quariria.key.business.store.DigitalKeyStore;
import com.quariria.key.business.support.DisconnectRecorder;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.business.support.VehicleStatusCache;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.AppCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.check.rule.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.connect.listener.StoneConnectListener;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.analytics.AnalyticsReporter;
import com.quariria.key.components.dependence.vehicle.VehicleModelCache;
import com.quariria.key.components.implementation.analytics.AnalyticsCodes;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.ConfigJsonManager;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;
import com.quariria.key.config.vehicleinfo.convert.VehicleInfoConvertor;
import com.quariria.key.core.SdkHolder;
import com.quariria.key.debug.VehicleDebugManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.multi.MultiConnect;
import com.quariria.key.multi.MultiConnectManger;
import com.quariria.key.notify.ConnectionStateNotifier;
import com.quariria.key.park.business.ParkingBusinessManager;
import com.quariria.key.registry.BleDeviceRegistry;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.crypto.store.SecureKeyManager;
import com.quariria.key.security.auth.ActivationAuthenticator;
import com.quariria.key.security.auth.VehicleAuthenticator;
import com.quariria.key.tools.BleTool;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.AresLog;
import com.quariria.key.util.DLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages the Bluetooth connection lifecycle of one vehicle: key status check, authentication,
 * broadcast and disconnect handling.
 */
public final class VehicleConnector implements IdentityAuthenticator.IdentityAuthCallback,
        VehicleAuthenticator.VehicleAuthCallback, ActivationAuthenticator.ActivationAuthCallback {
    /**
     * The connected and connecting flags are package-visible and form the state machine read by
     * isConnected, isConnecting, getConnectionState and disconnect; every failure path resets both
     * to false before notifying, and onConnectSuccess sets them to true and false.
     */
    boolean connected = false;
    boolean connecting = false;
    /**
     * Set by prepareBleConnection from the key-status path; true means the key was accepted while
     * the network was unavailable, so onConnectSuccess decrements the stored offline usage count
     * instead of resetting it.
     */
    private boolean sharedKeyMode = false;
    /**
     * True only for connectWithCallback; it makes doConnect skip the server key-status query and
     * makes startAuth use ActivationAuthenticator instead of VehicleAuthenticator.
     */
    private boolean activationMode = false;

    //是否正处于自动连接
    private AtomicBoolean autoConnecting = new AtomicBoolean(false);

    /**
     * The broadcaster is owned by this connector and used by startBroadcast for both broadcast
     * callbacks; getBleConnector exposes the same instance.
     */
    private BleBroadcaster bleConnector = new BleBroadcaster();

    /**
     * Kept from the last connectWithCallback call; onConnectSuccess and onDisconnected report to
     * it only while the VehicleActivator for this VIN says an activation is in progress.
     */
    private ActivationCallback activationCallback;

    /**
     * Receives the result of DigitalKeyManager.verifyKey; a valid key moves on to scanning, a key
     * that needs redownloading is fetched again when a network is available, and any other outcome
     * ends the attempt with a failure notice.
     */
    private KeyResultCallback keyStatusListener = new KeyResultCallback() {
        @Override
        public void onKeyStatus(boolean success, boolean needRedownload, KeyStatusBean statusBean, QuaririaException exception) {
            AresLog.logKeyStatus(getVehicleProperty().getVin(), success, exception);
            if (success) {
                // The shared-key flag is the inverse of network availability at this moment, e.g.
                // offline gives prepareBleConnection(property, true), which later makes
                // onConnectSuccess decrement the offline usage count.
                prepareBleConnection(getVehicleProperty(), !NetTool.isNetOK(AppCache.getInstance().getContext()));
            } else {
                // A redownload needs the network, so without it the attempt fails with error 4000
                // instead of retrying.
                if (needRedownload) {
                    Context context = SdkContext.getContext();
                    if (NetTool.isNetOK(context == null ? AppCache.getInstance().getContext() : context)) {
                        QuaririaVehicleProperty property = getVehicleProperty();
                        // The property is captured before the async call so the downloaded key and
                        // the scan that follows refer to the same vehicle object.
                        DigitalKeyManager.redownloadKey(property, statusBean, new KeyResultCallback() {
                            @Override
                            public void onKeyDownloaded(boolean downloaded, QuaririaException error) {
                                if (downloaded) {
                                    // After a fresh download the calibration data is queried
                                    // again, then scanning starts in online mode.
                                    new KeyCalibrator().queryCalibrateData(getVin());
                                    prepareBleConnection(property, false);
                                } else {
                                    connecting = false;
                                    connected = false;
                                    ConnectFailNotifier.notifyFail(vehicleProperty, error);
                                }
                            }
                        });
                    } else {
                        connecting = false;
                        connected = false;
                        ConnectFailNotifier.notifyFail(vehicleProperty, QuaririaException.get(4000));
                    }

                } else {
                    connecting = false;
                    connected = false;
                    ConnectFailNotifier.notifyFail(vehicleProperty, exception);
                }
            }
        }
    };
    /**
     * Bridges the BLE layer back into this connector; pairing and device-read events go to both
     * the plain and the VIN-qualified listener methods, while handshake and disconnect events
     * steer the connection flow.
     */
    private StoneConnectListener stoneBleListener = new StoneConnectListener() {
        @Override
        public void onPairCode(String vin, String code) {
            SdkHolder.getInstance().getVehicleListener().onPairCode(vin, code);
            SdkHolder.getInstance().getVehicleListener().onReceivePairCode(vin, code);
        }

        @Override
        public void onReadBleDevice(QuaririaBleDevice device) {
            SdkHolder.getInstance().getVehicleListener().onReadBleDevice(device);
            SdkHolder.getInstance().getVehicleListener().onReadBleDevice(getVin(), device);
        }

        @Override
        public void onConnectFailed(int code) {
            // A BLE-level connect failure ends the attempt at once with the given code; it does
            // not go through scheduleRetry.
            LogUtils.d("VehicleConnector", "onBleConnectFail()," +
                    "errorCode:" + code);
            connecting = false;
            connected = false;
            ConnectFailNotifier.notifyFail(vehicleProperty, new QuaririaException(code));
        }

        @Override
        public void onPairFinished(String vin) {
            SdkHolder.getInstance().getVehicleListener().onPairCompleted();
            SdkHolder.getInstance().getVehicleListener().onPairCompleted(vin);
        }

        // This is the first step after the link is ready; with the handshake protocol enabled the
        // calibrate state picks the auth path, otherwise control goes straight to the vehicle-log
        // step.
        @Override
        public void onHandshakeRequest(BleDevice bleDevice, String vin) {
            if(QuaririaSdkConfig.isEnableHandshakeProtocol()){
                BusinessTracker.trackStep("开始信息交换");
                CalibrateStatusPool.getInstance().get(vin);
                // A calibrate state of 1 is logged as light authentication and any other value as
                // full authentication; the value is passed as the handshake reason.
                int reason = CalibrateStatus.getCalibrateState(SdkContext.getContext(), vin);

                String authType= (reason==1)?"轻认证":"重认证";
                LogUtils.i(this, "SDK请求认证方式为：" + authType);
                new HandshakeExecutor().start(vin, bleDevice, reason, handshakeCallback);

            }else{
                // Without the handshake protocol, vehicle debug logging is switched on first when
                // configured; either way vehicleLogCallback.onVehicleLogReady is the next step.
                if (SDKConfigManager.isEnableVehicleDebug()) {
                    VehicleDebugManager.getInstance();
                    VehicleDebugManager.enableVehicleLog(getVin(), SDKConfigManager.getVehicleDebugLogLevel(), vehicleLogCallback);
                } else {
                    new QuaririaException();
                    vehicleLogCallback.onVehicleLogReady();
                }
            }
        }

        @Override
        public void onBleDisconnected(String vin, boolean isActive, int gattStatus) {
            LogUtils.d("VehicleConnector", "onBleDisconnected(), isActive:" + isActive + ", gattStatus:" + gattStatus);
            // Only a passive disconnect runs onDisconnected here; an active disconnect has already
            // run it from disconnect.
            if (!isActive) {
                onDisconnected(false);
            }
            // A pending retry task is told about the drop so it can act on it, and the BLE
            // connector for this VIN has its queued tasks cleared before the session manager is
            // updated.
            if (retryThread != null) {
                retryThread.notifyBleDisconnected();
            }
            ((BleBizConnector) BleRegistry.getInstance().get(vin)).clearTasks();
            BleSessionManager.getInstance().onDisconnected();
        }
    };
    /**
     * Lazily replaced with an empty property by the getters, so reads through getVin or
     * getVehicleProperty do not see null; doConnect overwrites it with the caller's property.
     */
    QuaririaVehicleProperty vehicleProperty;
    /**
     * Set at the start of doConnect and used by onConnectSuccess to log how long the connection
     * took, e.g. start 1000 ms and success 4500 ms give 3500.
     */
    private long connectStartTime;
    /**
     * Both outcomes continue to the login upload, so a personalization failure is logged but does
     * not stop the connection.
     */
    private QuaririaCallback personalizeCallback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            LogUtils.d("VehicleConnector", "个性化设置成功");
            BusinessTracker.trackStep("开始上传登录信息");
            new CalibrateLoginUploader();
            CalibrateLoginUploader.upload(getVehicleProperty(), connectedCallback);
        }

        @Override
        public void onError(QuaririaException exception) {
            LogUtils.d("VehicleConnector", "个性化设置失败:" + exception.toString());
            new CalibrateLoginUploader();
            CalibrateLoginUploader.upload(getVehicleProperty(), connectedCallback);
        }
    };
    /**
     * Final step of the full-auth path: a successful login upload reports the connect total and
     * completes the connection, while an upload error goes to the retry task.
     */
    private QuaririaCallback connectedCallback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            AnalyticsReporter.getInstance().reportConnectTotal(getVin());
            BusinessTracker.trackFinish("车辆连接完成");
            onConnectSuccess();
        }

        @Override
        public void onError(QuaririaException exception) {
            scheduleRetry(exception);
        }
    };

    /**
     * Runs after session verification; when the key is exempt from identity auth, vehicle or
     * activation auth starts with re-registration, otherwise identity auth is run for the VIN.
     */
    private SessionVerifier.VerifyCallback authCallback = new SessionVerifier.VerifyCallback() {
        @Override
        public void onVerified(String vin) {
            BusinessTracker.trackStep("开始检查钥匙有效期");
            if (DigitalKeyStore.isIdentityAuthExempt(vehicleProperty)) {
                startAuth(true);
            } else {
                AnalyticsReporter.getInstance();
                BusinessTracker.trackStep("开始身份认证");
                IdentityAuthenticator authenticator = (IdentityAuthenticator) IdentityAuthenticatorPool.getInstance().get(vin);
                BleDeviceRegistry registry = BleRegistry.getInstance();
                String currentVin = getVin();
                // With an empty current VIN no BLE device is looked up and null is passed as the
                // device.
                authenticator.authenticate(TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) registry.get(currentVin)).getBleDevice(), vin, VehicleConnector.this);
            }
        }

        @Override
        public void onVerifyFailed(QuaririaException exception) {
            scheduleRetry(exception);
        }
    };
    /**
     * Used only through onStartBroadcast; a started broadcast completes the connection directly
     * without personalization or login upload.
     */
    private CommonCallback broadcastCallback = new CommonCallback() {
        @Override
        public void onResult(boolean isSuccess, QuaririaException exception) {
            // The state event carries "1" with an empty error code on success, or "0" with the
            // exception's code and message on failure.
            AnalyticsReporter.getInstance().recordStateEvent("001014010", getVin(), isSuccess ? "1" : "0", isSuccess ? "" : String.valueOf(exception.getErrorCode()), isSuccess ? "广播开启成功" : exception.getErrorMsg());
            if (isSuccess) {
                onConnectSuccess();
            } else {
                scheduleRetry(exception);
            }
        }
    };

    /**
     * 个性化设置时专用广播回调
     */
    private CommonCallback broadcastPersonalizeCallback = new CommonCallback() {
        // Shared by the light-auth path and the broadcast-started callbacks; on success a ready
        // calibrate state finishes the connection at once and then refreshes calibration data,
        // while a state that is not ready sends personalization first.
        @Override
        public void onResult(boolean isSuccess, QuaririaException exception) {
            AnalyticsReporter.getInstance().reportBroadcast(getVin());
            AnalyticsReporter.getInstance().recordStateEvent("001014010", getVin(), isSuccess ? "1" : "0", isSuccess ? "" : String.valueOf(exception.getErrorCode()), isSuccess ? "广播开启成功" : exception.getErrorMsg());
            if (isSuccess) {
                if(((CalibrateStatus) CalibrateStatusPool.getInstance().get(getVin())).isReady()){
                    BusinessTracker.trackFinish("轻认证方式，广播开启成功之后，车辆连接完成");
                    onConnectSuccess();
                    LogUtils.i(this, "车辆通过轻认证连接成功之后，查询一次服务端的标定数据");
                    new KeyCalibrator().queryCalibrateData(getVin());
                }else{
                    BusinessTracker.trackStep("开始上传个性化设置");
                    PersonalizationManager.getInstance().sendPersonalizedInfo(getVin(), personalizeCallback);
                }
            } else {
                scheduleRetry(exception);
            }
        }
    };

    /**
     * Stores the calibrate state that the handshake returned, so vehicleLogCallback's isReady
     * check reflects this handshake; a failed handshake goes to scheduleRetry with its error.
     */
    private HandshakeExecutor.HandshakeCallback handshakeCallback = new HandshakeExecutor.HandshakeCallback(){
        @Override
        public void onHandshakeResult(HandshakeResult resultBean) {
            if(resultBean.isSuccess()){
                CalibrateStatus status = (CalibrateStatus) CalibrateStatusPool.getInstance().get(getVin());
                status.setState(resultBean.getCalibrateState());
                BusinessTracker.trackStep("开始设置车端日志开关");
                if(SDKConfigManager.isEnableVehicleDebug()){
                    VehicleDebugManager.getInstance();
                    VehicleDebugManager.enableVehicleLog(getVin(), SDKConfigManager.getVehicleDebugLogLevel(), vehicleLogCallback);
                }else{
                    new QuaririaException();
                    vehicleLogCallback.onVehicleLogReady();
                }
            }else{
                scheduleRetry(resultBean.getError());
            }
        }
    };

    /**
     * Picks the auth path: a ready calibrate state means light authentication and goes straight to
     * broadcasting, otherwise the full chain of identity auth, session verification, vehicle auth,
     * broadcast, personalization and login upload follows.
     */
    private VehicleDebugManager.VehicleLogCallback vehicleLogCallback = new VehicleDebugManager.VehicleLogCallback() {
        @Override
        public void onVehicleLogReady() {
            CalibrateStatus status = (CalibrateStatus) CalibrateStatusPool.getInstance().get(getVin());
            if (status.isReady()) {
                LogUtils.i(this, "轻认证模式，直接开始开启广播");
                startBroadcast(broadcastPersonalizeCallback);
            } else {
                LogUtils.i(this, "重认证模式，执行标准的认证流程");
                AnalyticsReporter.getInstance();
                BusinessTracker.trackStep("开始身份认证");

                // An exempt key skips identity auth and starts vehicle or activation auth without
                // re-registration, unlike authCallback, which passes true.
                if (DigitalKeyStore.isIdentityAuthExempt(vehicleProperty)) {
                    getVin();
                    startAuth(false);
                } else {
                    IdentityAuthenticator authenticator = (IdentityAuthenticator) IdentityAuthenticatorPool.getInstance().get(getVin());
                    // The pooled authenticator is reset before authenticate so no state from an
                    // earlier attempt carries over.
                    authenticator.reset();
                    IdentityAuthenticator authenticatorCallback = (IdentityAuthenticator) IdentityAuthenticatorPool.getInstance().get(getVin());
                    BleDeviceRegistry registry = BleRegistry.getInstance();
                    String vin = getVin();
                    authenticatorCallback.authenticate(TextUtils.isEmpty(vin) ? null : ((BleBizConnector) registry.get(vin)).getBleDevice(), getVin(), VehicleConnector.this);
                }

            }
        }
    };

    /**
     * Non-null while a ReconnectTask is pending; scheduleRetry sets it, and onConnectSuccess or
     * the task's give-up callback clears it.
     */
    private ReconnectTask retryThread;

    public VehicleConnector() {
    }

    /**
     * Returns 0 when the BLE prefix, name type and activation type are all set, otherwise the code
     * of the first missing item, checked in that order: 6301, 6302, then 6303.
     */
    private static int checkBleConfig() {
        //校验所需蓝牙参数
        if (TextUtils.isEmpty(SDKConfigManager.getBlePeripheralPrefix())) {
            LogUtils.e("VehicleConnector", "未设置车辆蓝牙设备名称前缀");
            return 6301;
        } else if (SDKConfigManager.getBleNameType() == 0) {
            LogUtils.e("VehicleConnector", "未设置蓝牙设备名称的类型");
            return 6302;
        } else if (SDKConfigManager.getActivateType() == 0) {
            LogUtils.e("VehicleConnector", "未设置车辆激活方式");
            return 6303;
        } else {
            return 0;
        }
    }

    public final boolean isAutoConnecting() {
        return autoConnecting.get();
    }

    private boolean isSharedKeyMode() {
        return sharedKeyMode;
    }

    private boolean isConnecting() {
        return connecting;
    }

    /**
     * Common success end point: it marks the connection, cancels any pending retry, and reports
     * either to the activation callback or, for a normal connect, to the listener, alive service
     * and connection-state notifier.
     */
    private void onConnectSuccess() {
        connected = true;
        connecting = false;
        // Cancelling the retry task here keeps a late give-up from reporting a failure after the
        // connection has succeeded.
        if (retryThread != null) {
            retryThread.cancel();
            retryThread = null;
        }
        BleSessionManager.getInstance().onConnected();
        VehicleRegistry.getInstance().clearConnecting();

        // During activation only activationCallback.onSuccess is called; alive, state broadcasts
        // and offline-usage handling are skipped.
        if (activationCallback != null && ((VehicleActivator) VehicleActivatorPool.getInstance().get(getVin())).isActivating()) {
            activationCallback.onSuccess();
        } else {
            SdkHolder.getInstance().getVehicleListener().onConnected(getVin());
            AliveManager.getInstance();
            AliveManager.setAliveEnabled(getVin(), true);
            AliveServiceBroadcaster.broadcastConnectSuccess(SdkContext.getContext(), getVin());
            ConnectionStateNotifier.updateState(SdkContext.getContext(), 1);

            ConnectionStateNotifier.updateVin(SdkContext.getContext(), getVin());

            VehicleRegistry.getInstance().refresh();
            if (vehicleProperty == null) {
                vehicleProperty = new QuaririaVehicleProperty();
            }
            // Only non-owner keys track offline usage: a connection made offline uses up one use,
            // while an online connection resets the count to the configured value and saves it.
            if (!DigitalKeyManager.isOwner(vehicleProperty)) {
                if (isSharedKeyMode()) {
                    LogUtils.i(this, "without net and shared key decrease usage times:" + DigitalKeyStore.forVin(getVin()).getOfflineUsageTime());
                    DigitalKeyStore.forVin(getVin()).decrease();
                } else {
                    LogUtils.i(this, "with net and reset shared key decrease usage times:" + SDKConfigManager.getOfflineUsageTime());
                    DigitalKeyStore.forVin(getVin()).setOfflineUsageTime(SDKConfigManager.getOfflineUsageTime()).save();
                }
            }

            // Elapsed time since doConnect started, logged together with the key type name.
            long time = System.currentTimeMillis() - connectStartTime;
            KeyCryptoUtil.getInstance();
            if (vehicleProperty == null) {
                vehicleProperty = new QuaririaVehicleProperty();
            }
            String keyType = KeyCryptoUtil.getKeyTypeName(vehicleProperty);
            AresLog.logConnectSuccess(getVin(), keyType, time);
        }
    }

    /**
     * Requests made while a connect is in progress are dropped silently; otherwise the auto flag
     * makes doConnect skip the online key-status query.
     */
    public final void autoConnectVehicle(QuaririaVehicleProperty property) {
        DLog.d("VehicleConnector", "autoConnectVehicle : " + DKString.captchaString(property.getVin()));
        if (!isConnecting()) { // 如果此时在connecting中, 则放弃当前connect请求。
            autoConnecting.set(true);
            activationMode = false;
            doConnect(property);
        }
    }

    /**
     * Never returns null; a missing property is replaced with an empty one and kept.
     */
    public final QuaririaVehicleProperty getVehicleProperty() {
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        return vehicleProperty;
    }

    /**
     * Callback from the authenticators that starts the plain broadcast, whose success completes
     * the connection without personalization.
     */
    @Override
    public void onStartBroadcast() {
        startBroadcast(broadcastCallback);
    }

    /**
     * Drops the BLE link and clears the flags without running onDisconnected, so no listener,
     * alive or reconnect handling happens here.
     */
    public final void disconnectBle(String vin) {
        ((BleBizConnector) BleRegistry.getInstance().get(vin)).disconnect();
        connected = false;
        connecting = false;
    }

    /**
     * Quits silently when the Bluetooth precheck fails; a connected vehicle is disconnected first,
     * then the last vehicle for the current user is reconnected.
     */
    public final void reconnectLastVehicle() {
        QuaririaException exception = new ConnectionPrecheck().checkBluetooth()
                .check(SdkContext.getContext());
        if (exception != null) {
            return;
        }
        if (isConnected()) {
            disconnect(getVin());
        }

        QuickConnectHelper.connectLastVehicle(SdkContext.getContext(), AccountCache.getInstance().getUserId(), getVin());
    }

    /**
     * Returns 1010 when the SDK is not initialized and 3001 while connecting; otherwise returns 0,
     * running onDisconnected as an active disconnect whether or not GATT was connected.
     */
    public final int disconnect(String vin) {
        LogUtils.d("VehicleConnector", "主动断开车辆", DKString.captchaString(vin));
        if (!SdkContext.isInitialized()) {
            return 1010;
        }

        if (isConnecting()) {
            //连接中，不能主动断开
            DLog.e("VehicleConnector", "is connecting now, can't disconnect");
            return 3001;
        }
        // If GATT is already down, only the local state and listeners are updated and no
        // manual-disconnect broadcast is sent.
        if (!((BleBizConnector) BleRegistry.getInstance().get(vin)).isGattConnected()) {
            //当前已经为断开状态，直接返回 断开成功
            onDisconnected(true);
            return 0;
        }

        AliveServiceBroadcaster.broadcastManualDisconnect(SdkContext.getContext(), vin);
        ((BleBizConnector) BleRegistry.getInstance().get(vin)).disconnect();
        onDisconnected(true);
        return 0;
    }

    /**
     * Identity, vehicle and activation auth success all lead to the same session verification,
     * whose result arrives in authCallback.
     */
    @Override
    public void onIdentityAuthPassed(String vin) {
        SessionVerifier verifier = new SessionVerifier();
        BleDeviceRegistry registry = BleRegistry.getInstance();
        String currentVin = getVin();
        verifier.verify(vin, TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) registry.get(currentVin)).getBleDevice(), authCallback);
    }

    @Override
    public void onSecurityAuthPassed(String vin) {
        SessionVerifier verifier = new SessionVerifier();
        BleDeviceRegistry registry = BleRegistry.getInstance();
        String currentVin = getVin();
        verifier.verify(vin, TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) registry.get(currentVin)).getBleDevice(), authCallback);
    }

    @Override
    public void onActivationAuthPassed(String vin) {
        SessionVerifier verifier = new SessionVerifier();
        BleDeviceRegistry registry = BleRegistry.getInstance();
        String currentVin = getVin();
        verifier.verify(vin, TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) registry.get(currentVin)).getBleDevice(), authCallback);
    }

    /**
     * Stores the current time as the last broadcast time for this VIN in shared preferences, then
     * broadcasts with the personalization callback.
     */
    @Override
    public void onBroadcastStarted(String vin) {
        BusinessTracker.trackStep("开始开启广播");
        CalibrateStatusPool.getInstance().get(vin);
        SPHelper ins = SPHelper.getIns(SdkContext.getContext());
        KeyCryptoUtil.getInstance();
        ins.setValue(KeyCryptoUtil.getLastBroadcastTimeKey(vin), String.valueOf(System.currentTimeMillis()));

        startBroadcast(broadcastPersonalizeCallback);
    }

    /**
     * Same steps as onBroadcastStarted but without the tracker step.
     */
    @Override
    public void onBroadcastRequired(String vin) {
        CalibrateStatusPool.getInstance().get(vin);
        SPHelper ins = SPHelper.getIns(SdkContext.getContext());
        KeyCryptoUtil.getInstance();
        ins.setValue(KeyCryptoUtil.getLastBroadcastTimeKey(vin), String.valueOf(System.currentTimeMillis()));

        startBroadcast(broadcastPersonalizeCallback);
    }

    /**
     * Authentication, connect and security auth errors all go through scheduleRetry rather than
     * failing straight away.
     */
    @Override
    public void onAuthFailed(QuaririaException exception) {
        scheduleRetry(exception);
    }

    @Override
    public void onConnectError(QuaririaException exception) {
        scheduleRetry(exception);
    }

    @Override
    public void onSecurityAuthFailed(QuaririaException exception) {
        scheduleRetry(exception);
    }

    /**
     * Entry point for activation: it stores the callback, turns alive off for the VIN, and passes
     * doConnect's return code through.
     */
    public final int connectWithCallback(QuaririaVehicleProperty property, ActivationCallback callback) {
        this.activationCallback = callback;
        activationMode = true;
        autoConnecting.set(false); // 设置非自动连接标识。
        AliveManager.getInstance();
        AliveManager.setAliveEnabled(property.getVin(), false);
        return doConnect(property);
    }

    /**
     * Resets the flags, records the disconnect, then either fails the pending activation with
     * error 4009 or runs the normal disconnect handling.
     */
    private void onDisconnected(boolean isActive) {
        connecting = false;
        connected = false;
        String vin = getVin();
        AnalyticsReporter.getInstance().recordEvent("001008002", new AnalyticsValue()
                .put("vin", vin)
                .put("state", "1")
                .put("error_code", AnalyticsCodes.DEFAULT_ERROR_CODE)
                .put("msg", "车辆断开连接成功")
                .put("session_id", AnalyticsReporter.getInstance().getSessionId()));
        // The activation callback is read from the connector registered for this VIN in
        // VehicleRegistry, not from this instance's field.
        if (((VehicleConnector) VehicleRegistry.getInstance().get(vin)).activationCallback != null && ((VehicleActivator) VehicleActivatorPool.getInstance().get(vin)).isActivating()) {
            ((VehicleConnector) VehicleRegistry.getInstance().get(vin)).activationCallback.onError(new QuaririaException(4009));
        } else {
            //非激活流程
            SdkHolder.getInstance().getVehicleListener().onDisconnect(vin);
            VehicleRegistry.getInstance().refresh();
            //更新车辆状态
            ParkingBusinessManager.getInstance().getParkingBusiness(vin).onVehicleDisConnected();
            // An active disconnect turns alive off and tells the registry; a passive one is
            // recorded so the reconnect rules can use it.
            if (isActive) {
                AliveManager.getInstance();
                AliveManager.setAliveEnabled(vin, false);//主动断开连接时，不需要alive
                VehicleRegistry.getInstance().onManualDisconnect();
            } else {
                DisconnectRecorder.recordPassiveDisconnect(vin);
            }
            // Cached vehicle status is replaced with an empty array once the vehicle is gone.
            VehicleStatusCache.getInstance().updateVehicleStatus(vin, new byte[0]);
            ConnectionStateNotifier.updateState(SdkContext.getContext(), 0);
            boolean bleNotEnable = BleTool.isBleNotEnable(SdkContext.getContext());
            // Automatic reconnect happens only after a passive disconnect, with Bluetooth enabled
            // and the alive rules allowing it.
            if (!isActive && !bleNotEnable) {
                AliveManager.getInstance();
                if (AliveManager.shouldReconnect(vin)) { // 符合alive规则则进行重连
                    if (vehicleProperty == null) {
                        vehicleProperty = new QuaririaVehicleProperty();
                    }
                    autoConnectVehicle(vehicleProperty);
                } else {
                    DLog.d("VehicleConnector", "ReconnectRules判定不满足重连条件");
                }
            } else {
                DLog.d("VehicleConnector", "主动断开连接，不进行重连：" + isActive + " " + bleNotEnable);
            }
        }
    }

    public final boolean isConnected() {
        return connected;
    }

    /**
     * Never returns null through the property itself; a missing property is first replaced with an
     * empty one, whose VIN is then returned.
     */
    final String getVin() {
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        QuaririaVehicleProperty property = vehicleProperty;
        if (property == null) {
            return "";
        } else {
            if (property == null) {
                vehicleProperty = new QuaririaVehicleProperty();
            }
            return vehicleProperty.getVin();
        }
    }

    public final ActivationCallback getActivationCallback() {
        return activationCallback;
    }

    public final BleBroadcaster getBleConnector() {
        return bleConnector;
    }

    /**
     * Returns 0 when the flow was started, when the vehicle is already connected, and in
     * activation mode even when the key check then fails; returns 3001 while connecting and 1 for
     * the other early failures, each of which also notifies the failure.
     */
    private int doConnect(QuaririaVehicleProperty property) {
        try {
            connectStartTime = System.currentTimeMillis();

            LogUtils.d("VehicleConnector", "开始连接车辆: ", property.getDescription());

            // Config and vehicle model are updated before validation, so they change even when the
            // property then fails isValid.
            ConfigJsonManager.updateConfig(property.getVehicleModel());
            VehicleModelCache.saveVehicleModel(property.getVin(), property.getVehicleModel());

            // The property is stored before validation so ConnectFailNotifier reports against the
            // requested vehicle.
            vehicleProperty = property;
            if (!property.isValid()) {
                LogUtils.e("VehicleConnector", "车辆信息不全，无法连接");
                QuaririaException exception = new QuaririaException(3000, "目标车辆属性配置错误，无法连接");
                connecting = false;
                connected = false;
                ConnectFailNotifier.notifyFail(vehicleProperty, exception);
                return 1;
            }
            int ret = checkBleConfig();
            if (ret != 0) {
                QuaririaException exception = new QuaririaException(ret);
                connecting = false;
                connected = false;
                ConnectFailNotifier.notifyFail(vehicleProperty, exception);
                return 1;
            }
            // A repeated connect on a connected vehicle re-runs the success handling and returns
            // 0.
            if (isConnected()) {
                //已连接
                LogUtils.e("VehicleConnector", "车辆已经连接，又调用连接");
                onConnectSuccess();
                return 0;
            } else if (isConnecting()) {
                //正在连接中，请等待
                LogUtils.e("VehicleConnector", "正在连接中，请等待...");
                // This path notifies the listener directly and leaves the flags untouched, because
                // another attempt still owns them.
                SdkHolder.getInstance().getVehicleListener().onConnectFail(getVin(), new QuaririaException(3001));
                return 3001;
            }

            // The connection limit is checked only after the state checks, so a connected or
            // connecting vehicle never reports 4012.
            if (VehicleRegistry.getInstance().isMaxConnectionReached()) {
                LogUtils.e("VehicleConnector", "超过最大连接数");
                QuaririaException exception = new QuaririaException(4012);
                connecting = false;
                connected = false;
                ConnectFailNotifier.notifyFail(vehicleProperty, exception);
                return 1;
            }
            // From here on every failure must clear connecting, otherwise isConnecting blocks all
            // later connects and disconnects.
            connecting = true;

            String vin = property.getVin();
            String bleMac = property.getBleId();
            // The analytics extra parameter falls back to the VIN when no BLE MAC is known.
            AnalyticsOps.addSdkExtParam("ble_mac", TextUtils.isEmpty(bleMac) ? vin : bleMac);
            //前置预检查
            QuaririaException exception = new ConnectionPrecheck().withVin(vin).prepare().checkBluetooth().checkLocation().check(SdkContext.getContext());
            if (exception != null) {
                connecting = false;
                connected = false;
                ConnectFailNotifier.notifyFail(vehicleProperty, exception);
                return 1;
            }
            // Reached only after all prechecks pass; the VIN is then saved as the current one and
            // the pooled identity authenticator is reset.
            AliveServiceBroadcaster.broadcastStartConnect(SdkContext.getContext(), vin);

            VehicleModelCache.queryVehicleModel(vin);
            //保存当前VIN
            SPHelper.getIns(SdkContext.getContext()).setVinNO(vin);
            IdentityAuthenticator authenticator = (IdentityAuthenticator) IdentityAuthenticatorPool.getInstance().get(vin);
            authenticator.reset();

            // 反射创建实例，并以当前 Context 调用其 O000000o(Context, SecureKeyListener) 方法
            Object instance;
            try {
                // Creates an instance of the class returned by ResourceLoader.load through its
                // no-argument constructor; if construction fails the cause is rethrown, else the
                // throwable itself.
                instance = ((Class) ResourceLoader.load('\0', 479, 27)).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            Context currentContext = SdkContext.getContext();
            Context appContext = currentContext == null ? AppCache.getInstance().getContext() : currentContext;
            try {
                Object[] args = new Object[2];
                // The argument array holds the context to use, SdkContext's context or AppCache's
                // when that is null, and a null listener, passed to the two-argument method looked
                // up on the same class.
                args[1] = null;
                args[0] = appContext;
                ((Class) ResourceLoader.load('\0', 479, 27))
                        .getMethod("O000000o", Context.class, SecureKeyManager.SecureKeyListener.class).invoke(instance, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            // Activation skips the server key-status query and only checks the locally stored key.
            if (activationMode) {
                if (DigitalKeyManager.isKeyValid(property)) {
                    prepareBleConnection(property, false);
                } else {
                    QuaririaException ex = QuaririaException.get(2017, "激活钥匙不存在");
                    connecting = false;
                    connected = false;
                    ConnectFailNotifier.notifyFail(vehicleProperty, ex);
                }
                return 0;
            }

            Context context = SdkContext.getContext();
            Context netContext = context == null ? AppCache.getInstance().getContext() : context;
            // The server is queried only for a manual connect with a network; auto-connects and
            // offline connects verify the local key with no status bean.
            if (!isAutoConnecting() && NetTool.isNetOK(netContext)) {
                DigitalKeyManager.queryKeyStatus(vin, new KeyResultCallback() {
                    @Override
                    public void onStatusResult(boolean success, KeyStatusBean statusBean, QuaririaException error) {
                        if (success) {
                            DigitalKeyManager.verifyKey(property, statusBean, keyStatusListener);
                        } else {
                            AresLog.logKeyStatus(vin, false, error);
                            connecting = false;
                            connected = false;
                            ConnectFailNotifier.notifyFail(vehicleProperty, error);
                        }
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        LogUtils.d(this, "钥匙状态检测失败，改走离线逻辑");
                        // When the status query reports no network, verification falls back to the
                        // offline path with a null status bean.
                        DigitalKeyManager.verifyKey(property, null, keyStatusListener);
                    }
                });
            } else {
                DigitalKeyManager.verifyKey(property, null, keyStatusListener);
            }
            return 0;
        } catch (Throwable undeclared) {
            // Any throwable, including checked ones from the reflective calls, leaves this method
            // unchanged through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 做一些连接前的准备工作
     */
    private void prepareBleConnection(QuaririaVehicleProperty property, boolean isSharedKeyMode) {
        // Resolves the BLE id, initializes BLE, prepares the device controller, records the
        // shared-key flag and installs stoneBleListener before scanning, so scan events reach this
        // connector.
        String vin = property.getVin();
        // An empty BLE id may be replaced by a hashed BLE name; see resolveBleId.
        String bleMac = resolveBleId(property.getBleId(), vin);
        BleRegistry.getInstance().get(vin);
        BleBizConnector.bleInit2(AppCache.getInstance().getContext());
        BleDeviceController bleDeviceController = (BleDeviceController) AgentLocator.getInstance().get(vin);
        bleDeviceController.prepare(vin);

        this.sharedKeyMode = isSharedKeyMode;

        ((BleBizConnector) BleRegistry.getInstance().get(vin)).setStoneConnectListener(stoneBleListener);
        ((BleBizConnector) BleRegistry.getInstance().get(vin)).startScan(bleMac, vin);
    }

    /**
     * Manual connect: it starts a new analytics session, clears the activation and auto flags and
     * turns alive off before doConnect, returning its code.
     */
    public final int connectVehicle(QuaririaVehicleProperty property) {
        AnalyticsReporter.getInstance().renewSession();
        activationMode = false;
        autoConnecting.set(false);
        AliveManager.getInstance();
        AliveManager.setAliveEnabled(property.getVin(), false);
        return doConnect(property);
    }

    /**
     * False for an empty VIN; otherwise true only when the VIN matches this connector's and it is
     * connected.
     */
    final boolean isConnectedTo(String vin) {
        if (TextUtils.isEmpty(vin)) return false;
        return vin.equals(getVin()) && isConnected();
    }

    private void scheduleRetry(QuaririaException e) {
        // At most one ReconnectTask runs at a time. Further failures while one is pending are
        // dropped, and only the first exception is kept for the final report. retryThread is
        // cleared when the task reports that it gave up or when a connect succeeds.
        if (retryThread != null) {
            return;
        }
        ((BleBizConnector) BleRegistry.getInstance().get(getVin())).disconnect();
        ReconnectTask task = new ReconnectTask();
        retryThread = task;
        // On give-up the task is forgotten and the first captured exception is reported.
        task.setCallback(new ReconnectTask.ReconnectTaskCallback() {
            @Override
            public void onRetryFailed() {
                retryThread = null;
                connecting = false;
                connected = false;
                ConnectFailNotifier.notifyFail(vehicleProperty, e);
            }
        });
        retryThread.start();
    }

    /**
     * Returns the given id when it is non-empty; otherwise, for a non-exempt key with BLE name
     * type 2, derives the hashed BLE name for the VIN and stores it on this connector's property.
     */
    private String resolveBleId(String bleId, String vin) {
        // 如果上层连接的时候传入的bleMac为空
        if (TextUtils.isEmpty(bleId)) {
            VehicleConnector connector = (VehicleConnector) VehicleRegistry.getInstance().get(vin);
            if (connector.vehicleProperty == null) {
                connector.vehicleProperty = new QuaririaVehicleProperty();
            }
            // The exemption check uses the property of the connector registered for the VIN, while
            // the derived id is written into this instance's property.
            if (!DigitalKeyStore.isIdentityAuthExempt(connector.vehicleProperty) && SDKConfigManager.getBleNameType() == 2) {
                KeyCryptoUtil.getInstance();
                bleId = KeyCryptoUtil.getHashedBleName(vin);
                QuaririaVehicleProperty property = vehicleProperty;
                if (property != null) {
                    property.setBleId(bleId);
                }
            }
        }
        return bleId;
    }

    /**
     * Returns 1 for an empty or different VIN, 3001 while connecting and 0 when connected;
     * connecting is checked first, e.g. a VIN that matches while connecting gives 3001.
     */
    public final int getConnectionState(String vin) {
        if (TextUtils.isEmpty(vin)) return 1;

        if (vin.equals(getVin()) && isConnecting()) {
            return 3001;
        }

        if (vin.equals(getVin()) && isConnected()) {
            return 0;
        }

        return 1;
    }

    /**
     * Posts to the main handler so both listener methods run on the main thread, the plain one
     * first.
     */
    public static void notifyPilotedParking(String vin, byte[] data) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SdkHolder.getInstance().getVehicleListener().onReceivePilotedParking(data);
                SdkHolder.getInstance().getVehicleListener().onReceivePilotedParking(vin, data);
            }
        });
    }

    /**
     * The status cache is updated whether or not status reporting is enabled; listeners are called
     * only when it is.
     */
    public static void notifyVehicleStatus(String vin, byte[] status) {
        VehicleStatusCache.getInstance().updateVehicleStatus(vin, status);
        if (SDKConfigManager.isEnableVehicleStatus()) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    SdkHolder.getInstance().getVehicleListener().onReceiveVehicleStatus(status);
                    SdkHolder.getInstance().getVehicleListener().onReceiveVehicleStatus(vin, status);
                    // With a valid regulation the raw status is converted into a key-value map;
                    // otherwise listeners get an empty map.
                    if (VehicleInfoRegulation.get().getRegulation() != null
                            && VehicleInfoRegulation.get().getRegulation().isValid()) {
                        SdkHolder.getInstance().getVehicleListener()
                                .onReceiveVehicleInfo(vin,
                                VehicleInfoConvertor.convert(status, VehicleInfoRegulation.get().getRegulation()));
                        return;
                    }
                    SdkHolder.getInstance().getVehicleListener()
                            .onReceiveVehicleInfo(vin, new HashMap<String, String>());
                }
            });
        }
    }

    private void startBroadcast(CommonCallback callback) {
        // With multi-peripheral multi-connect the broadcast waits for the random-data verification
        // callback; otherwise it starts at once.
        if (SDKConfigManager.isMultiPeripheralMultiConnect()) {
            MultiConnectManger.getInstance().get(getVin())
                    .verifyRandomData(getVin(), new MultiConnect.GetRandomCallback() {
                @Override
                public void onGetRandomResult() {
                    bleConnector.startBroadcast(getVin(), callback);
                }
            });
            return;
        }
        bleConnector.startBroadcast(getVin(), callback);
    }

    /**
     * The flag is passed through to the authenticator as needReRegister; activation mode picks
     * ActivationAuthenticator, otherwise VehicleAuthenticator, both reporting back to this
     * connector.
     */
    private void startAuth(boolean needReRegister) {
        BleDevice device = null;
        if (activationMode) {
            ActivationAuthenticator authenticator = new ActivationAuthenticator().setVehicle(vehicleProperty, needReRegister).setCallback(this);
            BleDeviceRegistry registry = BleRegistry.getInstance();
            String vin = getVin();
            authenticator.start(!TextUtils.isEmpty(vin) ? ((BleBizConnector) registry.get(vin)).getBleDevice() : device);
            return;
        }
        VehicleAuthenticator authenticator = new VehicleAuthenticator().setVehicle(vehicleProperty, needReRegister).setCallback(this);
        BleDeviceRegistry registry = BleRegistry.getInstance();
        String vin = getVin();
        authenticator.start(!TextUtils.isEmpty(vin) ? ((BleBizConnector) registry.get(vin)).getBleDevice() : device);
    }

    // 将反射调用中的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the generic type lets a checked exception be thrown without
        // declaring it; the method never returns normally.
        throw (T) thrown;
    }
}
