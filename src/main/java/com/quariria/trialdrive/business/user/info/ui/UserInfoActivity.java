/*
 * Hosts UserInfoFragment and, while the activity is alive, listens for push messages. Every
 * message is logged. A message with isUserExist set opens a single-button dialog showing its
 * description, and that button logs the user out.
 */
package com.quariria.trialdrive.business.user.info.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.DialogType;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.push.NewMsgModel;
import com.quariria.trialdrive.push.PushManager;

public class UserInfoActivity extends BaseActivity {

    public static void startUserInfoActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push observer is bound to this activity's lifecycle, so it stops delivering once the
        // activity is destroyed.
        FragmentOps.initFragment(getSupportFragmentManager(), new UserInfoFragment(), UserInfoFragment.TAG);
        observeNewMessage();
    }

    private void observeNewMessage() {
        PushManager.getInstance().getMessageLiveData().observe(this, newMsgModel -> {
            // A null message is still logged, but it never opens the dialog.
            String description = newMsgModel != null ? newMsgModel.getDescription() : null;
            LogUtils.e(HomeActivity.class, "收到推送："+description);
            if (newMsgModel !=null && newMsgModel.isUserExist()){
                showUnRegisterUser(newMsgModel);
            }
        });
    }

    private void showUnRegisterUser(NewMsgModel newMsgModel){
        // Back and outside taps are turned off, so the button, which runs BaseActivity.userLogout
        // with true, is the only way to close the dialog.
        DialogInfo dialogInfo = new DialogInfo.Builder(DialogType.SINGLE, "dialog")
                .setDialogContext(newMsgModel.getDescription())
                .setTitleText(getString(R.string.prompt))
                .setSingleText("我知道了")
                .setSingleDialogFragmentCallBack(
                        fragment -> BaseActivity.userLogout(UserInfoActivity.this, true))
                .setBackAble(false)
                .setSpaceAble(false)
                .create();
        DialogOps.showDialogFragment(getSupportFragmentManager(), dialogInfo);
    }
}
