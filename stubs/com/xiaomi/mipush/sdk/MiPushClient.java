// Stand-in for the Xiaomi MiPush SDK's MiPushClient (SDK not served): state kept in memory, results sent as local broadcasts.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * registerPush assigns a registration id once per process and broadcasts a "register" command
 * result; setAlias / unsetAlias keep the alias set and broadcast "set-alias" / "unset-alias".
 * No server is contacted: pushes reach the app only as PushMessageReceiver broadcasts.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private static String appId;
    private static String appKey;
    private static String regId;
    private static final Set<String> ALIASES = new LinkedHashSet<>();
    private static int clearedNotifications;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        if (TextUtils.isEmpty(regId)) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        send(context, COMMAND_REGISTER, regId);
    }

    public static synchronized void unregisterPush(Context context) {
        regId = null;
        ALIASES.clear();
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        ALIASES.add(alias);
        send(context, COMMAND_SET_ALIAS, alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        ALIASES.remove(alias);
        send(context, COMMAND_UNSET_ALIAS, alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(ALIASES);
    }

    public static synchronized void clearNotification(Context context) {
        clearedNotifications++;
    }

    public static synchronized int getClearNotificationCount() {
        return clearedNotifications;
    }

    private static void send(Context context, String command, String argument) {
        if (context != null) {
            context.sendBroadcast(PushMessageReceiver.commandIntent(context, command, 0L, null, argument));
        }
    }
}
