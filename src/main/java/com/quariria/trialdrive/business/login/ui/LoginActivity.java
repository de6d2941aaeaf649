/*
 * Opens the login flow with LoginBySmsFragment and tells it whether the launch intent carries the
 * device-change action. A message sent to a main-looper handler in onCreate is handled after
 * onCreate returns. When the intent has the isNeedClearData extra, that handler clears the session
 * and car cache and logs out the secure key manager one second later.
 */
package com.quariria.trialdrive.business.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class LoginActivity extends BaseActivity {

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on every onCreate, including recreation, because the message is sent outside
            // the savedInstanceState check; a missing extra defaults to false.
            if (getIntent().getBooleanExtra("isNeedClearData", false)) {
                UserSessionHelper.clearSession();
                CarCache.getInstance().init();
                new Handler().postDelayed(QuaririaSecureKeyManager::logout, 1000);
            }
        }
    };


    //  是否是更换手机设备
    private boolean isChangeDevice() {
        if (getIntent() == null || getIntent().getAction() == null) {
            return false;
        }
        // The action "com.quariria.intent.LOGIN" marks a device change. It is passed to the login
        // fragment as KEY_DEVICE_CHANGED.
        return getIntent().getAction().equals("com.quariria.intent.LOGIN");
    }

    public static void startLoginClearTask(Context context) {
        // The session and car cache are cleared before the activity starts; CLEAR_TASK with
        // NEW_TASK removes the existing task's activities so login becomes the new root.
        UserSessionHelper.clearSession();
        CarCache.getInstance().init();

        context.startActivity(new Intent(context, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // a new one is added only on first creation.
        if (savedInstanceState == null) {
            Fragment f = new LoginBySmsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(LoginBySmsFragment.KEY_DEVICE_CHANGED, isChangeDevice());
            f.setArguments(bundle);
            FragmentOps.initFragment(getSupportFragmentManager(), f, LoginBySmsFragment.TAG);
        }
        handler.sendEmptyMessage(0);
    }
}
