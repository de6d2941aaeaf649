/*
 * Checks two parts of the key layer under Robolectric. The first shows that a key download started
 * after SecureKeyInitializer.init ends in a failure toast and never reaches its callback. The
 * second shows that the vehicle status transfer reads the tailgate value out of a raw status
 * frame.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import static org.junit.Assert.assertEquals;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.sdk.SecureKeyInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's key bridge: the owned-key query goes to KeyManager, which refuses it on the
 * uninitialised SDK (1010); the bridge tells the user and does not call back.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyBridgeTest {

    @Test
    public void downloadOnUninitialisedSdkShowsTheFailure() {
        // Both methods throw, so the test fails if the bridge calls back at all.
        QuaririaCallback never = new QuaririaCallback() {
            @Override
            public void onSuccess() {
                throw new AssertionError("no download on an uninitialised SDK");
            }

            @Override
            public void onError(QuaririaException exception) {
                throw new AssertionError("a failed key query is only toasted, not called back");
            }
        };
        // Both outcomes of init are ignored, so the download below runs whatever init reports.
        new SecureKeyInitializer().init(RuntimeEnvironment.getApplication(), new QuaririaCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(QuaririaException exception) {
            }
        });
        // idle() runs the work init posted before the download starts.
        AppHost.idle();
        SecureKeyManager.getInstance().startDownloadKey(RuntimeEnvironment.getApplication(), "LTD00000000000043", never);
        AppHost.idle();
        assertEquals("钥匙下载失败，请稍后重新下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusFrameDecodesTheTailgate() {
        // All other bytes stay zero, so only index 29 can make the result nonzero; 0x80 is 128,
        // and its upper seven bits read as 128 >> 1 = 64.
        byte[] frame = new byte[30];
        frame[29] = (byte) 0x80; // payload byte 24: the tailgate state is its upper seven bits
        assertEquals(64, new CustomVehicleStatusInfoTransfer().onTransfer(frame).getHatchbackDoor());
    }
}
