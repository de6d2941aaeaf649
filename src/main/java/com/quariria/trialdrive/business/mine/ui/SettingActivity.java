/*
 * Opens the settings screen. startSettingActivity launches it with no extras, and onCreate gives
 * FragmentOps a new SettingFragment together with its tag.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class SettingActivity extends BaseActivity {
    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment instance is built on every onCreate, including when the activity is
        // recreated.
        FragmentOps.initFragment(getSupportFragmentManager(), new SettingFragment(), SettingFragment.TAG);
    }
}
