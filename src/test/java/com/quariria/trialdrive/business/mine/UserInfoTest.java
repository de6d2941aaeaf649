/*
 * Drives the profile screen opened from the Mine tab under Robolectric and checks each change
 * twice: on screen and in the server's userInfo record. Rows are found by their left label under
 * the id_card view's parent and read through their right-hand text. Each edit goes through the
 * page fragment the row opens, taken as the last fragment in the support manager. One test edits
 * the name, ID number, email, gender, birthday and then the phone number with an SMS code. The
 * other applies to close the account through two chained activities and then logs out; both first
 * wait until the phone row shows the session's mobile.
 */
package com.quariria.trialdrive.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.home.HomeTest;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.lock.UserSessionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The profile from the server and its edits. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /** The profile row whose left label is the given text. */
    static View row(Activity info, String label) {
        // All rows are expected to share one parent with the id_card view, so scanning that
        // parent's children covers them all.
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.id_card).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView left = rows.getChildAt(i).findViewById(R.id.txt_left_view);
            // Children without a left label are skipped; contentEquals compares against the
            // CharSequence itself, so styled label text still matches.
            if (left != null && label.contentEquals(left.getText())) {
                return rows.getChildAt(i);
            }
        }
        // A label that no row carries fails the test with that label as the message.
        throw new AssertionError(label);
    }

    /**
     * Plain String of the value beside the label, so it can be compared with equals.
     */
    static String right(Activity info, String label) {
        return ((TextView) row(info, label).findViewById(R.id.txt_right_view)).getText().toString();
    }

    /**
     * The newest page is taken to be the last entry of getFragments(); with no fragments, get(-1)
     * throws IndexOutOfBoundsException.
     */
    static Fragment top(Activity a) {
        List<Fragment> all = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /**
     * Depth-first search in child order: returns the view itself if it is an EditText, else the
     * first EditText in its subtree, else null. The tests use it to reach a page's first input
     * without knowing its id.
     */
    static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the row's edit page, types the value and confirms; waits for the page to close. */
    static void editRow(Activity info, String label, String value) throws InterruptedException {
        // Clicking the row opens its edit page; idle() lets the fragment transaction run so top()
        // sees that page.
        row(info, label).performClick();
        AppHost.idle();
        // The page is held before OK is pressed, so the wait below tracks this page's removal and
        // not whatever is on top later.
        Fragment page = top(info);
        edit(page.getView()).setText(value);
        AppHost.idle();
        page.getView().findViewById(R.id.txt_ok).performClick();
        // Waits up to 5000 ms for the page to leave its manager; the assert then fails with the
        // row label in the message if it is still added.
        AppHost.waitFor(() -> !page.isAdded(), 5000);
        assertTrue(label + " page closed", !page.isAdded());
    }

    /**
     * Reads the record straight from the server and returns its "data" object; checked exceptions
     * become AssertionError so the lambdas passed to waitFor can call it.
     */
    static JsonObject profile() {
        try {
            return HomeTest.call("GET", "/app/apis/v1/userInfo", null).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileEdits() throws Exception {
        Activity info = MineTest.open(MineTest.mineTab(), R.id.llayout_user_info);
        String mobile = UserSessionHelper.getMobile();
        // The profile has loaded once the phone row shows the session's mobile; before any edit
        // the name row must read 待完善 ("to be completed").
        AppHost.waitFor(() -> mobile.equals(right(info, "手机号")), 5000);
        assertEquals("待完善", right(info, "姓名"));

        // an empty name is refused before any request
        row(info, "姓名").performClick();
        AppHost.idle();
        Fragment namePage = top(info);
        // OK with the field left empty must raise the empty_not_name toast and leave the page
        // open, so the page is popped by hand before the next edit.
        namePage.getView().findViewById(R.id.txt_ok).performClick();
        assertEquals(info.getString(R.string.empty_not_name), ShadowToast.getTextOfLatestToast());
        namePage.getParentFragmentManager().popBackStackImmediate();

        editRow(info, "姓名", "张三");
        assertEquals("张三", right(info, "姓名"));
        editRow(info, "身份证号", "110101199003070011");
        editRow(info, "邮箱", "zhangsan@example.com");
        row(info, "性别").performClick();
        AppHost.idle();
        // The gender list item at index 1 is stored on the server as sex 0, as both this wait and
        // the later assert expect.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        AppHost.waitFor(() -> profile().get("sex").getAsInt() == 0, 5000);
        row(info, "生日").performClick();
        AppHost.idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (1990, 2, 7) is 7 March 1990, stored as "1990-03-07".
        date.updateDate(1990, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition never holds, so this is a fixed pause of the full 1000 ms that gives the
        // birthday request time before the profile is read.
        AppHost.waitFor(() -> false, 1000);

        // One server read confirms every edited field, not only what the screen shows.
        JsonObject profile = profile();
        assertEquals("张三", profile.get("usrName").getAsString());
        assertEquals("110101199003070011", profile.get("identityNo").getAsString());
        assertEquals("zhangsan@example.com", profile.get("email").getAsString());
        assertEquals(0, profile.get("sex").getAsInt());
        assertEquals("1990-03-07", profile.get("birthday").getAsString());

        // change phone: current number → notice → new number with its SMS code
        String newMobile = "138" + mobile.substring(3);
        row(info, "手机号").performClick();
        AppHost.idle();
        // On the phone page, modify_mobile starts the change, and the notice dialog's btnConfirm
        // lets it go on.
        top(info).getView().findViewById(R.id.modify_mobile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppHost.idle();
        View change = top(info).getView();
        // The first input on the change page takes the new number.
        edit(change).setText(newMobile);
        change.findViewById(R.id.txt_send_sms).performClick();
        // The server keeps SMS codes by number and the type "3". The test waits until a code
        // exists for the new number and types that code.
        AppHost.waitFor(() -> AppHost.server().smsCode(newMobile, "3") != null, 5000);
        // the code field sits beside the send button
        edit((View) change.findViewById(R.id.txt_send_sms).getParent()).setText(AppHost.server().smsCode(newMobile, "3"));
        AppHost.idle();
        change.findViewById(R.id.txt_next).performClick();
        // Success finishes the whole profile activity; the session and the server must then both
        // hold the new number.
        AppHost.waitFor(info::isFinishing, 5000);
        assertTrue(info.isFinishing());
        assertEquals(newMobile, UserSessionHelper.getMobile());
        assertEquals(newMobile, profile().get("mobileNo").getAsString());
    }

    @Test
    public void closeAccountThenLogOut() throws Exception {
        Activity info = MineTest.open(MineTest.mineTab(), R.id.llayout_user_info);
        String mobile = UserSessionHelper.getMobile();
        AppHost.waitFor(() -> mobile.equals(right(info, "手机号")), 5000);
        // Applying to close the account starts one activity, which in turn starts the SMS check;
        // AppHost.next follows that chain.
        row(info, "注销账号").performClick();
        AppHost.waitFor(() -> Shadows.shadowOf(info).peekNextStartedActivity() != null, 5000);
        Activity logout = AppHost.next(info);
        Activity sms = AppHost.next(logout);
        sms.findViewById(R.id.txt_send_sms).performClick();
        AppHost.waitFor(() -> AppHost.server().smsCode(mobile, "5") != null, 5000);
        // The first input anywhere in the SMS page's window receives the code issued for type "5".
        edit(sms.getWindow().getDecorView()).setText(AppHost.server().smsCode(mobile, "5"));
        AppHost.idle();
        sms.findViewById(R.id.txt_sms_verify_submit).performClick();
        AppHost.waitFor(sms::isFinishing, 5000);
        // results travel back as the system would hand them on
        Shadows.shadowOf(logout).receiveResult(sms.getIntent(), Shadows.shadowOf(sms).getResultCode(), null);
        Shadows.shadowOf(info).receiveResult(logout.getIntent(), Shadows.shadowOf(logout).getResultCode(), null);
        // Once both results arrive, the closure row must read 注销审核中 ("closure under review") and
        // the toast 申请成功 ("application succeeded").
        AppHost.waitFor(() -> "注销审核中".equals(right(info, "注销账号")), 5000);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("注销审核中", right(info, "注销账号"));

        // Logging out needs the confirm dialog; after it, LoginActivity must be started.
        info.findViewById(R.id.btlogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        AppHost.waitFor(() -> Shadows.shadowOf(info).peekNextStartedActivity() != null, 5000);
        assertEquals(LoginActivity.class, AppHost.next(info).getClass());
        // HomeTest.call is used here instead of profile() because this checks the response's
        // top-level code, not its data.
        assertEquals(2001, HomeTest.call("GET", "/app/apis/v1/userInfo", null).get("code").getAsInt());
    }
}
