package com.quariria.trialdrive.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.home.HomeTest;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Pushes delivered through the MiPush stand-in reach Home's handling, kind by kind. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String VIN = "LSVAB1234567890XY";

    /** A pass-through message as MiPush hands it to the app's receiver: extras "type" and "data". */
    static void push(String type, String vin, String description) {
        MiPushMessage message = new MiPushMessage();
        message.setDescription(description);
        Map<String, String> extra = new HashMap<>();
        extra.put("type", type);
        if (vin != null) {
            extra.put("data", "{\"vin\":\"" + vin + "\"}");
        }
        message.setExtra(extra);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(PushMessageReceiver.messageIntent(app, PushMessageReceiver.TYPE_PASS_THROUGH, message));
        AppHost.idle();
    }

    /** Checks the dialog the push raised and taps its one button. */
    static void answer(String title, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        AppHost.idle();
    }

    static boolean vibrating() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return Shadows.shadowOf(vibrator).isVibrating();
    }

    @Test
    public void eachKindReachesHome() throws Exception {
        // the device's player knows the alert sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        HomeTest.newAccount();
        HomeActivity home = HomeTest.openHome();

        // kinds that tell the user in a dialog: car received, key expiring, key revoked (no current car),
        // frozen, unfrozen, key valid, order expired, order cancelled
        String[][] told = {{"1", "提示"}, {"2", "钥匙过期"}, {"4", "取消分享"}, {"5", "提示"}, {"6", "提示"}, {"11", "提示"}, {"13", "提示"}, {"14", "提示"}};
        for (String[] kind : told) {
            push(kind[0], VIN, "推送" + kind[0]);
            answer(kind[1], "推送" + kind[0]);
        }
        // key expiring without a car named: a toast only
        push("2", null, "您借来的车钥匙即将到期");
        assertEquals("您借来的车钥匙即将到期", ShadowToast.getTextOfLatestToast());

        // fence: leaving sounds the alert and shows the banner; coming back clears both
        push("9", VIN, "车辆已驶出电子围栏");
        assertTrue(vibrating());
        assertTrue(AppHost.print(home).contains("告警：车辆已驶出电子围栏"));
        Dialog out = ShadowDialog.getLatestDialog();
        push("8", VIN, "车辆已回到电子围栏");
        assertFalse(vibrating());
        assertFalse(AppHost.print(home).contains("告警：车辆已驶出电子围栏"));
        out.findViewById(android.R.id.button1).performClick();
        push("7", VIN, "车辆即将驶出电子围栏");
        assertTrue(vibrating());
        answer("提示", "车辆即将驶出电子围栏");
        assertFalse(vibrating());

        // signed in on another device, or the account is gone: the app says so, then returns to login
        push("3", null, "");
        answer("提示", "您的账号已在其他移动设备登录，请重新登录此账号");
        AppHost.waitFor(() -> !UserSessionHelper.isLoggedIn(), 5000);
        assertEquals(LoginActivity.class, AppHost.next(home).getClass());
        push("12", null, "用户不存在");
        answer("提示", "用户不存在");
        assertEquals(LoginActivity.class, AppHost.next(home).getClass());
    }
}
