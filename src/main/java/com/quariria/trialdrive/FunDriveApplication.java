/*
 * Application entry point that keeps itself in a static field for global access. In onCreate it
 * sets up, in this order, app configuration, the saved user session, push messaging, a device id
 * request, Bugly crash reporting and tracking data. On Android 9 only, it then uses reflection to
 * mark the hidden-API warning as already shown on the current ActivityThread. getInstance returns
 * null until onCreate has run.
 */
package com.quariria.trialdrive;

import android.content.Context;
import android.os.Build;

import com.quariria.library.BaseApp;
import com.quariria.library.config.AppConfig;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.push.BuryingPointUtils;
import com.quariria.trialdrive.push.PushManager;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FunDriveApplication extends BaseApp {
    private static FunDriveApplication instance;

    private void disableHiddenApiWarning() {
        // Both reflection blocks run only when SDK_INT is exactly 28, and each has its own try, so
        // a failure in the first still lets the second run.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor constructor = clazz.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // currentActivityThread is static, so it is invoked with a null receiver; the
                // returned object is the one whose flag is set below.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static FunDriveApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // instance is set before setup starts. Setup runs on the main thread, so onCreate
        // returns only after these components are initialised.
        initComponents();
    }

    private void initComponents() {
        // The "release" tag is passed here, and AppConfig.isDebug() is read further down to pick
        // which crash-report app id is used.
        AppConfig.initAppEssential(this, "release");
        UserSessionHelper.loadSession();
        PushManager.getInstance().pushInit(this);

        DeviceUtil.getDeviceId(this);
        CrashReport.initCrashReport(getApplicationContext(), AppConfig.isDebug() ? "BUGLY_DEBUG_APP_ID" : "BUGLY_RELEASE_APP_ID", false);
        // 初始化大数据埋点
        BuryingPointUtils.InitAndSetBaseData(this);
        // Runs last, after every other component is set up.
        disableHiddenApiWarning();
    }
}
