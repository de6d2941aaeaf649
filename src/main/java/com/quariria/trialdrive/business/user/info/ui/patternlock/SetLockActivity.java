/*
 * Hosts the pattern-setting steps. When the screen finishes, it opens HomeActivity or the
 * profile-completion screen according to the static exitFrom flag, which its fragments set just
 * before calling finish.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.user.info.ui.PerfectInfoActivity;

/**
 * 设置密码页
 */
public class SetLockActivity extends BaseActivity {

    /**
     * Static, so the value outlives one instance: SetLockFragment and SetLockAgainFragment write
     * it before finishing, and the launcher and back handling reset it.
     */
    public static int exitFrom;
    public static int GO_TO_HOME = 0;
    public static int GO_TO_PERFECT = 1;


    public static void startSetLockActivity(Context context) {
        exitFrom = GO_TO_HOME;
        Intent intent = new Intent(context, SetLockActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetLockFragment fragment = new SetLockFragment();
        FragmentOps.initFragment(getSupportFragmentManager(), fragment, SetLockFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // Back counts as leaving for home, so if the default back handling finishes the activity,
        // finish opens HomeActivity.
        exitFrom = GO_TO_HOME;
        super.onBackPressed();

    }

    @Override
    public void finish() {
        // Any value other than the two constants starts nothing and simply finishes.
        if (exitFrom == GO_TO_HOME) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else if (exitFrom == GO_TO_PERFECT) {
            PerfectInfoActivity.startPerfectActivity(this);
        }
        super.finish();
    }
}
