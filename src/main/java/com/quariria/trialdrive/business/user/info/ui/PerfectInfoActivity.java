/*
 * Hosts PerfectInfoFragment, and whenever this activity finishes it opens HomeActivity, so leaving
 * the profile-completion screen always lands on home.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.home.HomeActivity;

public class PerfectInfoActivity extends BaseActivity {

    public static void startPerfectActivity(Context context) {
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Every call to finish, including the default back handling, starts HomeActivity before
        // the activity is closed.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts PerfectInfoFragment into the activity's fragment manager under its own TAG.
        FragmentOps.initFragment(getSupportFragmentManager(), new PerfectInfoFragment(), PerfectInfoFragment.TAG);
    }

}
