/*
 * Receives Xiaomi push callbacks and feeds them into PushManager. A successful registration stores
 * the returned registration id. Pass-through and notification messages are turned into a
 * NewMsgModel and posted to PushManager's message LiveData for observers. Tapping a notification
 * starts an activity by implicit action, chosen by where the app's task is found.
 */
package com.quariria.trialdrive.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.log.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MiPushReceiver extends PushMessageReceiver {

    private String mRegId;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mReason;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private int passThrough;


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.d(MiPushReceiver.class, "onReceiveRegisterResult ");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Only a register command with result code 0 counts as success, and its first argument is
        // the registration id.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                String regId = arguments.get(0);
                LogUtils.d(MiPushReceiver.class, "注册小米推送成功，返回的regid是：：：" + regId);
                PushManager.getInstance().setRegId(arguments.get(0));
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                String regId = arguments.get(0);
                LogUtils.d(MiPushReceiver.class, "注册小米推送成功，返回的regid是：：：" + regId);
                PushManager.getInstance().setRegId(arguments.get(0));
            }
        }
    }


    /**
     * Takes "type" and "data" from the extras: data is parsed as JSON into a NewMsgModel, or an
     * empty model is used when data is null or empty; type and description from the message then
     * overwrite any parsed values.
     */
    private void processPushMessage(MiPushMessage miPushMessage) {
        NewMsgModel model;
        Map<String, String> map = miPushMessage.getExtra();
        String type = map.get("type");
        String data = map.get("data");
        String description = miPushMessage.getDescription();
        LogUtils.d(MiPushReceiver.class, "收到消息推送：type == " + type + "   data == " + data + "   description === " + description);
        if (TextUtils.isEmpty(data)) {
            model = new NewMsgModel();
        } else {
            Gson gson = new Gson();
            model = gson.fromJson(data, NewMsgModel.class);
        }
        model.setType(type);
        model.setDescription(description);
        // postValue hands the model to the main thread, so this runs from the receiver's thread;
        // if several arrive before delivery, observers see only the latest.
        PushManager.getInstance().getMessageLiveData().postValue(model);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        // Null messages are ignored.
        if (miPushMessage != null) {
            processPushMessage(miPushMessage);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        int appStatus = isAppAlive(context, "com.quariria.trialdrive");
        // Status 2 (task in the recent list but not on top) opens the main screen action; 0 (not
        // running) and 1 (on top) both go through the splash action.
        if (appStatus == 2) {
            Intent intent = new Intent();
            // Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.quariria.trialdrive.notification.ACTION"); //对应主页面上的ACTION
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.quariria.trialdrive.notification.ACTION_SPLASH");
            context.startActivity(intent);
        }

    }

    /**
     * 0 未运行
     * 1 前台
     * 2 在最近任务列表中
     */
    public static int isAppAlive(Context contxt, String packageName) {
        // Checks at most the 20 most recent tasks: 1 if the first task's top activity belongs to
        // packageName, 2 if any later task's top does, else 0; for tasks [other app, this app] the
        // result is 2.
        int isAppRunning = 0;
        ActivityManager am = (ActivityManager) contxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(20);
        // No tasks returned gives 0.
        if (runningTasks.isEmpty()) {
            return isAppRunning;
        }
        ComponentName topActivity = runningTasks.get(0).topActivity; //这个是最后使用的activity
        if (topActivity.getPackageName().equals(packageName)) {
            return 1;
        } else {
            for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
        }

        return isAppRunning;
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        if (miPushMessage != null) {
            processPushMessage(miPushMessage);
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // Only delegates to the SDK.
        super.onRequirePermissions(context, permissions);
    }

}
