/*
 * Drives the key-sharing and profile calls of QuaririaSecureKeyManager after the app's init has
 * failed, and checks that each call reports error 1010 through its callback. The @Before step runs
 * SecureKeyInitializer, drains the main looper so its error is delivered, and then empties the
 * shared list. That way only the jobs' own errors are counted. Every callback appends to that one
 * list and every onSuccess throws, so a success anywhere fails the test.
 */
package com.quariria.key;

import static org.junit.Assert.assertEquals;

import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.compat.stone.business.bean.VckShareBean;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.business.sdkbusiness.ErrorMsgManager;
import com.quariria.trialdrive.sdk.SecureKeyInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 2 and 3 through the facade as the app calls it, after the app's init (which fails, see
 * SecureKeyInitTest): each key and profile job ends in the SDK's own "not initialised" check.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyJobsTest {
    /**
     * One VIN reused by every job, so all calls name the same vehicle.
     */
    private static final String VIN = "LTD00000000000042";
    /**
     * Shared by the class callback and the inline ones, and filled in the order the callbacks run
     * on the main looper.
     */
    private final List<QuaririaException> errors = new ArrayList<>();

    private final QuaririaCallback callback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            throw new AssertionError("no job can succeed on an uninitialised SDK");
        }

        @Override
        public void onError(QuaririaException exception) {
            errors.add(exception);
        }
    };

    @Before
    public void appInit() {
        new SecureKeyInitializer().init(RuntimeEnvironment.getApplication(), callback);
        // Idling here delivers the init error now, so the clear below removes it instead of it
        // landing in a test's count.
        AppHost.idle();
        errors.clear();
    }

    @Test
    public void keyJobsEndAtTheInitCheck() {
        // The query has the app's shape: a mutable VIN list plus keyStyle and keyStatus ints.
        // These values don't affect the outcome, because every job stops at the init check.
        HashMap<String, Object> query = new HashMap<>();
        query.put("vinList", new ArrayList<>(Collections.singletonList(VIN)));
        query.put("keyStyle", 2);
        query.put("keyStatus", 127);
        QuaririaSecureKeyManager.getSharedSecureKeys(query, new QuaririaKeysCallback() {
            @Override
            public void onSuccess(List<QuaririaSecureKey> keys, boolean hasNext) {
                throw new AssertionError("no key list on an uninitialised SDK");
            }

            @Override
            public void onError(QuaririaException exception) {
                errors.add(exception);
            }
        });
        VckShareBean share = new VckShareBean();
        share.setVin(VIN);
        share.setRecMobileNo("13700000042");
        // Four more jobs share one callback, so together with getSharedSecureKeys five errors are
        // expected.
        QuaririaSecureKeyManager.shareSecureKey(share, callback);
        QuaririaSecureKeyManager.revokeSharedSecureKey("key-1", VIN, callback);
        QuaririaSecureKeyManager.disableSecureKey(VIN, callback);
        QuaririaSecureKeyManager.downloadSharedSecureKey("key-1", callback);
        // Errors are counted only after idling, since they arrive through callbacks run on the
        // main looper.
        AppHost.idle();
        assertEquals(5, errors.size());
        for (QuaririaException e : errors) {
            // Each job must fail on the init check itself and not on its arguments, so both the
            // code and the app's mapped text are checked.
            assertEquals(1010, e.getErrorCode());
            assertEquals("SDK not initialized", ErrorMsgManager.getErrorMsg(e));
        }
    }

    @Test
    public void profileJobsEndAtTheInitCheck() {
        QuaririaSecureKeyManager.queryProfiles(VIN, new QuaririaGetProfilesCallback() {
            @Override
            public void onSuccess(Map<Integer, Boolean> profiles) {
                throw new AssertionError("no profiles on an uninitialised SDK");
            }

            @Override
            public void onError(QuaririaException exception) {
                errors.add(exception);
            }
        });
        Map<Integer, Boolean> profile = new HashMap<>();
        // A single profile entry, id 3 set to false. Its value is irrelevant because setProfile
        // also stops at the init check.
        profile.put(3, false);
        QuaririaSecureKeyManager.setProfile(VIN, profile, callback);
        AppHost.idle();
        // Two jobs give two errors, read in callback order, both 1010.
        assertEquals(2, errors.size());
        assertEquals(1010, errors.get(0).getErrorCode());
        assertEquals(1010, errors.get(1).getErrorCode());
    }
}
