/*
 * Walks the vehicle-side calls of QuaririaSecureKeyManager (connect, command, activation and
 * profiles) and records each outcome as a string in one events list. Each test then compares the
 * exact sequence of outcomes. @Before runs the app's init and ConnectManager.initVehicle, installs
 * listeners that log connect and send failures, forces the initialised flag to false and clears
 * events. Tests call SdkContext.setInitialized(true) midway to expose whichever check follows the
 * init check. They idle the main looper before asserting so posted callbacks have run.
 */
package com.quariria.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.bluetooth.BluetoothAdapter;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.key.listener.VehicleConnectListener;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.sdk.SecureKeyInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's vehicle side through the facade, set up as the app does it (its init, which fails here, then
 * ConnectManager's vehicle settings). Past the init check the test sets the SDK's own initialised flag.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSideTest {
    /**
     * Entries read "success", "error <code>", "connectFail <code>" or "sendFail <command> <code>",
     * which lets one list compare outcomes from every listener and callback.
     */
    private final List<String> events = new ArrayList<>();

    private final QuaririaCallback callback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onError(QuaririaException exception) {
            events.add("error " + exception.getErrorCode());
        }
    };

    @Before
    public void appInit() {
        new SecureKeyInitializer().init(RuntimeEnvironment.getApplication(), callback);
        AppHost.idle();
        // Applies the app's vehicle settings, which connectNamesTheFirstMissingBleSetting then
        // overrides one at a time.
        ConnectManager.getInstance().initVehicle();
        QuaririaSecureKeyManager.setVehicleConnectListener(new VehicleConnectListener() {
            @Override
            public void onConnectFail(String vin, QuaririaException e) {
                events.add("connectFail " + e.getErrorCode());
            }
        });
        QuaririaSecureKeyManager.setVehicleCommandListener(new VehicleCommandListener() {
            @Override
            public void onSendFail(QuaririaVehicleCommandResponse response, QuaririaException e) {
                events.add("sendFail " + response.getCommandCode() + " " + e.getErrorCode());
            }
        });
        // Set false explicitly so every test starts at the init check, whatever state the failed
        // init left behind.
        SdkContext.setInitialized(false);
        events.clear();
    }

    private static void bluetooth(boolean on) {
        // Robolectric's shadow of the default adapter, so toggling it changes what the connector's
        // Bluetooth check sees.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** The connector's checks in order, then the SDK's own stop at its hidden tables. */
    @Test
    public void connectRunsTheChecksThenStopsAtTheHiddenTables() {
        String vin = "LTD00000000000071";
        QuaririaVehicleProperty car = new QuaririaVehicleProperty().setVin(vin).setBleId("AA:BB:CC:DD:EE:71");
        // connectVehicle returns 1 at once even though the attempt fails. The reason, 1010,
        // reaches the listener only after idling.
        assertEquals(1, QuaririaSecureKeyManager.connectVehicle(car));
        SdkContext.setInitialized(true);
        bluetooth(false);
        // With init passing, the next stop is Bluetooth being off, reported as 4001.
        assertEquals(1, QuaririaSecureKeyManager.connectVehicle(car));
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("connectFail 1010", "connectFail 4001"), events);

        bluetooth(true);
        try {
            QuaririaSecureKeyManager.connectVehicle(car); // VehicleConnector.doConnect keeps the VIN: SPHelper -> CryptoHelper
            fail("the SDK's preference store needs its hidden tables");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // Checks the top stack frame so the exception is known to come from CryptoHelper and
            // not from an earlier check.
            assertTrue(expected.getStackTrace()[0].getClassName().endsWith("CryptoHelper"));
        }
        // the attempt is left connecting: no second connect, no disconnect
        assertEquals(3001, QuaririaSecureKeyManager.getVehicleConnectionStatus(vin));
        // Disconnect reports the same 3001 instead of tearing the attempt down.
        assertEquals(3001, QuaririaSecureKeyManager.disconnectVehicle(vin));
        String other = "LTD00000000000072";
        // A VIN with no attempt: disconnect returns 0 and its status reads 1.
        assertEquals(0, QuaririaSecureKeyManager.disconnectVehicle(other));
        assertEquals(1, QuaririaSecureKeyManager.getVehicleConnectionStatus(other));
    }

    /** The connector's BLE settings check comes first and names only the first missing setting. */
    @Test
    public void connectNamesTheFirstMissingBleSetting() {
        QuaririaVehicleProperty car = new QuaririaVehicleProperty().setVin("LTD00000000000076").setBleId("AA:BB:CC:DD:EE:76");
        // All three settings start empty or zero. Each later change repairs one setting, so the
        // next connect shows the code of the following check.
        QuaririaSdkConfig.setActivationType(0);
        QuaririaSdkConfig.setBleNameType(0);
        QuaririaSdkConfig.setBleNamePrefix("");
        QuaririaSecureKeyManager.connectVehicle(car);
        QuaririaSdkConfig.setBleNamePrefix("GAC");
        QuaririaSecureKeyManager.connectVehicle(car);
        QuaririaSdkConfig.setBleNameType(1);
        QuaririaSecureKeyManager.connectVehicle(car);
        AppHost.idle();
        // Traced: an empty prefix gives 6301; once the prefix is set, name type 0 gives 6302;
        // after name type 1, the remaining activation type 0 gives 6303.
        assertEquals(java.util.Arrays.asList("connectFail 6301", "connectFail 6302", "connectFail 6303"), events);
    }

    /** A command needs the SDK and then a connected vehicle. */
    @Test
    public void commandNeedsInitThenAConnectedVehicle() {
        // Command code 1, which the failure entry echoes back as "sendFail 1 ...".
        QuaririaVehicleCommand lock = new QuaririaVehicleCommand.Builder().setVin("LTD00000000000073").initWithCode(1).create();
        QuaririaSecureKeyManager.sendVehicleCommand(lock);
        SdkContext.setInitialized(true);
        QuaririaSecureKeyManager.sendVehicleCommand(lock);
        AppHost.idle();
        // 1010 comes before init; 4006 comes after init because no vehicle is connected.
        assertEquals(java.util.Arrays.asList("sendFail 1 1010", "sendFail 1 4006"), events);
    }

    /** Activation's prechecks: the SDK, then the SDK account (none without the app's login). */
    @Test
    public void activationChecksInitThenAccount() {
        QuaririaSecureKeyManager.enableSecureKey("AA:BB:CC:DD:EE:74", "LTD00000000000074", "EN74", callback);
        AppHost.idle();
        // Flipping the flag between the two identical calls separates the init check (1010) from
        // the account check (3000).
        SdkContext.setInitialized(true);
        QuaririaSecureKeyManager.enableSecureKey("AA:BB:CC:DD:EE:74", "LTD00000000000074", "EN74", callback);
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("error 1010", "error 3000"), events);
    }

    /** Profiles past the init: the fetch ends at the request encryption, a change needs a stored key. */
    @Test
    public void profilesPastInit() {
        SdkContext.setInitialized(true);
        QuaririaSecureKeyManager.queryProfiles("LTD00000000000075", new QuaririaGetProfilesCallback() {
            @Override
            public void onSuccess(Map<Integer, Boolean> profiles) {
                events.add("profiles");
            }

            @Override
            public void onError(QuaririaException exception) {
                events.add("error " + exception.getErrorCode());
            }
        });
        // Both calls are queued before a single idle, so events keep call order: the query's 9999
        // first, then setProfile's 2001.
        QuaririaSecureKeyManager.setProfile("LTD00000000000075", Collections.singletonMap(2, true), callback);
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("error 9999", "error 2001"), events);
    }
}
