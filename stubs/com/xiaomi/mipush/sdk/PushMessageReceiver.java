// Stand-in for the Xiaomi MiPush SDK's PushMessageReceiver (SDK not served): turns local broadcasts into the SDK callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Declare the subclass in the manifest with intent-filter actions ACTION_RECEIVE_MESSAGE and
 * ACTION_COMMAND_RESULT. Message broadcasts carry EXTRA_MESSAGE_TYPE (TYPE_PASS_THROUGH,
 * TYPE_NOTIFICATION_ARRIVED or TYPE_NOTIFICATION_CLICKED), title, description, content,
 * message_id and a Bundle of string extras under "extra". Command broadcasts carry command,
 * command_arguments (String[]), result_code (long) and reason; "register" also goes to
 * onReceiveRegisterResult. Build them with messageIntent / commandIntent.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String ACTION_REQUIRE_PERMISSIONS = "com.xiaomi.mipush.REQUIRE_PERMISSIONS";

    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Each callback is called directly inside onReceive, so it runs on the main thread,
        // whereas the SDK runs these callbacks off the UI thread.
        switch (intent.getAction()) {
            case ACTION_RECEIVE_MESSAGE: {
                MiPushMessage message = toMessage(intent);
                String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
                if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
                    message.setNotified(true);
                    onNotificationMessageClicked(context, message);
                } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
                    message.setNotified(true);
                    onNotificationMessageArrived(context, message);
                } else {
                    message.setPassThrough(1);
                    onReceivePassThroughMessage(context, message);
                }
                break;
            }
            case ACTION_COMMAND_RESULT: {
                MiPushCommandMessage message = new MiPushCommandMessage();
                message.setCommand(intent.getStringExtra(EXTRA_COMMAND));
                String[] args = intent.getStringArrayExtra(EXTRA_COMMAND_ARGUMENTS);
                message.setCommandArguments(args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args)));
                message.setResultCode(intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
                message.setReason(intent.getStringExtra(EXTRA_REASON));
                if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                    onReceiveRegisterResult(context, message);
                }
                onCommandResult(context, message);
                break;
            }
            // Reached only when such a broadcast arrives: the SDK calls this itself when runtime
            // permissions it needs are missing, but MiPushClient here checks none.
            case ACTION_REQUIRE_PERMISSIONS:
                onRequirePermissions(context, intent.getStringArrayExtra(EXTRA_PERMISSIONS));
                break;
            default:
                break;
        }
    }

    private static MiPushMessage toMessage(Intent intent) {
        MiPushMessage message = new MiPushMessage();
        message.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
        message.setTitle(intent.getStringExtra(EXTRA_TITLE));
        message.setDescription(intent.getStringExtra(EXTRA_DESCRIPTION));
        message.setContent(intent.getStringExtra(EXTRA_CONTENT));
        Map<String, String> extra = new HashMap<>();
        Bundle bundle = intent.getBundleExtra(EXTRA_EXTRA);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                extra.put(key, value == null ? null : String.valueOf(value));
            }
        }
        message.setExtra(extra);
        return message;
    }

    /** A message broadcast for this app's receiver. */
    public static Intent messageIntent(Context context, String messageType, MiPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE_TYPE, messageType);
        intent.putExtra(EXTRA_MESSAGE_ID, message.getMessageId());
        intent.putExtra(EXTRA_TITLE, message.getTitle());
        intent.putExtra(EXTRA_DESCRIPTION, message.getDescription());
        intent.putExtra(EXTRA_CONTENT, message.getContent());
        Bundle extra = new Bundle();
        for (Map.Entry<String, String> e : message.getExtra().entrySet()) {
            extra.putString(e.getKey(), e.getValue());
        }
        intent.putExtra(EXTRA_EXTRA, extra);
        return intent;
    }

    /** A command-result broadcast for this app's receiver. */
    public static Intent commandIntent(Context context, String command, long resultCode, String reason, String... args) {
        Intent intent = new Intent(ACTION_COMMAND_RESULT).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_COMMAND_ARGUMENTS, args);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_REASON, reason);
        return intent;
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
