package com.quariria.trialdrive.business.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quariria.key.business.SdkContext;
import com.quariria.library.permission.Permissions;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.garage.ui.widget.CarItemView;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.lock.UserSessionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The Home "control" tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ControlTabTest {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    /** The app's own logout steps for the SDK and the car cache: these singletons outlive a test. */
    @org.junit.Before
    @org.junit.After
    public void logout() {
        com.quariria.key.QuaririaSecureKeyManager.logout();
        com.quariria.trialdrive.datasource.memory.CarCache.getInstance().init();
    }

    /** A new account on the stand-in server. */
    public static String newMobile() {
        String mobile = String.format("137%08d", NEXT.incrementAndGet());
        AppHost.server().addAccount(mobile, "abc12345");
        return mobile;
    }

    /** A VIN no other test uses. */
    public static String newVin() {
        return String.format("LTD%014d", NEXT.incrementAndGet());
    }

    /** From the launcher: agreement, the app's SMS login, then Home. */
    public static HomeActivity login(String mobile) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.getBasePermission());
        Activity splash = AppHost.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) { // first run only
            agreement.findViewById(R.id.agreement_right_btn).performClick();
        }
        AppHost.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null, 10_000);
        Activity login = AppHost.next(splash);
        List<EditText> edits = edits(login.getWindow().getDecorView(), new ArrayList<>());
        edits.get(0).setText(mobile);
        AppHost.idle();
        login.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "1") != null, 10_000);
        edits.get(1).setText(AppHost.server().smsCode(mobile, "1"));
        AppHost.idle();
        login.findViewById(R.id.txt_login).performClick();
        AppHost.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null, 10_000);
        Activity home = AppHost.next(login);
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        return (HomeActivity) home;
    }

    static List<EditText> edits(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The shown view whose text starts with the given text (searching the top dialog first). */
    public static TextView text(Activity activity, String start) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), start) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), start);
    }

    public static TextView find(View v, String start) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), start);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The most layouts that any car card under the view holds. */
    private static int cardLayouts(View v) {
        int most = v instanceof CarItemView ? ((ViewGroup) v).getChildCount() : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            most = Math.max(most, cardLayouts(((ViewGroup) v).getChildAt(i)));
        }
        return most;
    }

    /** Taps the list row that shows the text (the row's own click listener, not the label's). */
    public static void clickRow(Activity activity, String start) throws InterruptedException {
        waitShown(activity, start);
        clickRow(text(activity, start));
    }

    /** Taps the row of a list that shows the label. */
    public static void clickRow(View label) {
        View v = label;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.idle();
    }

    /** Waits until the screen shows the text, then clicks it (or the nearest parent that takes clicks). */
    public static void click(Activity activity, String start) throws InterruptedException {
        AppHost.waitFor(() -> text(activity, start) != null, 10_000);
        TextView view = text(activity, start);
        if (view == null) {
            fail(AppHost.print(activity));
        }
        clickRow(view);
    }

    /** The control tab's car button (carView, tag binding_8 in connecting_layout: connect or init retry). */
    static void carButton(HomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.connecting_layout)).getChildAt(1).performClick();
        AppHost.idle();
    }

    /** Waits for a dialog whose message starts with the text, then taps its confirm button. */
    public static void confirm(Activity activity, String message) throws InterruptedException {
        AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), message) != null;
        }, 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || find(dialog.getWindow().getDecorView(), message) == null) {
            fail(AppHost.print(activity));
        }
        dialog.findViewById(android.R.id.button1).performClick();
        AppHost.idle();
    }

    public static void waitShown(Activity activity, String start) throws InterruptedException {
        AppHost.waitFor(() -> text(activity, start) != null, 10_000);
        if (text(activity, start) == null) {
            fail(AppHost.print(activity));
        }
    }

    /** The app's own way back to the control tab, which refreshes it (HomeActivity.onTabChange). */
    static void reopenControlTab(HomeActivity home) {
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.tab_car_control).performClick();
        AppHost.idle();
    }

    /** The car's phone reports a position, as the app does while connected (POST /location). */
    static void reportPosition(String vin, double lat, double lon) throws Exception {
        String json = "{\"vinNo\":\"" + vin + "\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon + "\"}";
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppHost.server().port() + "/app/apis/v1/location")
            .header("Authorization", UserSessionHelper.getToken())
            .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void startStopsAtSdkInit() throws Exception {
        String mobile = newMobile();
        AppHost.server().createOrder(mobile, newVin(), "粤A10001", 20 * 3600_000L);
        HomeActivity home = login(mobile);

        // The SDK's security provider is not in this build: init ends in 1010 and the tab says so;
        // order status and cars are asked for only after a successful init.
        waitShown(home, "安全初始化失败");
        carButton(home); // in the INIT state the car button retries the init
        waitShown(home, "安全初始化失败");
        assertTrue(com.quariria.trialdrive.datasource.memory.CarCache.getInstance().getCarList().isEmpty());

        // ControlFragment (remote commands) sits in control_layout, which shows only while a car is connected.
        androidx.fragment.app.Fragment control = home.getSupportFragmentManager().findFragmentByTag(
            com.quariria.trialdrive.business.car.ui.ControlFragment.TAG);
        assertTrue(control.isAdded() && !home.findViewById(R.id.control_layout).isShown());
    }

    /** The phone goes offline (the app checks ConnectivityManager before choosing Room over the server). */
    static void goOffline() {
        connectivity().setActiveNetworkInfo(null);
    }

    static void goOnline() {
        connectivity().setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
            android.net.NetworkInfo.State.CONNECTED));
    }

    private static org.robolectric.shadows.ShadowConnectivityManager connectivity() {
        return Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Past the init, with the SDK's own initialised flag set by the test (the security provider that would set it
     * is not in this build). Order status 4 is left out: with a current car it asks the SDK for the owned keys,
     * which stops at the SDK's hidden-resource loader (its [6 of 7] part) and throws.
     */
    @Test
    public void pastInitReturnPendingRoomOfflineAndOrderEnd() throws Exception {
        String mobile = newMobile();
        String order = AppHost.server().createOrder(mobile, newVin(), "粤A10002", 1);
        AppHost.server().setOrderStatus(order, 5);
        HomeActivity home = login(mobile);
        waitShown(home, "安全初始化失败");
        SdkContext.setInitialized(true);
        reopenControlTab(home); // HomeActivity.onTabChange -> refreshPage -> order status and expiry

        waitShown(home, "还车申请已提交，等待门店确认");
        waitShown(home, "取消还车");

        // Started again offline: the in-memory car cache is gone, the car comes from Room.
        home.finish();
        com.quariria.trialdrive.datasource.memory.CarCache.getInstance().init();
        goOffline();
        Activity splash = AppHost.launch();
        AppHost.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null, 10_000);
        HomeActivity again = (HomeActivity) AppHost.next(splash);
        waitShown(again, "粤A10002");
        // the key has expired; offline its own tip ("钥匙已到期…") is overwritten by the network note
        waitShown(again, "网络不可用");

        AppHost.server().setOrderStatus(order, 6);
        goOnline();
        reopenControlTab(again);
        waitShown(again, "订单已结束");
    }

    /** The control tab loads no cars before the init; the garage does (GarageTest.openGarage). */
    @Test
    public void fenceSwitchCarAndControlPanel() throws Exception {
        String mobile = newMobile();
        String vin = newVin();
        AppHost.server().createOrder(mobile, vin, "粤A10003", 20 * 3600_000L);
        AppHost.server().setFence(vin, 23.13, 113.26, 2000);
        HomeActivity home = login(mobile);
        reportPosition(vin, 23.30, 113.26); // the car is now about 19 km from its fence centre
        registerCar(newVin(), "粤A20003");
        com.quariria.trialdrive.business.garage.GarageTest.openGarage(home);
        waitShown(home, "激活钥匙");
        home.onBackPressed(); // closes the garage
        AppHost.idle();
        waitShown(home, "粤A10003");

        // Electronic fence: a new current car asks for its fence state; outside, the notice opens the dialog.
        click(home, "告警：车辆已驶出电子围栏");
        confirm(home, "车辆粤A10003已驶出");

        // Switch car (SwitchCarFragment, joined to the title bar rlayout_switch_car).
        home.findViewById(R.id.rlayout_switch_car).performClick();
        AppHost.idle();
        clickRow(home, "粤A20003");
        // the tap binds the cards again; each keeps its one layout
        assertEquals(1, cardLayouts(home.getWindow().getDecorView()));
        home.findViewById(R.id.switch_select).performClick();
        AppHost.waitFor(() -> text(home, "粤A10003") == null, 5_000);
        waitShown(home, "粤A20003");

        // The control panel's buttons (hidden while no car is connected): commands need a connection first,
        // the warning switch goes straight to the SDK, which stops at its init error.
        androidx.fragment.app.Fragment control = home.getSupportFragmentManager().findFragmentByTag(
            com.quariria.trialdrive.business.car.ui.ControlFragment.TAG);
        control.getView().findViewById(R.id.btn_central).performClick();
        AppHost.idle();
        assertEquals("车辆未连接", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        control.getView().findViewById(R.id.btn_warning_open).performClick();
        AppHost.idle();
        assertEquals("SDK not initialized", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The user's own second car, registered on the server (POST /vehicles/register). */
    public static void registerCar(String vin, String licenseNo) throws Exception {
        String json = "{\"vinNo\":\"" + vin + "\",\"venNo\":\"EN001\",\"licenseNo\":\"" + licenseNo + "\",\"vehicleOwner\":\"车主\"}";
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppHost.server().port() + "/app/apis/v1/vehicles/register")
            .header("Authorization", UserSessionHelper.getToken())
            .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        new OkHttpClient().newCall(request).execute().close();
    }
}
