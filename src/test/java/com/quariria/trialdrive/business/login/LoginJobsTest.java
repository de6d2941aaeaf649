/*
 * Drives the app's account flows end to end under Robolectric. Each test starts from the launcher
 * through fromStart, fills fields picked by position from edits, taps buttons, and reads SMS
 * codes, captcha text and account flags back from the server held by AppHost. Screens hand over
 * through intents: started takes the next intent an activity launched, and AppHost.start brings
 * that screen up. UserSessionHelper holds the login state that the tests assert on, and loggedOut
 * clears it before every test. Waits go through AppHost.waitFor with a limit in milliseconds.
 */
package com.quariria.trialdrive.business.login;

import static com.quariria.trialdrive.business.user.info.ui.patternlock.PatternLockJobsTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quariria.library.permission.Permissions;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.dialog.ui.SafeInitDialog;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.home.HomeTest;
import com.quariria.trialdrive.business.login.ui.CreatePwdFragment;
import com.quariria.trialdrive.business.login.ui.ForgetPwdActivity;
import com.quariria.trialdrive.business.login.ui.ForgetPwdFragment;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.business.login.ui.LoginByPwdFragment;
import com.quariria.trialdrive.business.login.ui.LoginBySmsFragment;
import com.quariria.trialdrive.business.login.ui.RegisterAccountFragment;
import com.quariria.trialdrive.business.user.info.ui.PerfectInfoActivity;
import com.quariria.trialdrive.business.user.info.ui.PerfectInfoFragment;
import com.quariria.trialdrive.business.user.info.ui.UserInfoActivity;
import com.quariria.trialdrive.business.user.info.ui.patternlock.SetLockActivity;
import com.quariria.trialdrive.business.user.info.ui.patternlock.SetLockAgainFragment;
import com.quariria.trialdrive.business.user.info.ui.patternlock.SetLockFragment;
import com.quariria.trialdrive.lock.UserSessionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Account jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Runs before each test, so every test starts logged out whatever order the tests run in.
     */
    @Before
    public void loggedOut() {
        // App singletons outlive a Robolectric test; a session left by an earlier test would send the splash home.
        UserSessionHelper.clearSession();
    }

    /** Launcher, the first-run agreement when it shows, then the screen the splash routes to. */
    public static Activity fromStart() throws Exception {
        // The base permissions are granted before launch, so the splash starts with them already
        // held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.getBasePermission());
        Activity splash = AppHost.launch();
        // getLatestDialog can be null when no dialog was shown, and a dismissed dialog is skipped
        // through isShowing, so the agreement is accepted only when it is actually on screen.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.agreement_right_btn).performClick();
        }
        // The splash gets ten seconds to launch its next screen, and that screen is returned; the
        // logged-out tests cast it to FragmentActivity and use it as the login screen.
        return AppHost.start(started(splash, 10_000));
    }

    /** The intent the activity starts within the time given. */
    public static Intent started(Activity from, long millis) throws InterruptedException {
        // peekNextStartedActivity only looks, so the wait leaves the intent queued;
        // getNextStartedActivity then removes it, so a second call on the same activity waits for
        // a later launch.
        AppHost.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null, millis);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // If nothing was started in time the intent is null, and this fails with the source
        // activity's simple name in the message.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /**
     * Only the target class name of the intent's component is compared; extras and flags are not
     * checked.
     */
    public static void assertStarts(Class<? extends Activity> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /**
     * Waits up to five seconds for a fragment with this tag and returns its root view. If the
     * fragment never appears, the second lookup is null and getView throws.
     */
    public static View view(FragmentActivity activity, String tag) throws InterruptedException {
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 5_000);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The screen's text fields in layout order. */
    public static List<EditText> edits(View root) {
        // Depth-first walk. A view that is an EditText is taken without looking inside it, a
        // ViewGroup's children are visited in index order, and any other view adds nothing. So on
        // the SMS form index 0 is the mobile field and index 1 is the code field.
        List<EditText> out = new ArrayList<>();
        if (root instanceof EditText) {
            out.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(edits(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Waits for the latest toast to carry exactly this text, then asserts it, so a timeout reports
     * both the expected and the actual text. Only the latest toast counts: a matching toast
     * followed by another one does not pass.
     */
    public static void toast(String text) throws InterruptedException {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5_000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the button of the one-button dialog shown under tag. */
    public static void tapDialog(FragmentActivity activity, String tag) throws InterruptedException {
        // The fragment under the tag must be a DialogFragment whose dialog exists;
        // android.R.id.button1 is the platform alert's positive button. idle lets the click's work
        // run before the caller goes on.
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 5_000);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(android.R.id.button1).performClick();
        AppHost.idle();
    }

    /** Asks for a code on the SMS login screen and logs in with it; returns what the screen starts. */
    public static Intent smsLogin(FragmentActivity login, String mobile) throws InterruptedException {
        // Same steps as the smsLogin test, without the wrong-code attempt. The code is read from
        // the server only once the wait sees it, so the send request has been handled before field
        // 1 is filled.
        View form = view(login, LoginBySmsFragment.TAG);
        edits(form).get(0).setText(mobile);
        form.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "1") != null, 5_000);
        edits(form).get(1).setText(AppHost.server().smsCode(mobile, "1"));
        // The intent is returned without being started; callers pass it to AppHost.start when they
        // need the screen.
        form.findViewById(R.id.txt_login).performClick();
        return started(login, 5_000);
    }

    /**
     * Gives a six-digit code that always differs from the given one: "000000", or "111111" when
     * the real code is "000000". For example, wrong("483920") gives "000000".
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /**
     * Checks the disabled button before any code is typed, then a rejected code that leaves no
     * session, then the right code leading to HomeActivity with the mobile stored.
     */
    @Test
    public void smsLogin() throws Exception {
        String mobile = "13800000001";
        AppHost.server().addAccount(mobile, "secret123");
        FragmentActivity login = (FragmentActivity) fromStart();
        View form = view(login, LoginBySmsFragment.TAG);
        edits(form).get(0).setText(mobile);
        form.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "1") != null, 5_000);
        // The code field is still empty here, so the login button has to be disabled.
        assertFalse("login needs the 6-digit code", form.findViewById(R.id.txt_login).isEnabled());

        // The same form serves both attempts; only the code field is replaced between them.
        edits(form).get(1).setText(wrong(AppHost.server().smsCode(mobile, "1")));
        form.findViewById(R.id.txt_login).performClick();
        toast("您的手机号或验证码不正确，请校验后输入");
        assertFalse(UserSessionHelper.isLoggedIn());

        edits(form).get(1).setText(AppHost.server().smsCode(mobile, "1"));
        form.findViewById(R.id.txt_login).performClick();
        Intent home = started(login, 5_000);
        assertStarts(HomeActivity.class, home);
        assertTrue(UserSessionHelper.isLoggedIn());
        assertEquals(mobile, UserSessionHelper.getMobile());
        // Starting the home intent checks that HomeActivity does not finish itself straight away
        // with the new session.
        assertFalse(AppHost.start(home).isFinishing());
    }

    /** The login's loading dialog through a rotation: it is restored, and the request's end still closes it. */
    @Test
    public void loadingDialogThroughRotation() throws Exception {
        // The screen from fromStart only lends its intent, so the LoginActivity built here gets
        // the same launch extras.
        Activity first = fromStart();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, first.getIntent()).setup();
        login.get().showLoading(login.get(), "加载中...");
        AppHost.idle();
        // recreate saves state, destroys the activity and rebuilds it. The SafeInitDialog fragment
        // must come back from the saved state, and the static closeLoadingDialog must still reach
        // it on the new instance.
        login.recreate();
        AppHost.idle();
        assertNotNull(login.get().getSupportFragmentManager().findFragmentByTag(SafeInitDialog.TAG));
        BaseActivity.closeLoadingDialog();
        AppHost.idle();
        assertNull(login.get().getSupportFragmentManager().findFragmentByTag(SafeInitDialog.TAG));

        // restored after the process was gone, with no load left to close it
        login.get().showLoading(login.get(), "加载中...");
        AppHost.idle();
        Bundle saved = new Bundle();
        // The state is saved before teardown, giving the bundle that a restart in a new process
        // would receive.
        login.saveInstanceState(saved).pause().stop().destroy();
        // a new process starts with no dialog held
        Field held = BaseActivity.class.getDeclaredField("safeInitDialog");
        held.setAccessible(true);
        // safeInitDialog is a static field of BaseActivity (it is set with a null target), so
        // clearing it by reflection gives the empty statics of a fresh process.
        held.set(null, null);
        ActivityController<LoginActivity> restored = Robolectric.buildActivity(LoginActivity.class, first.getIntent()).setup(saved);
        AppHost.idle();
        // With no dialog held, the restored activity must not bring the loading dialog back.
        assertNull(restored.get().getSupportFragmentManager().findFragmentByTag(SafeInitDialog.TAG));
    }

    /**
     * Repeats a wrong code until a fragment tagged "dialog" appears, solves that captcha, then
     * logs in with the real code.
     */
    @Test
    public void imageCaptchaAfterThreeWrongCodes() throws Exception {
        String mobile = "13800000002";
        AppHost.server().addAccount(mobile, "secret123");
        FragmentActivity login = (FragmentActivity) fromStart();
        View form = view(login, LoginBySmsFragment.TAG);
        edits(form).get(0).setText(mobile);
        form.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "1") != null, 5_000);
        String code = AppHost.server().smsCode(mobile, "1");
        edits(form).get(1).setText(wrong(code));
        // At most four attempts. Each attempt waits for a new toast (a rejection) or for the
        // captcha dialog. The toast count is taken before the click, so an older toast cannot end
        // the wait. The test name expects the captcha after three wrong codes.
        for (int i = 0; i < 4 && login.getSupportFragmentManager().findFragmentByTag("dialog") == null; i++) {
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.txt_login).performClick();
            AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts
                || login.getSupportFragmentManager().findFragmentByTag("dialog") != null, 5_000);
        }

        View captcha = view(login, "dialog");
        // The image arrives asynchronously, so the test waits for a BitmapDrawable before asking
        // the server for the captcha text.
        AppHost.waitFor(() -> ((ImageView) captcha.findViewById(R.id.img_captcha)).getDrawable() instanceof BitmapDrawable, 5_000);
        assertTrue(((ImageView) captcha.findViewById(R.id.img_captcha)).getDrawable() instanceof BitmapDrawable);
        // No button is tapped: typing the captcha text alone must trigger the check, the success
        // toast and the dialog's dismissal.
        edits(captcha).get(0).setText(AppHost.server().captchaText(mobile));
        toast(login.getString(R.string.check_image_code_success));
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("dialog"));

        // The real code saved before the loop is still accepted after the captcha.
        edits(form).get(1).setText(code);
        form.findViewById(R.id.txt_login).performClick();
        assertStarts(HomeActivity.class, started(login, 5_000));
    }

    /** Nothing in the app opens LoginByPwdFragment: it is put on the login screen as the app puts its fragments. */
    private static View passwordLogin(FragmentActivity login, String mobile) throws InterruptedException {
        // The mobile is passed in through KEY_MOBILE, so callers only fill the password field,
        // which is field 1.
        Fragment fragment = new LoginByPwdFragment();
        Bundle args = new Bundle();
        args.putString(LoginByPwdFragment.KEY_MOBILE, mobile);
        fragment.setArguments(args);
        FragmentOps.addFragment(login.getSupportFragmentManager(), fragment, LoginByPwdFragment.TAG);
        return view(login, LoginByPwdFragment.TAG);
    }

    @Test
    public void passwordLoginFreezeAndForgotLink() throws Exception {
        String mobile = "13800000003";
        AppHost.server().addAccount(mobile, "secret123");
        AppHost.server().freezeAccount(mobile, true);
        FragmentActivity login = (FragmentActivity) fromStart();
        View form = passwordLogin(login, mobile);
        // The forget link is tapped first and its intent consumed, so the started call after the
        // login attempt sees only later launches.
        form.findViewById(R.id.txt_forget_pwd).performClick();
        assertStarts(ForgetPwdActivity.class, started(login, 1_000));

        EditText password = edits(form).get(1);
        password.setText("secret123");
        ((View) password.getParent()).findViewById(R.id.img_right).performClick(); // the eye shows the password
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the input class bits
        // do not affect the comparison.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        form.findViewById(R.id.txt_login).performClick();
        // With the account frozen, the login shows a dialog tagged "freeze" instead of starting
        // home. AppHost.print's text doubles as the failure message.
        AppHost.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("freeze") != null, 5_000);
        String screen = AppHost.print(login);
        assertTrue(screen, screen.contains("帐号锁定") && screen.contains("账号已被冻结，请联系门店"));
        tapDialog(login, "freeze");

        // Once the account is unfrozen, a new password form is added and the same password now
        // reaches HomeActivity.
        AppHost.server().freezeAccount(mobile, false);
        form = passwordLogin(login, mobile);
        edits(form).get(1).setText("secret123");
        form.findViewById(R.id.txt_login).performClick();
        assertStarts(HomeActivity.class, started(login, 5_000));
        assertEquals(mobile, UserSessionHelper.getMobile());
    }

    @Test
    public void registration() throws Exception {
        String mobile = "13800000004";
        FragmentActivity login = (FragmentActivity) fromStart();
        // Nothing in the app opens RegisterAccountFragment: it is put on the login screen as the app puts its fragments.
        Fragment register = new RegisterAccountFragment();
        Bundle args = new Bundle();
        args.putString(RegisterAccountFragment.KEY_MOBILE, mobile);
        register.setArguments(args);
        FragmentOps.addFragment(login.getSupportFragmentManager(), register, RegisterAccountFragment.TAG);
        View form = view(login, RegisterAccountFragment.TAG);
        // Unlike the SMS login, the mobile comes from KEY_MOBILE, so only the code (field 1) is
        // filled.
        form.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "0") != null, 5_000);
        edits(form).get(1).setText(AppHost.server().smsCode(mobile, "0"));
        form.findViewById(R.id.txt_register_next).performClick();

        // The next step shows CreatePwdFragment on the same activity, and both of its fields take
        // the same password.
        View pwd = view(login, CreatePwdFragment.TAG);
        edits(pwd).get(0).setText("secret123");
        edits(pwd).get(1).setText("secret123");
        pwd.findViewById(R.id.txt_register).performClick();
        // Registration logs the user in and goes straight to pattern setup.
        Intent setLock = started(login, 5_000);
        assertStarts(SetLockActivity.class, setLock);
        assertTrue(UserSessionHelper.isLoggedIn());

        FragmentActivity lock = (FragmentActivity) AppHost.start(setLock);
        // draw takes node indices. A four-node pattern is refused with the lock_min_six message;
        // then the six nodes 0, 1, 2, 5, 8, 7 are drawn and repeated on SetLockAgainFragment.
        draw(view(lock, SetLockFragment.TAG).findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        String screen = AppHost.print(lock);
        assertTrue(screen, screen.contains(lock.getString(R.string.lock_min_six)));
        draw(view(lock, SetLockFragment.TAG).findViewById(R.id.pattern_lock_view), 0, 1, 2, 5, 8, 7);
        draw(view(lock, SetLockAgainFragment.TAG).findViewById(R.id.pattern_lock_view), 0, 1, 2, 5, 8, 7);
        // The stored pattern is the drawn node indices joined as digits: "012587" for the six
        // above.
        assertEquals("012587", UserSessionHelper.getPatternLock());
        Intent perfect = started(lock, 1_000);
        assertStarts(PerfectInfoActivity.class, perfect);

        FragmentActivity info = (FragmentActivity) AppHost.start(perfect);
        View profile = view(info, PerfectInfoFragment.TAG);
        // The name goes in the first field. The email field is the last EditText among the forward
        // focusables, because reduce((a, b) -> b) keeps the final element.
        edits(profile).get(0).setText("李四");
        ((EditText) profile.getFocusables(View.FOCUS_FORWARD).stream()
            .filter(v -> v instanceof EditText).reduce((a, b) -> b).get()).setText("driver@example.com");
        profile.findViewById(R.id.txt_submit).performClick();
        assertStarts(HomeActivity.class, started(info, 5_000));
        assertEquals("driver@example.com", UserSessionHelper.getEmail());
        // the name is the user's name, here and on the server; no ID number comes of it
        assertEquals("李四", UserSessionHelper.getUserName());
        assertTrue(TextUtils.isEmpty(UserSessionHelper.getIdCard()));
        // HomeTest.call asks the server directly, so the name is checked as stored there under
        // usrName, not just on the phone.
        assertEquals("李四", HomeTest.call("GET", "/app/apis/v1/userInfo", null)
            .getAsJsonObject("data").get("usrName").getAsString());
    }

    @Test
    public void forgotPassword() throws Exception {
        String mobile = "13800000005";
        AppHost.server().addAccount(mobile, "secret123");
        FragmentActivity login = (FragmentActivity) fromStart();
        // The forget link on a password form is the way into ForgetPwdActivity.
        passwordLogin(login, mobile).findViewById(R.id.txt_forget_pwd).performClick();
        FragmentActivity forget = (FragmentActivity) AppHost.start(started(login, 1_000));
        View form = view(forget, ForgetPwdFragment.TAG);
        edits(form).get(0).setText(mobile);
        form.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "2") != null, 5_000);
        edits(form).get(1).setText(AppHost.server().smsCode(mobile, "2"));
        form.findViewById(R.id.txt_next).performClick();

        View pwd = view(forget, CreatePwdFragment.TAG);
        edits(pwd).get(0).setText("newsecret1");
        // A confirmation that differs from the password must be refused with a toast before the
        // matching one resets the password.
        edits(pwd).get(1).setText("newsecret2");
        pwd.findViewById(R.id.txt_register).performClick();
        toast("两次密码输入不一致");
        edits(pwd).get(1).setText("newsecret1");
        pwd.findViewById(R.id.txt_register).performClick();
        toast("密码重置成功");
        // A successful reset finishes ForgetPwdActivity, which leaves the login screen below to
        // try the new password.
        assertTrue(forget.isFinishing());

        View again = passwordLogin(login, mobile);
        edits(again).get(1).setText("newsecret1");
        again.findViewById(R.id.txt_login).performClick();
        assertStarts(HomeActivity.class, started(login, 5_000));
    }

    /** A password login on another phone, as that phone's app would send it. */
    private static void loginElsewhere(String mobile, String password) throws Exception {
        // The server address comes from the trialdrive.server system property, and the Device-Id
        // header names a device other than the app's.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("trialdrive.server") + "/app/apis/v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Device-Id", "another-phone");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON body is built by string concatenation, so the mobile and password must not
            // contain quotes or backslashes.
            out.write(("{\"mobileNo\":\"" + mobile + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading getInputStream sends the request; a body containing "code":0 counts as a
        // successful login.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
    }

    @Test
    public void logoutAndDeviceChange() throws Exception {
        String mobile = "13800000007";
        AppHost.server().addAccount(mobile, "secret123");
        Intent home = smsLogin((FragmentActivity) fromStart(), mobile);
        // The second login happens before the home screen starts, so home meets the device change
        // when it comes up and shows the "changedevice" dialog.
        loginElsewhere(mobile, "secret123");
        FragmentActivity homeScreen = (FragmentActivity) AppHost.start(home);
        tapDialog(homeScreen, "changedevice");
        Intent relogin = started(homeScreen, 5_000);
        assertStarts(LoginActivity.class, relogin);
        FragmentActivity login = (FragmentActivity) AppHost.start(relogin);
        // The session is expected to clear only after LoginActivity starts, hence the wait.
        AppHost.waitFor(() -> !UserSessionHelper.isLoggedIn(), 5_000);
        assertFalse(UserSessionHelper.isLoggedIn());

        smsLogin(login, mobile);
        // UserInfoActivity is opened directly by intent, not through the Mine tab.
        FragmentActivity user = (FragmentActivity) AppHost.start(new Intent(login, UserInfoActivity.class));
        user.findViewById(R.id.btlogout).performClick();
        // The logout confirmation is found as the latest dialog and confirmed through its own
        // btnConfirm view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertStarts(LoginActivity.class, started(user, 5_000));
        AppHost.waitFor(() -> !UserSessionHelper.isLoggedIn(), 5_000);
        assertFalse(UserSessionHelper.isLoggedIn());
    }
}
