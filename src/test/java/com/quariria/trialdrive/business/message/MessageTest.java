/*
 * Seeds twelve messages for a new account, then opens the message centre from the Mine tab's
 * header. Checks that the list loads all twelve across two pages, newest first, and that showing
 * them brings the server's unread total to zero. unread reads that total over HTTP through
 * HomeTest.call.
 */
package com.quariria.trialdrive.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quariria.trialdrive.AppHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.home.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre, page by page, marking what it shows as read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void pagesAndMarksRead() throws Exception {
        String mobile = HomeTest.newAccount();
        for (int i = 1; i <= 12; i++) {
            AppHost.server().addMessage(mobile, "消息" + i, "第" + i + "条消息内容");
        }
        HomeActivity home = HomeTest.openHome();
        home.findViewById(R.id.tab_mine).performClick();
        AppHost.idle();
        // the header picture opens the message centre
        ((ViewGroup) home.findViewById(R.id.txt_welcome).getParent().getParent()).getChildAt(0).performClick();
        AppHost.idle();
        // Nothing has been shown yet, so all twelve still count as unread.
        assertEquals(12, unread());
        Activity messages = AppHost.next(home);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // page 0 holds 10, so the list asks for page 1 and shows the last 2 below them
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12 && unread() == 0, 5000);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(0, unread());
        String screen = AppHost.print(messages);
        // Newest first: message 12 comes before message 11 in the printed screen.
        assertTrue(screen, screen.indexOf("\"消息12\"") < screen.indexOf("\"消息11\""));
    }

    private static int unread() {
        try {
            // Any failure becomes an AssertionError, so unread throws no checked exception and can
            // be used inside the waitFor condition.
            return HomeTest.call("GET", "/app/apis/v1/messages/total", null).get("data").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
