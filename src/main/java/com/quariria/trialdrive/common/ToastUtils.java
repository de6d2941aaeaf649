/*
 * Shows short toasts through the application context so callers need no activity; showCenterToast
 * centres the toast and skips null or empty text, while showToast shows whatever it is given.
 */
package com.quariria.trialdrive.common;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quariria.trialdrive.FunDriveApplication;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(FunDriveApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(FunDriveApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
