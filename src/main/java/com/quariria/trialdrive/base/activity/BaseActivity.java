/*
 * Base class for app screens, built on the permission base activity. On every resume it checks
 * whether the trial has expired and, if it has, shows a dialog whose confirm action logs the user
 * out. All activities share one static loading dialog, shown through showLoading and removed
 * through closeLoadingDialog. applyBasePermission requests the base permission set: a grant calls
 * the overridable onBasePermissionGranted, and a denial shows a dialog in which either choice
 * finishes the activity. userLogout clears push, session, car and key state on a background thread
 * while it starts the login screen in a fresh task.
 */
package com.quariria.trialdrive.base.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.permission.PermissionDialogListener;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.PermissionResultAction;
import com.quariria.library.permission.Permissions;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.business.dialog.ui.SafeInitDialog;
import com.quariria.trialdrive.business.login.ChangeDeviceManager;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.common.AppUtils;
import com.quariria.trialdrive.common.DialogFactory;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends PermissionBaseActivity {
    /**
     * Static so that the static closeLoadingDialog can dismiss it without an activity instance.
     */
    private static SafeInitDialog safeInitDialog;
    //region 系统代码生成
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to any screen after expiry brings the expired-login
        // dialog up again.
        showLoginExpireDialog();
    }

    private void showLoginExpireDialog() {
        if (AppUtils.isTrialExpired()) {
            //登录已过期，弹框提醒用户重新登录
            DialogInfo info = DialogFactory.createLoginExpiredDialog(this, dialog -> userLogout(this, true));
            DialogOps.showDialogFragment(getSupportFragmentManager(), info);
        }
    }

    //endregion

    //region 加载LoadingDialog
    public void showLoading(Context context, String content) {
        // safeInitDialog is static and shared by all activities. A dialog that is still added is
        // reused, and only its text changes. One still waiting to be added is kept as it is.
        if (context != null) {
            // && binds tighter than ||. A new dialog is created when none exists, or when the
            // existing one is neither added nor attached to a fragment manager.
            if (safeInitDialog == null || !safeInitDialog.isAdded()
                    && safeInitDialog.getFragmentManager() == null) {
                safeInitDialog = new SafeInitDialog(content);
                safeInitDialog.show(getSupportFragmentManager(), SafeInitDialog.TAG);
            } else if (safeInitDialog.isAdded()) {
                safeInitDialog.setContent(content);
            }
        }
    }

    public static void closeLoadingDialog() {
        if (safeInitDialog != null) {
            // Setting the field to null after dismiss lets the next showLoading build a fresh
            // dialog, and the null check makes a second call do nothing.
            safeInitDialog.dismiss();
            safeInitDialog = null;
        }
    }

    //endregion

    //region 更换设备

    /**
     * 更换绑定设备
     */
    public void changeDevice() {
        DialogInfo info = ChangeDeviceManager.changeDevice(this);
        DialogOps.showDialogFragment(getSupportFragmentManager(), info);
    }

    //endregion

    private PermissionResultAction basePermissionResultAction = new PermissionResultAction() {
        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            // get(0) means only the first denied permission is explained, and an empty list would
            // throw IndexOutOfBoundsException.
            PermissionManager.getInstance().showPermissionDialog(BaseActivity.this, deniedPermissions.get(0), basePermissionDialogListener);
        }

        @Override
        public void onGranted() {
            onBasePermissionGranted();
        }
    };

    /**
     * 复写该回调，处理相应事件
     */
    public void onBasePermissionGranted() {
    }

    /**
     * 普通页面的权限申请
     */
    public void applyBasePermission() {
        // PermissionBaseActivity forwards the system result to PermissionManager, which is how
        // basePermissionResultAction receives it.
        applyPermission(this, Permissions.getBasePermission(), basePermissionResultAction);
    }

    /**
     * Both the cancel and the go-to-settings choices end this activity.
     */
    private PermissionDialogListener basePermissionDialogListener = new PermissionDialogListener() {
        @Override
        public void cancel() {
            Log.e("BaseActivity", "进入了权限回调cancel");
            //权限没开，处理相应逻辑
            finish();
        }

        @Override
        public void goSetting() {
            Log.e("BaseActivity", "进入了权限回调goSetting");
            finish();
        }
    };

    /**
     * Static so that any Context can call it, for example a dialog callback. The cleanup thread
     * and the login launch run concurrently, so LoginActivity may appear before the session and
     * car cache are cleared. NEW_TASK with CLEAR_TASK drops the existing back stack, and NEW_TASK
     * also lets a non-activity Context start it.
     */
    public static void userLogout(Context context, boolean isNeedClearData) {
        new Thread(() -> {
            //注销小米推送别名
            MiPushClient.unsetAlias(context, UserSessionHelper.getUserId() + DeviceUtil.getDeviceId(FunDriveApplication.getInstance()), null);
            MiPushClient.clearNotification(FunDriveApplication.getInstance());

            UserSessionHelper.clearSession();

            //断开车辆连接
            if (CarCache.getInstance().getNowCar() != null) {
                // Disconnects using the cached VIN, before CarCache.init resets the cache.
                ConnectManager.getInstance().disConnect(CarCache.getInstance().getVin());
            }
            //清除车辆缓存
            CarCache.getInstance().init();


            try {
                // A NullPointerException from the key manager's logout is caught and printed, so
                // it does not end the cleanup thread with an uncaught error.
                QuaririaSecureKeyManager.logout();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }).start();

        Intent mainIntent = new Intent(context, LoginActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("isNeedClearData", isNeedClearData);
        context.startActivity(mainIntent);
    }

    /*
     * 彻底杀死进程
     * @param context
     */
    public void killAppProcess(Context context) {

        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            // Every listed pid other than this process is passed to killProcess, then this process
            // is killed. System.exit(0) follows in case killProcess returns.
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
