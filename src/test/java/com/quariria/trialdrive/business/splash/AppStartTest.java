/*
 * Launches the app as on a first run and follows the splash through the agreement dialog to the
 * login screen. Two protocol versions are set on the server first. After the user agrees, each
 * must be stored locally under its SaverOps key.
 */
package com.quariria.trialdrive.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.quariria.library.permission.Permissions;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.login.ui.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The start job: first-run agreement on the splash, protocol versions saved, then the SMS login form. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void firstRunAgreementThenLogin() throws Exception {
        // Kind 1 is expected back as privacy_protocol_version and kind 2 as user_protocol_version,
        // per the asserts below.
        AppHost.server().setProtocolVersion(1, "1.2.0");
        AppHost.server().setProtocolVersion(2, "1.3.0");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.getBasePermission());
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        String screen = AppHost.print(splash);
        // The printed tree lists a view's id with its text, so this finds the agree button
        // labelled 同意 ("agree"); the whole screen is the failure message.
        assertTrue(screen, screen.contains("agreement_right_btn \"同意\""));

        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.agreement_right_btn).performClick();
        // Waits up to 10 s until the user version is saved and the splash has started its next
        // activity; both must hold before the versions are read.
        AppHost.waitFor(() -> !SaverOps.getInstance().getString("user_protocol_version").isEmpty()
            && Shadows.shadowOf(splash).peekNextStartedActivity() != null, 10_000);
        assertEquals("1.2.0", SaverOps.getInstance().getString("privacy_protocol_version"));
        assertEquals("1.3.0", SaverOps.getInstance().getString("user_protocol_version"));

        // AppHost.next gives the activity the splash started, which must be the SMS login form.
        Activity login = AppHost.next(splash);
        assertTrue(login instanceof LoginActivity);
        screen = AppHost.print(login);
        assertTrue(screen, screen.contains("txt_login"));
    }
}
