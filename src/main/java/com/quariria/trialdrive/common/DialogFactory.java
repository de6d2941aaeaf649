/*
 * Static builders that each configure a library DialogInfo for one app alert: login expired, out
 * of area, return-car confirmation and error code. Each builder fixes the dialog type, a tag
 * string, the title, the body text and the button text, and attaches the caller's callback. The
 * caller and the library show the dialog and act on its buttons.
 */
package com.quariria.trialdrive.common;

import android.content.Context;
import android.view.Gravity;

import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogType;
import com.quariria.library.dialog.ExecuteDialogFragmentCallBack;
import com.quariria.library.dialog.SingleDialogFragmentCallBack;
import com.quariria.trialdrive.R;

/**
 * <p>创建Dialog的工厂类</p>
 */
public class DialogFactory {
    /**
     * 创建登录过期的平台弹框
     *
     * @param singleDialogFragmentCallBack 回调接口
     */
    public static DialogInfo createLoginExpiredDialog(final Context context, final SingleDialogFragmentCallBack singleDialogFragmentCallBack) {
        // A single-button dialog whose title and button text come from string resources, which is
        // why a Context is needed here. setBackAble and setSpaceAble are both false.
        return new DialogInfo.Builder(DialogType.SINGLE, "loginExpireDialog")
                .setDialogContext("登录过期，请重新登录")
                .setTitleText(context.getResources().getString(R.string.alert))
                .setSingleText(context.getResources().getString(R.string.confirm))
                .setSingleDialogFragmentCallBack(singleDialogFragmentCallBack)
                .setBackAble(false)
                .setSpaceAble(false)
                .create();
    }


    /**
     * 创建出区域范围内弹框
     *
     * @param callBack 回调接口
     */
    public static DialogInfo createOutOfAreaDialog(String message, String reasonText, final SingleDialogFragmentCallBack callBack) {
        // The caller supplies the body text and the label of the single button; the title text is
        // fixed.
        return new DialogInfo.Builder(DialogType.SINGLE, "outOfArea")
                .setDialogContext(message)
                .setTitleText("告警")
                .setSingleText(reasonText)
                .setSingleDialogFragmentCallBack(callBack)
                .setBackAble(false)
                .setSpaceAble(false)
                .create();
    }

    /**
     * 创建还车Dialog
     *
     * @param dialogCallBack dialog回调接口
     */
    public static DialogInfo createReturnCarDialog(String message, String content, ExecuteDialogFragmentCallBack dialogCallBack) {
        // A two-button EXECUTE dialog: message becomes the positive button's label and content the
        // body, while the negative button's label is fixed.
        return new DialogInfo.Builder(DialogType.EXECUTE, "returnCar")
                .setDialogContext(content)
                .setTitleText("提示")
                .setNegativeText("点错了")
                .setPositiveText(message)
                .setExecuteDialogFragmentCallBack(dialogCallBack)
                .setBackAble(false)
                .setSpaceAble(false)
                .create();
    }


    /**
     * 创建错误码弹框
     *
     * @param message  弹框内容
     * @param callBack 回调
     */
    public static DialogInfo createFailDialog(String message, ExecuteDialogFragmentCallBack callBack) {
        // Unlike the other builders, this one aligns the body text to the left and does not call
        // setBackAble.
        return new DialogInfo.Builder(DialogType.SINGLE, "fail")
                .setSingleText("确认")
                .setDialogContext(message)
                .setTitleText("告警")
                .setGravity(Gravity.LEFT)
                .setSpaceAble(false)
                .setExecuteDialogFragmentCallBack(callBack)
                .create();
    }

}
