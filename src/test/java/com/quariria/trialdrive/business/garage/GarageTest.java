package com.quariria.trialdrive.business.garage;

import static com.quariria.trialdrive.business.car.ControlTabTest.click;
import static com.quariria.trialdrive.business.car.ControlTabTest.clickRow;
import static com.quariria.trialdrive.business.car.ControlTabTest.login;
import static com.quariria.trialdrive.business.car.ControlTabTest.newMobile;
import static com.quariria.trialdrive.business.car.ControlTabTest.newVin;
import static com.quariria.trialdrive.business.car.ControlTabTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.camera.CameraActivity;
import com.quariria.trialdrive.base.camera.CameraPreview;
import com.quariria.trialdrive.business.car.ControlTabTest;
import com.quariria.trialdrive.business.garage.ui.CarGarageFragment;
import com.quariria.trialdrive.business.garage.ui.SharedKeySettingFragment;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.scanner.ScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 3-6: garage, adding a car, car detail, shared keys, BLE settings. */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {

    @Before
    @After
    public void logout() {
        new ControlTabTest().logout();
    }

    /**
     * Nothing in the app starts CarGarageFragment: it is added on Home the way the app adds its pages, and its
     * list is loaded through its public refreshCarList, as its missing host would (online it loads nothing itself).
     */
    public static CarGarageFragment openGarage(HomeActivity home) {
        CarGarageFragment garage = new CarGarageFragment();
        FragmentOps.addFragment(home.getSupportFragmentManager(), garage, "CarGarageFragment");
        AppHost.idle();
        garage.refreshCarList();
        AppHost.idle();
        return garage;
    }

    static List<EditText> edits(Activity activity) {
        return edits(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<EditText> edits(View v, List<EditText> out) {
        if (v instanceof EditText && v.isShown()) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The activity the given one started for a result (the last one), answered with the given data. */
    static void answer(Activity from, int resultCode, Intent data) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started.intent, resultCode, data);
        AppHost.idle();
    }

    /** An NV21 camera frame (Y plane then grey chroma) showing a QR code with the text. */
    static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** The ID-card camera: back from the background the preview runs again; closing releases it. */
    @Test
    @Config(qualifiers = "w640dp-h480dp-land-mdpi")
    public void idCardCameraAfterBackground() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup();
        Field field = CameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        ShadowCamera camera = Shadows.shadowOf((Camera) field.get(screen.get()));
        CameraPreview preview = (CameraPreview) ((ViewGroup) screen.get().findViewById(R.id.camera_preview_layout)).getChildAt(0);
        SurfaceHolder holder = Shadows.shadowOf(preview).getFakeSurfaceHolder();
        preview.surfaceCreated(holder);
        assertTrue(camera.isPreviewing());
        // to the background: the surface goes; back again: it comes anew
        screen.pause().stop();
        preview.surfaceDestroyed(holder);
        assertFalse(camera.isReleased());
        screen.restart().resume();
        preview.surfaceCreated(holder);
        assertTrue(camera.isPreviewing());
        screen.pause().stop().destroy();
        assertTrue(camera.isReleased());
    }

    /** The ID-card camera saved at once: no photo, no picture returned; no focus runs after the close. */
    @Test
    public void idCardCameraSavedAtOnce() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup();
        screen.get().findViewById(R.id.save_button).performClick();
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen.get()).getResultCode());
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameThenRegisterCar() throws Exception {
        String mobile = newMobile();
        HomeActivity home = login(mobile);
        openGarage(home);
        clickRow(home, "添加我的爱车");

        // Not yet verified (ifRealCheck has no data): the real-name page.
        AppHost.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 10_000);
        Activity realName = AppHost.next(home);
        List<EditText> fields = edits(realName);
        fields.get(0).setText("张三");
        fields.get(1).setText("44010619900101123X");
        AppHost.idle();
        realName.findViewById(R.id.id_certification).performClick();
        AppHost.waitFor(() -> Shadows.shadowOf(realName).peekNextStartedActivity() != null, 10_000);
        Activity register = AppHost.next(realName);

        // Fields are checked in order: the owner first.
        register.findViewById(R.id.id_addCarBtn).performClick();
        AppHost.idle();
        assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());

        // Licence photo from the album: the stand-in server can't read it (3008), the user types the fields.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        register.findViewById(R.id.flayout_take_picture).performClick();
        AppHost.idle();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view); // BottomMenuDialog
        menu.performItemClick(menu.getChildAt(1), 1, 1); // 从相册选择上传
        AppHost.idle();
        answer(register, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitFor(() -> "识别失败，请确认是否清晰的拍到证件".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("识别失败，请确认是否清晰的拍到证件", ShadowToast.getTextOfLatestToast());

        String vin = newVin();
        List<EditText> form = edits(register);
        form.get(0).setText("张三");
        form.get(1).setText(vin);
        form.get(2).setText("EN20240001");

        // The car's BLE MAC from the QR scanner: a camera frame showing the MAC's QR code.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        register.findViewById(R.id.scannerMacView).performClick();
        AppHost.idle();
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(register).getNextStartedActivityForResult();
        Activity scanner = AppHost.start(scan.intent);
        ((ScannerView) scanner.findViewById(R.id.scannerView)).decodeFrame(qrFrame("C4:7F:51:0A:12:3B", 400), 400, 400);
        AppHost.idle();
        assertTrue(scanner.isFinishing());
        Shadows.shadowOf(register).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(),
            Shadows.shadowOf(scanner).getResultIntent());
        AppHost.idle();
        assertEquals("C4:7F:51:0A:12:3B", edits(register).get(3).getText().toString());

        // The plate on its own page (ModifyLicenseFragment), typed through its hidden EditText.
        List<EditText> before = edits(register);
        register.findViewById(R.id.id_licence).performClick();
        AppHost.idle();
        List<EditText> plate = edits(register);
        plate.removeAll(before);
        plate.get(0).setText("粤B12345");
        AppHost.idle();
        register.findViewById(R.id.save_button).performClick();
        AppHost.idle();

        register.findViewById(R.id.id_addCarBtn).performClick();
        AppHost.waitFor(() -> "添加车辆成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertTrue(serverCars().contains("\"licenseNo\":\"粤B12345\",\"bleMacAddress\":\"C4:7F:51:0A:12:3B\""));
        waitShown(home, "激活钥匙"); // the garage reloads (add-car LiveData) and shows the new car's card
    }

    /** The account's cars as the stand-in server holds them (GET /vehicles). */
    static String serverCars() throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
            .url("http://127.0.0.1:" + AppHost.server().port() + "/app/apis/v1/vehicles")
            .header("Authorization", com.quariria.trialdrive.lock.UserSessionHelper.getToken()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void carDetailBleSettingsAndSharedKeys() throws Exception {
        String owner = newMobile();
        String friend = newMobile();
        AppHost.server().createOrder(owner, newVin(), "粤B20001", 20 * 3600_000L); // an activated car (status "1")
        HomeActivity home = login(owner);
        CarGarageFragment garage = openGarage(home);
        waitShown(home, "已激活");

        // Car detail from the garage card, then its BLE settings and repair pages.
        ControlTabTest.clickRow(ControlTabTest.find(garage.getView(), "粤B20001"));
        AppHost.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 10_000);
        Activity detail = AppHost.next(home);
        waitShown(detail, "LTD****");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_purchase_date).getVisibility()); // the owner's purchase date
        click(detail, "蓝牙设置");
        waitShown(detail, "开门闪灯");
        int toasts = ShadowToast.shownToastCount();
        click(detail, "开门闪灯"); // setProfile: the SDK stops at its init error, the page toasts its text
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000);
        assertEquals("SDK not initialized", ShadowToast.getTextOfLatestToast());
        detail.onBackPressed();
        AppHost.idle();
        click(detail, "蓝牙修复");
        waitShown(detail, "立即修复");
        detail.finish();

        // Share a key from the garage: the form, the confirmation, then the SDK's error as a toast.
        click(home, "分享");
        AppHost.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 10_000);
        Activity share = AppHost.next(home);
        List<EditText> form = edits(share);
        form.get(0).setText("李四");
        form.get(1).setText(friend);
        AppHost.idle();
        int before = ShadowToast.shownToastCount();
        click(share, "确认分享");
        ControlTabTest.confirm(share, "确定将钥匙分享给");
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > before, 5000);
        assertEquals("SDK not initialized", ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isFinishing());
        // The share scope: the settings page hands the chosen one back to the form.
        share.findViewById(R.id.txt_share_setting).performClick();
        AppHost.idle();
        View setting = ((FragmentActivity) share).getSupportFragmentManager().findFragmentByTag(SharedKeySettingFragment.TAG).getView();
        setting.findViewById(R.id.id_lock).performClick();
        setting.findViewById(R.id.img_title_bar_left).performClick();
        AppHost.idle();
        assertTrue(ControlTabTest.find(share.findViewById(R.id.txt_share_setting), "开关车门锁") != null);
        share.finish();

        // My shares (Mine tab): the SDK's list fails and the page shows the empty record.
        home.onBackPressed(); // closes the garage
        AppHost.idle();
        click(home, "我的");
        click(home, "我分享的钥匙");
        waitShown(home, "分享记录为空");
    }
}
