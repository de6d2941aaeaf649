/*
 * Stores the keep-alive notification's icon and click action in a private SharedPreferences file,
 * then turns them into a Notification. The config methods write with apply, and the getters read
 * back with fallbacks of 0 and "". buildAliveNotification combines the stored values with the
 * caller's title and text. Until the config methods are called, the notification uses the
 * application's own icon and has no click action.
 */
package com.quariria.vck.alive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Keep-alive settings: the icon and the click action of the ongoing notification shown while the
 * app keeps its vehicle connection in the background. Values are kept in preferences.
 */
public class AliveKeeper {

    private static final String PREFS = "vck_alive_keeper";
    private static final String KEY_ICON = "notification_icon";
    private static final String KEY_ACTION = "notification_action";
    /**
     * Created on demand by buildAliveNotification on Android O and later, and reused on every
     * later build.
     */
    public static final String CHANNEL_ID = "vck_alive";
    public static final int NOTIFICATION_ID = 0x7a11e;

    public static void configAliveNotificationIconResId(Context context, int iconResId) {
        // The application context gives the same preferences file whatever context is passed.
        // apply updates memory at once, so a getter called right after already sees the new value.
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt(KEY_ICON, iconResId).apply();
    }

    public static void configAliveNotificationAction(Context context, String action) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACTION, action).apply();
    }

    public static int getAliveNotificationIconResId(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_ICON, 0);
    }

    public static String getAliveNotificationAction(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACTION, "");
    }

    /**
     * Builds the keep-alive notification from the configured icon and action; tapping it sends
     * the action to this app's package.
     */
    public static Notification buildAliveNotification(Context context, CharSequence title, CharSequence text) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from API 26. The channel is created once, at low
        // importance, and later builds find it and skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台连接", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = getAliveNotificationIconResId(app);
        // A stored 0 means no icon was configured, so the application's icon is used instead,
        // because a notification needs a valid small icon.
        builder.setSmallIcon(icon != 0 ? icon : app.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true);
        // An empty stored action means nothing was configured, so no content intent is set and
        // tapping does nothing.
        String action = getAliveNotificationAction(app);
        if (action != null && !action.isEmpty()) {
            // Setting the package keeps the implicit action from resolving to other apps'
            // activities. NEW_TASK is needed because the PendingIntent starts the activity from
            // outside any activity.
            Intent intent = new Intent(action).setPackage(app.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse one PendingIntent
            // and refresh its intent. FLAG_IMMUTABLE is required when targeting Android 12 and
            // later.
            builder.setContentIntent(PendingIntent.getActivity(app, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
