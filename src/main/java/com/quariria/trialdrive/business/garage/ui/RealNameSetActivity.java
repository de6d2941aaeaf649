/*
 * Hosts the registration-certification fragment and checks camera permission on creation; a
 * missing permission is only logged, never requested here.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.PermissionsChecker;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class RealNameSetActivity extends BaseActivity {

    public static void startRealNameSetActivity(Context context) {
        // Only an Activity context can start it; any other context makes the call do nothing.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, RealNameSetActivity.class);
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentOps.initFragment(getSupportFragmentManager(),
                new RegisterCertificationFragment(), RegisterCertificationFragment.TAG);
        checkPermission();
    }

    private void checkPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        String permissionRequest = mPermissionsChecker.lacksPermissionsStr("android.permission.CAMERA");
        // Any result other than "permission_suc" counts as lacking the camera permission and is
        // just written to the debug log.
        if (!"permission_suc".equals(permissionRequest)) {
            LogUtils.d(RealNameSetActivity.class, "权限不足");
        }
    }
}
