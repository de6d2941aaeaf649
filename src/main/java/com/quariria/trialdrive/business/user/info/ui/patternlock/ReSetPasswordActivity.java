/*
 * Entry screen for resetting the pattern lock: it passes on where the user came from and shows
 * CheckLoginMobileFragment with that value in its arguments.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

/**
 * 重设手势密码
 */
public class ReSetPasswordActivity extends BaseActivity {

    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";
    public static int ENTER_FROM_RESET_LOCK = 1;
    public static int ENTER_FROM_RESET_PASS_WORD = 0;

    /**
     * Starts the screen for a result with request code 100, and only when context is an Activity;
     * with any other context nothing is launched.
     */
    public static void startReSetPasswordActivity(Context context, int enterFrom) {
        Intent intent = new Intent(context, ReSetPasswordActivity.class);
        intent.putExtra(KEY_ENTER_FROM, enterFrom);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = new CheckLoginMobileFragment();
        Bundle bundle = new Bundle();
        // A missing extra reads as 0, the same as ENTER_FROM_RESET_PASS_WORD.
        bundle.putInt(KEY_ENTER_FROM, getIntent().getIntExtra(KEY_ENTER_FROM, 0));
        fragment.setArguments(bundle);
        FragmentOps.initFragment(getSupportFragmentManager(), fragment, CheckLoginMobileFragment.TAG);

    }
}
