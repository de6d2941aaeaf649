/*
 * Provides a static factory for a one-button dialog, tagged "changedevice", with its back and
 * space flags set to false.
 */
package com.quariria.trialdrive.business.login;

import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogType;
import com.quariria.trialdrive.base.activity.BaseActivity;

/**
 * Builds the dialog telling the user the account was logged in on another device.
 */

public class ChangeDeviceManager {
    public static DialogInfo changeDevice(BaseActivity activity) {
        return new DialogInfo.Builder(DialogType.SINGLE, "changedevice").setTitleText("提示").
                setDialogContext("您的账号已在其他移动设备登录，请重新登录此账号").setSingleText("知道了")
                .setSingleDialogFragmentCallBack(fragmentTag -> {
                            // The button logs out through BaseActivity.userLogout with true, and
                            // the fragment tag is not used.
                            BaseActivity.userLogout(activity, true);
                        }
                ).setBackAble(false).setSpaceAble(false).create();
    }
}
