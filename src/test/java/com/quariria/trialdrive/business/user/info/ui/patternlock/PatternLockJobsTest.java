/*
 * Logs in by SMS, sets a gesture pattern through the safety settings, then launches the app again
 * and unlocks it from the splash. Touches reach the pattern view as synthetic MotionEvents built
 * by draw(). The test starts each launched activity itself with AppHost.start and hands its result
 * back with Robolectric's receiveResult. Login and lookup steps come from LoginJobsTest.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import static com.quariria.trialdrive.business.login.LoginJobsTest.assertStarts;
import static com.quariria.trialdrive.business.login.LoginJobsTest.edits;
import static com.quariria.trialdrive.business.login.LoginJobsTest.fromStart;
import static com.quariria.trialdrive.business.login.LoginJobsTest.smsLogin;
import static com.quariria.trialdrive.business.login.LoginJobsTest.started;
import static com.quariria.trialdrive.business.login.LoginJobsTest.toast;
import static com.quariria.trialdrive.business.login.LoginJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.mine.ui.SafeSettingActivity;
import com.quariria.trialdrive.lock.UserSessionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Set the pattern lock from the safety settings, then unlock with it from the splash. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockJobsTest {

    /**
     * Each test starts logged out.
     */
    @Before
    public void loggedOut() {
        UserSessionHelper.clearSession();
    }

    /** Drags a finger through the cells (0..8, row by row) of the pattern view and lifts it. */
    public static void draw(View locker, int... cells) {
        // Content size without padding. The grid is square, each cell a third of the shorter side,
        // and it is centred in that area.
        float w = locker.getWidth() - locker.getPaddingLeft() - locker.getPaddingRight();
        float h = locker.getHeight() - locker.getPaddingTop() - locker.getPaddingBottom();
        // The view must already be laid out; at zero size every point lands on its top-left
        // padding corner.
        float size = Math.min(w, h) / 3;
        // Every event uses this one time as both down time and event time.
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        // There is one pass more than there are cells: the first pass sends ACTION_DOWN, the
        // middle ones ACTION_MOVE, and the extra pass keeps the last point and sends ACTION_UP
        // there. With no cells, only an ACTION_DOWN at (0, 0) is sent.
        for (int i = 0; i <= cells.length; i++) {
            if (i < cells.length) {
                // Cell c sits in column c % 3 and row c / 3. In a 300×300 view without padding a
                // cell is 100 px, so cell 4 is at (150, 150) and cell 8 at (250, 250).
                x = locker.getPaddingLeft() + (w - size * 3) / 2 + size * (cells[i] % 3) + size / 2;
                y = locker.getPaddingTop() + (h - size * 3) / 2 + size * (cells[i] / 3) + size / 2;
            }
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        AppHost.idle();
    }

    @Test
    public void resetLockThenUnlockFromSplash() throws Exception {
        String mobile = "13800000006";
        AppHost.server().addAccount(mobile, "secret123");
        smsLogin((FragmentActivity) fromStart(), mobile);

        // Settings → safety settings (SettingFragment starts it) → gesture password.
        Activity safe = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        safe.findViewById(R.id.txt_pattern_lock).performClick();
        // started() returns the intent the settings screen launched; the test then starts it as
        // the reset activity.
        Intent resetIntent = started(safe, 1_000);
        FragmentActivity reset = (FragmentActivity) AppHost.start(resetIntent);
        // The reset flow first shows CheckLoginMobileFragment. Its first input takes the mobile
        // and its second the SMS code issued for type "2".
        View form = view(reset, CheckLoginMobileFragment.TAG);
        edits(form).get(0).setText(mobile);
        form.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "2") != null, 5_000);
        edits(form).get(1).setText(AppHost.server().smsCode(mobile, "2"));
        form.findViewById(R.id.txt_next).performClick();
        // The same pattern goes on the set page and on the confirm page: 6, 3, 0 run up the left
        // column, then 4 is the centre, 8 the bottom right and 5 the middle right.
        draw(view(reset, ReSetLockFragment.TAG).findViewById(R.id.pattern_lock_view), 6, 3, 0, 4, 8, 5);
        draw(view(reset, ReSetLockAgainFragment.TAG).findViewById(R.id.pattern_lock_view), 6, 3, 0, 4, 8, 5);
        toast("手势密码重置成功");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(reset).getResultCode());
        // The reset result is handed back to the safety settings by hand; afterwards the 待设置 ("to
        // be set") status must be gone.
        Shadows.shadowOf(safe).receiveResult(resetIntent, Activity.RESULT_OK, null);
        AppHost.idle();
        assertTrue(!AppHost.print(safe).contains("待设置")); // the set lock clears the status text

        // A new launch while logged in with a lock set must start CheckPatternLockActivity.
        Activity splash = AppHost.launch();
        Intent check = started(splash, 10_000);
        Activity lock = AppHost.start(check);
        assertTrue(lock instanceof CheckPatternLockActivity);
        // 6, 3, 0, 1, 2, 5 shares its first three cells with the set pattern and then differs. The
        // screen must show 手势密码错误 ("wrong gesture password") and still accept the next drawing.
        draw(lock.findViewById(R.id.pattern_lock_view), 6, 3, 0, 1, 2, 5);
        String screen = AppHost.print(lock);
        assertTrue(screen, screen.contains("手势密码错误"));
        draw(lock.findViewById(R.id.pattern_lock_view), 6, 3, 0, 4, 8, 5);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lock).getResultCode());
        // Handing RESULT_OK back to the splash must make it start HomeActivity within 1 s.
        Shadows.shadowOf(splash).receiveResult(check, Activity.RESULT_OK, null);
        assertStarts(HomeActivity.class, started(splash, 1_000));
    }
}
