/*
 * Shows the car-registration screen by installing a RegisterCarFragment under its TAG when the
 * activity is created, then checking the camera permission. A missing permission is only logged;
 * nothing is requested here. The static starter launches the activity only when given an Activity
 * context, and silently does nothing for other contexts.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.PermissionsChecker;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class RegisterCarActivity extends BaseActivity {

    public static int REQUEST_CAMERA = 4097;
    /**
     * Request codes are consecutive from REQUEST_CAMERA, so 4097, 4098 and 4099.
     */
    public static int REQUEST_SELECT_PICTURE = REQUEST_CAMERA + 1;
    public static int REQUEST_REGISTER_CAR = REQUEST_CAMERA + 2;

    public static void startRegisterCarActivity(Context mContext) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivity(new Intent(mContext, RegisterCarActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentOps.initFragment(getSupportFragmentManager(), new RegisterCarFragment(), RegisterCarFragment.TAG);
        checkPermission();

    }

    private void checkPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        // Any result other than the "permission_suc" marker counts as lacking the permission.
        if (!"permission_suc".equals(mPermissionsChecker.lacksPermissionsStr(Manifest.permission.CAMERA))) {
            LogUtils.d(RegisterCarActivity.class, "权限不足");
        }
    }


}
