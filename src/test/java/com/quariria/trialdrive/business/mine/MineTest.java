/*
 * Tests the Mine tab of a logged-in home screen. mineTab creates a new account, opens home and
 * switches to the tab. open taps a view and returns the activity AppHost.next reports as started
 * from the given screen. The tests check that each hub row reaches its activity or fragment, that
 * settings lead to the safety screens and to logout, that feedback validates before sending, and
 * which URLs and texts the help, agreement, about and version screens show.
 */
package com.quariria.trialdrive.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.garage.ui.cardetail.SharedKeyListFragment;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.home.HomeTest;
import com.quariria.trialdrive.business.login.UserAgreementFragment;
import com.quariria.trialdrive.business.login.UserPrivateAgreementFragment;
import com.quariria.trialdrive.business.message.ui.MessageActivity;
import com.quariria.trialdrive.business.mine.ui.AboutUsActivity;
import com.quariria.trialdrive.business.mine.ui.FeedBackActivity;
import com.quariria.trialdrive.business.mine.ui.HelpActivity;
import com.quariria.trialdrive.business.mine.ui.SafeSettingActivity;
import com.quariria.trialdrive.business.mine.ui.SettingActivity;
import com.quariria.trialdrive.business.mine.ui.VersionActivity;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.business.user.info.ui.patternlock.ReSetPasswordActivity;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.business.user.info.ui.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 4, 5, 7: the Mine hub and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Each call creates a fresh account through HomeTest.newAccount, so tests share no user.
     */
    static HomeActivity mineTab() throws Exception {
        HomeTest.newAccount();
        HomeActivity home = HomeTest.openHome();
        home.findViewById(R.id.tab_mine).performClick();
        AppHost.idle();
        return home;
    }

    /**
     * idle lets the click's launch run before AppHost.next reads what was started from `from`.
     */
    static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        AppHost.idle();
        return AppHost.next(from);
    }

    @Test
    public void hubReachesEachScreen() throws Exception {
        HomeActivity home = mineTab();
        // Each row pairs a clickable view id with either an Activity class, checked against the
        // started screen, or a fragment tag, checked on home's fragment manager.
        Object[][] rows = {
            {R.id.llayout_user_info, UserInfoActivity.class}, {R.id.llayout_setting, SettingActivity.class},
            {R.id.llayout_feed_back, FeedBackActivity.class}, {R.id.llayout_help_center, HelpActivity.class},
            {R.id.layout_about_us, AboutUsActivity.class}, {R.id.layout_shared_key, SharedKeyListFragment.TAG},
            {R.id.layout_user_xieyi, UserAgreementFragment.TAG}, {R.id.layout_yszc, UserPrivateAgreementFragment.TAG}};
        for (Object[] row : rows) {
            if (row[1] instanceof Class) {
                Activity screen = open(home, (Integer) row[0]);
                assertEquals(row[1], screen.getClass());
                // The opened screen is finished before home is used for the next row.
                screen.finish();
            } else {
                home.findViewById((Integer) row[0]).performClick();
                AppHost.idle();
                Fragment page = home.getSupportFragmentManager().findFragmentByTag((String) row[1]);
                assertTrue(row[1] + " shown", page != null && page.isVisible());
                // popBackStackImmediate runs synchronously, so the page is gone before the next
                // row's click.
                home.getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // the header: its picture opens the message centre
        ((ViewGroup) home.findViewById(R.id.txt_welcome).getParent().getParent()).getChildAt(0).performClick();
        AppHost.idle();
        assertEquals(MessageActivity.class, AppHost.next(home).getClass());
    }

    @Test
    public void settingsOpenSafetyScreensAndLogOut() throws Exception {
        HomeActivity home = mineTab();
        Activity settings = open(home, R.id.llayout_setting);
        Activity safe = open(settings, R.id.safe_setting);
        assertEquals(SafeSettingActivity.class, safe.getClass());
        // Both safety entries open ReSetPasswordActivity and differ only in the KEY_ENTER_FROM
        // extra; a missing extra reads as -1.
        assertEquals(ReSetPasswordActivity.ENTER_FROM_RESET_PASS_WORD,
            open(safe, R.id.txt_login_password).getIntent().getIntExtra(ReSetPasswordActivity.KEY_ENTER_FROM, -1));
        assertEquals(ReSetPasswordActivity.ENTER_FROM_RESET_LOCK,
            open(safe, R.id.txt_pattern_lock).getIntent().getIntExtra(ReSetPasswordActivity.KEY_ENTER_FROM, -1));

        settings.findViewById(R.id.txt_exit_login).performClick();
        AppHost.idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation is an alert: its text is in android.R.id.message, and button1 is its
        // positive button.
        assertEquals("确定退出登录", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.findViewById(android.R.id.button1).performClick();
        AppHost.waitFor(() -> !UserSessionHelper.isLoggedIn(), 5000);
        assertEquals(LoginActivity.class, AppHost.next(settings).getClass());
        assertTrue(!UserSessionHelper.isLoggedIn());
    }

    @Test
    public void feedbackChecksThenSends() throws Exception {
        HomeActivity home = mineTab();
        Activity feedback = open(home, R.id.llayout_feed_back);
        // Submitting with nothing chosen gives the type toast. After a reason is picked, the empty
        // content gives the content toast.
        feedback.findViewById(R.id.tvCommit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.tvReasonTwo).performClick();
        AppHost.idle();
        feedback.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // choosing a reason keeps the typed text
        EditText content = UserInfoTest.edit(feedback.getWindow().getDecorView());
        content.setText("开锁后车门反应有点慢");
        feedback.findViewById(R.id.tvReasonThree).performClick();
        AppHost.idle();
        assertEquals("开锁后车门反应有点慢", content.getText().toString());
        feedback.findViewById(R.id.tvCommit).performClick();
        // Sending counts as done once the activity finishes itself, and the thank-you toast is
        // then the latest.
        AppHost.waitFor(feedback::isFinishing, 5000);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void helpAgreementsAboutVersion() throws Exception {
        HomeActivity home = mineTab();
        // All pages come from the local server's html path; the agreement paths are asserted
        // exactly as the app builds them.
        String base = "http://127.0.0.1:" + AppHost.server().port() + "/app/apis/v1/html/";
        Activity help = open(home, R.id.llayout_help_center);
        // The shadow reports the URL handed to the WebView, so the URL is checked, not the page
        // content.
        assertEquals(base + "appDes", Shadows.shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        help.finish();
        home.findViewById(R.id.layout_user_xieyi).performClick();
        AppHost.idle();
        Fragment agreement = home.getSupportFragmentManager().findFragmentByTag(UserAgreementFragment.TAG);
        assertEquals(base + "1001/userServiceProtocol",
            Shadows.shadowOf((WebView) agreement.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        home.getSupportFragmentManager().popBackStackImmediate();
        home.findViewById(R.id.layout_yszc).performClick();
        AppHost.idle();
        agreement = home.getSupportFragmentManager().findFragmentByTag(UserPrivateAgreementFragment.TAG);
        assertEquals(base + "1001/privacyProtocol",
            Shadows.shadowOf((WebView) agreement.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        home.getSupportFragmentManager().popBackStackImmediate();
        // AppHost.print returns the screen's text with shown strings quoted, hence the quotes
        // around the title and version.
        String about = AppHost.print(open(home, R.id.layout_about_us));
        assertTrue(about, about.contains("\"关于我们\"") && about.contains("数字钥匙"));
        // VersionActivity has no caller in the app; started through its own starter
        VersionActivity.startVersionActivity(home);
        String version = AppHost.print(AppHost.next(home));
        assertTrue(version, version.contains("\"V1.1.0\""));
    }
}
