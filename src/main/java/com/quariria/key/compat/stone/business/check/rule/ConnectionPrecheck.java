package com.quariria.key.compat.stone.business.check.rule;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.crypto.KeyCryptoUtil;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.BleTool;
import com.quariria.key.tools.PermissionsChecker;

/**
 * Fluent precheck before a Bluetooth operation: each step adds a rule, check() returns the first
 * failure or null.
 */
public class ConnectionPrecheck {
    private boolean checkInit;
    private String vin;
    private boolean checkAccount;
    private boolean checkBluetooth;
    private boolean checkLocation;
    private boolean checkVehicle;
    private boolean checkConnection;
    private boolean checkKey;

    /** The base rule: the SDK must be initialised (1010). */
    public ConnectionPrecheck prepare() {
        checkInit = true;
        return this;
    }

    /** The vehicle the later rules are about. */
    public ConnectionPrecheck withVin(String vin) {
        this.vin = vin;
        return this;
    }

    /** The SDK account must have a user id and a mobile number (3000). */
    public ConnectionPrecheck checkAccount() {
        checkAccount = true;
        return this;
    }

    /** Bluetooth must be on (4001). */
    public ConnectionPrecheck checkBluetooth() {
        checkBluetooth = true;
        return this;
    }

    /** BLE scanning before Android 12 needs the location permission (4002) and location on (4003). */
    public ConnectionPrecheck checkLocation() {
        checkLocation = true;
        return this;
    }

    /** The vin must be given (3000). */
    public ConnectionPrecheck checkVehicle() {
        checkVehicle = true;
        return this;
    }

    /** The vehicle's BLE link must be up (4006). */
    public ConnectionPrecheck checkConnection() {
        checkConnection = true;
        return this;
    }

    /** A digital key for the vehicle must be stored (2001). */
    public ConnectionPrecheck checkKey() {
        checkKey = true;
        return this;
    }

    public QuaririaException check(Context context) {
        if (checkInit && !SdkContext.isInitialized()) {
            return new QuaririaException(1010);
        }
        if ((checkVehicle || checkConnection || checkKey) && TextUtils.isEmpty(vin)) {
            return new QuaririaException(3000, "invalid input \"vin\"");
        }
        if (checkKey && !KeyCryptoUtil.hasKey(vin)) {
            return new QuaririaException(2001);
        }
        if (checkConnection && !VehicleRegistry.getInstance().get(vin).isConnected()) {
            return new QuaririaException(4006);
        }
        if (checkAccount && (TextUtils.isEmpty(AccountCache.getInstance().getUserId())
                || TextUtils.isEmpty(AccountCache.getInstance().getAccount(context).getTelephone()))) {
            return new QuaririaException(3000, "account not set for vehicle " + vin);
        }
        if (checkBluetooth && !BleTool.isBleEnable(context)) {
            return new QuaririaException(4001);
        }
        if (checkLocation && Build.VERSION.SDK_INT < Build.VERSION_CODES.S && context != null) {
            if (new PermissionsChecker(context).lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return new QuaririaException(4002, "location permission not granted");
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return new QuaririaException(4003, "location service off");
            }
        }
        return null;
    }
}
