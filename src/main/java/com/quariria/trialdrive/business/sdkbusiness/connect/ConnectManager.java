/*
 * Drives the Bluetooth connection to a car through QuaririaSecureKeyManager and turns its
 * callbacks into ConnectModel events. It is a lazily created singleton whose constructor registers
 * one VehicleConnectListener, so every SDK callback reaches the same ConnectModel that observers
 * watch. startConnectVehicle and disConnect begin and end sessions. The listener updates
 * isConnecting, the last error code and currentConnectingVin, and these together decide whether a
 * failure is reported and whether a disconnect is followed by a reconnect. initVehicle applies
 * fixed SDK settings.
 */
package com.quariria.trialdrive.business.sdkbusiness.connect;

import android.text.TextUtils;
import android.util.Log;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.ble.BlePeripheralProperty;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleConnectListener;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.business.sdkbusiness.ErrorMsgManager;
import com.quariria.trialdrive.business.sdkbusiness.VehicleStateManager;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.List;

public class ConnectManager {

    /**
     * True from startConnectVehicle until a connect, disconnect or failure callback clears it.
     * onConnectFail reads it to decide whether to report a car-not-found failure.
     */
    public boolean isConnecting = false;
    private ConnectModel connectModel;
    /**
     * Holds the most recent failure code. Only onConnectFail assigns it, so after a later success
     * it still holds the earlier code.
     */
    private int mConnectErrorCode = 0;

    /**
     * When it is non-empty, the next onDisconnect reconnects instead of reporting a disconnect. It
     * is set by the two-argument disConnect and cleared by startConnectVehicle.
     */
    private String currentConnectingVin;

    /**
     * Registering the listener here means the SDK callbacks are wired up as soon as getInstance is
     * first called. No separate call is needed.
     */
    private ConnectManager() {
        connectModel = new ConnectModel();
        setConnectListener();
        setConnecting(false);
    }

    public void init() {
    }

    public static ConnectManager getInstance() {
        return Holder.holder;
    }

    /**
     * Holder idiom: the instance is built on first access to Holder, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static ConnectManager holder = new ConnectManager();
    }


    public void setConnecting(boolean connecting) {
        this.isConnecting = connecting;
    }

    public boolean isConnecting() {
        return this.isConnecting;
    }

    /**
     * 开始鉴权搜索蓝牙
     */
    public void startConnectVehicle(String blueId, String vin) {
        // Clearing the value first means a reconnect started from onDisconnect runs only once. The
        // next disconnect then takes the normal reporting path.
        currentConnectingVin = "";
        ConnectManager.getInstance().setConnecting(true);
        // Returns early when the SDK reports 3001 for the cached car's VIN, which is not
        // necessarily the vin argument. isConnecting has already been set to true at this point.
        if (QuaririaSecureKeyManager.getVehicleConnectionStatus(CarCache.getInstance().getVin()) == 3001) {
            return;
        }

        // The SDK receives the VIN and the Bluetooth id together in one property bean.
        QuaririaVehicleProperty connectBean = new QuaririaVehicleProperty();
        connectBean.setVin(vin);
        connectBean.setBleId(blueId);
        QuaririaSecureKeyManager.connectVehicle(connectBean);
    }


    /**
     * The constructor already creates the model, so the null branch matters only if the field is
     * cleared elsewhere. Listener callbacks use the field directly.
     */
    public ConnectModel getConnectModel() {
        if (connectModel == null) {
            connectModel = new ConnectModel();
        }
        return connectModel;
    }

    /**
     * 初始化第三方连接SDK
     */
    public void initVehicle() {
        // Logs whether the application instance exists, then records an init analytics event with
        // Result 1 before any SDK call. The event is recorded regardless of what follows.
        LogUtils.e(this, FunDriveApplication.getInstance() == null ? "当前application == null" : "当前application不为空");
        BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Control_QuaririaKey_Init,
                new AnalyticsValue().put(BuryingPointUtils.Result, 1));
        // Fixed BLE name prefix, MTU size and name type are handed to the SDK through its builder.
        QuaririaSecureKeyManager.setBlePeripheralProperty(new BlePeripheralProperty.Builder()
                .setBleNamePrefix("GAC").setBleMtuSize(203).setBleNameType(1).build());

        QuaririaSecureKeyManager.setVehicleActivationType(2);
        QuaririaSecureKeyManager.setShareKeyOfflineUsageTime(50);
        QuaririaSecureKeyManager.enableProfileSetting(true);

        QuaririaSdkConfig.setGattVersion(0);
        QuaririaSdkConfig.setBleAdvertisingType(3);
        QuaririaSecureKeyManager.setRtcCalibrationType(2);
        QuaririaSdkConfig.setBleLocationType(3);
        QuaririaSdkConfig.setPersonalizationType(2);
    }

    /**
     * 相应Auth鉴权过程中的各种监听
     */
    private void setConnectListener() {

        // The one listener for the whole app. Each callback forwards to ConnectModel, which
        // notifies its observers synchronously on the thread the SDK calls back on.
        QuaririaSecureKeyManager.setVehicleConnectListener(new VehicleConnectListener() {
            @Override
            public void onReadBleDevice(String vin, QuaririaBleDevice quaririaBleDevice) {
                super.onReadBleDevice(vin, quaririaBleDevice);
            }

            @Override
            public void onPairCompleted(String vin) {
                super.onPairCompleted(vin);
                connectModel.setPairResult(true);
            }

            @Override
            public void onConnected(String vin) {
                super.onConnected(vin);
                // Observers are notified first, then status reporting is turned on and the
                // connecting flag is cleared, and finally a Result 1 analytics event is logged for
                // this VIN.
                connectModel.setConnectSucceed();
                QuaririaSecureKeyManager.enableVehicleStatus(true);
                ConnectManager.getInstance().setConnecting(false);
                BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Control_Wait_Auto_Connect,
                        new AnalyticsValue().put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0)
                                .put(BuryingPointUtils.Result, 1)
                                .put(BuryingPointUtils.Vin, vin));
            }

            @Override
            public void onDisconnect(String vin) {
                super.onDisconnect(vin);

                // An empty value means an ordinary disconnect. A non-empty value means
                // disConnect(blueId, vin) asked to switch cars.
                if (TextUtils.isEmpty(currentConnectingVin)) {
                    ConnectManager.getInstance().setConnecting(false);
                    CarEntity carEntity = CarCache.getInstance().getNowCar();
                    // Observers and analytics hear about the disconnect only when the VIN matches
                    // the current car's VIN, and both must be non-empty. For any other VIN, only
                    // the connecting flag is cleared.
                    if (carEntity != null && !TextUtils.isEmpty(vin)
                            && !TextUtils.isEmpty(carEntity.getVinNo())
                            && vin.equals(carEntity.getVinNo())) {
                        connectModel.setDisConnect();
                        BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Car_Control_Wait_Auto_Connect,
                                new AnalyticsValue().put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0)
                                        .put(BuryingPointUtils.Result, 0)
                                        .put(BuryingPointUtils.Vin, vin));
                    }
                } else {
                    // Example: disConnect("B1", "V2") stores "V2" and disconnects. This branch
                    // then calls startConnectVehicle("V2", "V2"), which clears the stored value.
                    // The same string is passed as both the Bluetooth id and the VIN.
                    startConnectVehicle(currentConnectingVin, currentConnectingVin);
                }

            }

            @Override
            public void onConnectFail(String vin, QuaririaException e) {
                super.onConnectFail(vin, e);
                LogUtils.e(ConnectManager.class, "连接失败");
                // Stored before branching so that getConnectErrorCode reflects this failure even
                // when no event is sent.
                mConnectErrorCode = e.getErrorCode();
                // Code 4001 shows a message asking the user to turn on Bluetooth. For code 4011, a
                // failure is reported only while isConnecting is true, meaning a user-started
                // attempt. Any other code gets its message from ErrorMsgManager.
                if(e.getErrorCode() == 4001){
                    connectModel.setConnectFailed("请开启蓝牙开关");
                }else if(e.getErrorCode() == 4011){
                    LogUtils.d(ConnectManager.class,"自动重连没有搜索到车辆。。。。。。。");
                    // This check must run before the flag is cleared below. Reversed, isConnecting
                    // would always be false here and the not-found message would never be sent.
                    if (ConnectManager.getInstance().isConnecting()) {
                        connectModel.setConnectFailed("未搜索到车辆");
                    }
                } else {
                    connectModel.setConnectFailed(ErrorMsgManager.getErrorMsg(e));
                }
                ConnectManager.getInstance().setConnecting(false);
            }

            @Override
            public void onReceivePairCode(String vin, String pairCode) {
                super.onReceivePairCode(vin, pairCode);
                connectModel.setPairCode(pairCode);
            }

            @Override
            public void onReceiveVehicleStatus(String vin, byte[] status) {
                super.onReceiveVehicleStatus(vin, status);
                // Observers receive the raw bytes before VehicleStateManager parses the same
                // array. Both use the same array instance.
                connectModel.setVehicleState(status);



                VehicleStateManager.analyticsVehicleState(status);
            }

            @Override
            public void onCalibrateRequest(String vin) {
                super.onCalibrateRequest(vin);
                connectModel.setNeedCalibrate();
            }

            @Override
            public void onReceiveWarningsWhenLeaveCar(String vin, List<Integer> warnings) {
                super.onReceiveWarningsWhenLeaveCar(vin, warnings);
                // Each warning value is logged before the filtering below.
                for (Integer e : warnings) {
                    Log.e("---------connectManager", "车辆断开连接，车身状态值==================" + e);
                }
                // An empty list sends nothing. For example, [8] is dropped without an event, while
                // [8, 1] is forwarded as is, with 8 still included.
                if (warnings != null && warnings.size() > 0) {
                    if (warnings.size() == 1) {
                        //只有1个警告--充电枪未锁闭，直接return不提醒弹窗
                        if (warnings.get(0).intValue() == 8) {
                            return;
                        }
                    }
                    connectModel.setWarnings(warnings);
                }
            }
        });
    }

    public void setEnterAreaWarning () {
        connectModel.setEnterAreaWarning();
    }

    public void setOutAreaWarning (String reason) {
        connectModel.setOutAreaWarning(reason);
    }

    public void setTimeOutWarning (String reason) {
        connectModel.setKeyTimeOut(reason);
    }

    /**
     * True only when the SDK reports status 0 for this id. Every other status reads as false.
     */
    public boolean getVehicleConnectionStatus(String blueId){
        return QuaririaSecureKeyManager.getVehicleConnectionStatus(blueId) == 0;
    }

    /**
     * Both the reconnect target and the disconnect are applied only when the status check passes.
     * Otherwise currentConnectingVin keeps its old value and nothing reconnects.
     */
    public void disConnect(String blueId, String connectingVin) {
        if (getVehicleConnectionStatus(blueId)) {
            this.currentConnectingVin = connectingVin;
            QuaririaSecureKeyManager.disconnectVehicle(blueId);
        }
    }

    /**
     * Same check as the two-argument version, but nothing is queued, so the following onDisconnect
     * takes the normal reporting path.
     */
    public void disConnect(String blueId) {
        if (getVehicleConnectionStatus(blueId)) {
            QuaririaSecureKeyManager.disconnectVehicle(blueId);
        }
    }

    public int getConnectErrorCode() {
        return mConnectErrorCode;
    }
}
