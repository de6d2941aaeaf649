package com.quariria.trialdrive.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.library.permission.Permissions;
import com.quariria.library.saver.SaverOps;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.UpdateDialog;
import com.quariria.trialdrive.business.car.ui.CarMainFragment;
import com.quariria.trialdrive.business.h5.H5Activity;
import com.quariria.trialdrive.business.mine.ui.MineFragment;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.vck.alive.AliveKeeper;
import com.quariria.vck.alive.receiver.BusinessBroadcastReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Home with its two tabs, the protocol-update dialog and the app-version check; the keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    /** A fresh mobile number, registered on the stand-in server. */
    public static String newAccount() throws Exception {
        // the app loads its stored session on a background thread at start; let that finish first
        // (its push registration, which follows loadSession, is the sign)
        AppHost.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
            .anyMatch(i -> MiPushClient.COMMAND_REGISTER.equals(i.getStringExtra("command"))), 10_000);
        String mobile = String.format("139%08d", NEXT.incrementAndGet());
        post("/app/apis/v1/regCaptcha/send", "{\"mobileNo\":\"" + mobile + "\"}");
        JsonObject data = post("/app/apis/v1/register", "{\"mobileNo\":\"" + mobile + "\",\"captchaNo\":\""
            + AppHost.server().smsCode(mobile, "0") + "\",\"password\":\"abc12345\",\"deviceId\":\"test\"}")
            .getAsJsonObject("data");
        // what the app's login does with the server's answer
        UserSessionHelper.saveLoginInfo(data.get("usrid").getAsString(), data.get("token").getAsString(), mobile);
        return mobile;
    }

    private static JsonObject post(String path, String json) throws Exception {
        return call("POST", path, json);
    }

    /** A call to the stand-in server as the logged-in user. */
    public static JsonObject call(String method, String path, String json) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppHost.server().port() + path)
            .header("Authorization", String.valueOf(UserSessionHelper.getToken()))
            .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json)).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** From the launcher, logged in: the first-run agreement, then the splash routes to Home. */
    public static HomeActivity openHome() throws Exception {
        return openHome(() -> { });
    }

    /** As openHome(); beforeHome runs once the splash has saved the agreement versions. */
    public static HomeActivity openHome(Runnable beforeHome) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.getBasePermission());
        Activity splash = AppHost.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // shown on the first start only (the app's preference store outlives one test's application)
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.agreement_right_btn).performClick();
        }
        AppHost.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null, 10_000);
        beforeHome.run();
        Activity home = AppHost.next(splash);
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        return (HomeActivity) home;
    }

    @Test
    public void homeTabsProtocolUpdateAndVersionCheck() throws Exception {
        newAccount();
        // the server publishes a newer privacy policy and a newer app while the splash counts down
        HomeActivity home = openHome(() -> {
            AppHost.server().setProtocolVersion(1, "1.0.1");
            AppHost.server().setAppVersion("1.2.0", "dl.example/trialdrive.apk");
        });
        AppHost.waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2, 5000);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("TAB_CONTROL_TAG") instanceof CarMainFragment);
        boolean update = false;
        Dialog privacy = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            update |= d instanceof UpdateDialog && d.isShowing();
            if (d.isShowing() && d.findViewById(R.id.agreement_title) != null) {
                privacy = d;
            }
        }
        assertTrue("UpdateDialog for 1.2.0", update);
        assertEquals("隐私政策更新", ((TextView) privacy.findViewById(R.id.agreement_title)).getText().toString());
        // its link opens the policy page the server serves
        TextView text = privacy.findViewById(R.id.agreement_content);
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
        }
        Activity page = AppHost.next(home);
        assertEquals(H5Activity.class, page.getClass());
        assertEquals(HttpConfig.getH5ParvateProtocol(), Shadows.shadowOf((WebView) page.findViewById(R.id.id_h5_web_view)).getLastLoadedUrl());
        page.finish();
        privacy.findViewById(R.id.agreement_right_btn).performClick();
        AppHost.idle();
        assertEquals("1.0.1", SaverOps.getInstance().getString("privacy_protocol_version"));
        assertTrue(SaverOps.getInstance().getBoolean("read_privacy_protocol"));

        // Mine tab, then its version row against an unchanged server version
        AppHost.server().setProtocolVersion(1, "1.0.0");
        AppHost.server().setAppVersion("1.1.0", "dl.example/trialdrive.apk");
        home.findViewById(R.id.tab_mine).performClick();
        AppHost.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("TAB_MINE_TAG") instanceof MineFragment);
        home.findViewById(R.id.layout_update).performClick();
        AppHost.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepAliveReceiverReconnectsInBackground() throws Exception {
        newAccount();
        HomeActivity home = openHome();
        // Home configured the keep-alive notification from its manifest meta-data
        assertEquals("com.quariria.trialdrive.notification.ACTION", AliveKeeper.getAliveNotificationAction(home));
        // the keep-alive service's "vehicle found" broadcast reaches the app's receiver, which starts the
        // SDK's safe init with the session before connecting; the SDK answers through its callback
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BusinessBroadcastReceiver.ACTION_VEHICLE_FIND)
            .setPackage(app.getPackageName()).putExtra(BusinessBroadcastReceiver.EXTRA_VIN, "LSVAB1234567890XY"));
        AppHost.waitFor(() -> !ShadowLog.getLogsForTag("AppAliveBroadcast").isEmpty(), 5000);
        String answer = ShadowLog.getLogsForTag("AppAliveBroadcast").get(0).msg;
        assertTrue(answer, answer.contains("init exception") || answer.contains("init success"));
    }
}
