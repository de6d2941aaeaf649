/*
 * Base activity that makes the status bar transparent with dark icons on creation and routes
 * permission requests through the shared PermissionManager singleton. applyPermission starts a
 * request, and onRequestPermissionsResult hands the system's answer back to the same manager,
 * which then delivers it to the caller's PermissionResultAction.
 */
package com.quariria.trialdrive.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quariria.base.activity.RootActivity;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.PermissionResultAction;
import com.quariria.trialdrive.common.StatusBarUtils;

public class PermissionBaseActivity extends RootActivity {

    protected boolean isStatusBarTextColorBlack() {
        return false;
    }

    public void applyPermission(Activity context, String[] permissions, PermissionResultAction permissionResultAction) {
        PermissionManager.getInstance().applyPermission(context, permissions, permissionResultAction);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call runs first, then the manager receives the same request code, permissions
        // and results.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
