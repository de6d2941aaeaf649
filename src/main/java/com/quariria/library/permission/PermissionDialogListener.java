/*
 * Callbacks the permission dialogs invoke when the user cancels or chooses to open settings.
 */
package com.quariria.library.permission;

public interface PermissionDialogListener {

    /**
     * 取消设置权限对话框
     */
    void cancel();

    void goSetting();
}
