/*
 * Reconnects a vehicle in the background when the base receiver reports that a vehicle was found.
 * onVehicleFind ignores the broadcast while the connection status is 0, logged as already
 * connecting. Otherwise it stores the vin and the saved MAC, then either connects at once when the
 * secure-key initialization status is 0, or runs init first. In the init case, the asynchronous
 * success callback initializes the vehicle layer and connects. The vin and mac fields carry state
 * from onVehicleFind to that later callback.
 */
package com.quariria.trialdrive.business.alive;

import android.util.Log;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.BaseApp;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.vck.alive.receiver.BusinessBroadcastReceiver;

/**
 * class note：在该自定义广播中进行车辆连接
 */
public class AppAliveBroadcastReceiver extends BusinessBroadcastReceiver {

    private String LOG_TAG = "AppAliveBroadcastReceiver";
    /**
     * Set in onVehicleFind and read later by init's asynchronous onSuccess. A second broadcast
     * arriving before the callback overwrites both.
     */
    private String vin;
    private String mac;

    private void init() {
        LogUtils.i(LOG_TAG, BaseApp.getInstance() == null ? "当前application == null" : "当前application不为空");
        // The configuration is built from the current user session (user id, mobile, token) and
        // the app base URL, so the session must be populated before a broadcast arrives.
        QuaririaInitConfiguration quaririaInitConfiguration = new QuaririaInitConfiguration.Builder()
                .setUserId(UserSessionHelper.getUserId())
                .setMobile(UserSessionHelper.getMobile())
                .setBaseUrl(HttpConfig.getAppUrl())
                .setAppToken(UserSessionHelper.getToken())
                .setAppId("YOUR_APP_ID")
                .setPath("/sdk/apis/v3/business/operation")
                .build();
        QuaririaSecureKeyManager.initSecureKey(
                FunDriveApplication.getInstance(),
                quaririaInitConfiguration,
                new QuaririaCallback() {
                    @Override
                    public void onError(QuaririaException e) {
                        Log.e("AppAliveBroadcast", "------------init exception");
                        LogUtils.i(LOG_TAG, "后台重连，安全初始化失败");
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("AppAliveBroadcast", "------------init success");
                        // The vehicle layer is initialized before any connect call on this path.
                        ConnectManager.getInstance().initVehicle();
                        // A cached car is preferred because it supplies both the BLE MAC and the
                        // VIN. Otherwise the stored mac and vin are passed to the SDK's
                        // connectVehicle.
                        CarEntity carByVin = CarCache.getInstance().getCarByVin(vin);
                        if (carByVin != null) {
                            ConnectManager.getInstance().startConnectVehicle(carByVin.getBleMacAddress(), carByVin.getVinNo());
                        } else {
                            QuaririaSecureKeyManager.connectVehicle(mac, vin);
                        }
                    }
                });
    }



    @Override
    public void onVehicleFind(String vin) {
        int status = QuaririaSecureKeyManager.getVehicleConnectionStatus(vin);
        // 0 is treated as connection in progress. Any other status continues to a reconnect.
        if (status == 0) {
            LogUtils.i(LOG_TAG, "再次收到连接广播，但是正在连接中，不处理当前广播");
            return;
        }

        LogUtils.i(LOG_TAG, "后台重新连接车辆的vin: " + vin);
        LogUtils.i(LOG_TAG, "后台重新连接车辆的mac: " + mac);
        this.vin = vin;
        // The MAC is read from the saved key "mac", not from the broadcast.
        this.mac = SaverOps.getInstance().getString("mac");

        int initStatus = QuaririaSecureKeyManager.getInitializationStatus();
        // Status 0 is taken as already initialized, per the log, so the connection is made at
        // once. Cached car data is preferred over the broadcast vin and the saved mac.
        if (initStatus == 0) {
            LogUtils.i(LOG_TAG, "后台重连，不需要安全初始化");
            CarEntity carByVin = CarCache.getInstance().getCarByVin(vin);
            QuaririaVehicleProperty property = new QuaririaVehicleProperty();
            if (carByVin != null) {
                property.setVin(carByVin.getVinNo());
                property.setBleId(carByVin.getBleMacAddress());
            } else {
                property.setVin(vin);
                property.setBleId(mac);
            }
            QuaririaSecureKeyManager.connectVehicleAutomatic(property);
        } else {
            LogUtils.i(LOG_TAG, "后台重连，需要安全初始化");
            // The connection is deferred to init's onSuccess. On failure it is only logged and no
            // connection is attempted.
            init();
        }

    }
}
