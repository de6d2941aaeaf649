package com.quariria.key;

import static org.junit.Assert.assertEquals;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.business.sdkbusiness.ErrorMsgManager;
import com.quariria.trialdrive.sdk.SecureKeyInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Init as the app starts it (SecureKeyInitializer): the security provider is the SDK's own
 * engine, whose native library is not in this build, so init ends in the provider's 9800 and the
 * SDK stays uninitialised.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyInitTest {

    @Test
    public void initEndsAtTheMissingSecurityEngine() {
        AtomicReference<QuaririaException> error = new AtomicReference<>();
        new SecureKeyInitializer().init(RuntimeEnvironment.getApplication(), new QuaririaCallback() {
            @Override
            public void onSuccess() {
                throw new AssertionError("init must not succeed without the security engine");
            }

            @Override
            public void onError(QuaririaException exception) {
                error.set(exception);
            }
        });
        AppHost.idle();
        assertEquals(9800, error.get().getErrorCode());
        assertEquals("security engine (TA) error", ErrorMsgManager.getErrorMsg(error.get()));
        assertEquals(1, QuaririaSecureKeyManager.getInitializationStatus());
    }
}
