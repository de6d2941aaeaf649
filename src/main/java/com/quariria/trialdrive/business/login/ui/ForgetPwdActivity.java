/*
 * Hosts ForgetPwdFragment as the content of a plain activity that other screens open through a
 * static starter.
 */
package com.quariria.trialdrive.business.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {

    /**
     * Starts without extra flags, so the screen is pushed onto the caller's task.
     */
    public static void startForgetPwdActivity(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentOps.initFragment(getSupportFragmentManager(), new ForgetPwdFragment(),
                ForgetPwdFragment.TAG);
    }
}
