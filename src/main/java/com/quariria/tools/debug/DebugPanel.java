/*
 * Shows a debug dialog with an environment choice list and an info button. The chosen index is
 * written to the "env_index" preference only when the tester presses save. The info text is built
 * once, when the dialog opens, from AppConfig, HttpConfig, DeviceUtil and AnalyticsOps, so it does
 * not change while the dialog stays open.
 */
package com.quariria.tools.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.quariria.ares.AnalyticsOps;
import com.quariria.library.config.AppConfig;
import com.quariria.library.saver.SaverOps;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;

/**
 * Debug panel for non-release builds: shows build and server facts and lets the tester pick the
 * server environment stored in "env_index" (read by AppConfig on the next start).
 */
public class DebugPanel {

    /** Index order matches AppConfig: 0 release, 1 debug, 2 uat, 3 preRelease. */
    private static final String[] ENVIRONMENTS = {"release", "debug", "uat", "preRelease"};

    /**
     * Returns null and shows nothing when the activity is null or finishing, so no dialog is
     * attached to an activity that is going away.
     */
    public static AlertDialog show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // -1 means nothing is saved yet. In that case no item starts checked, and save writes
        // nothing until an item is tapped.
        int selected = SaverOps.getInstance().getInt("env_index", -1);
        StringBuilder info = new StringBuilder()
                .append("version: ").append(AppConfig.getVersionName())
                .append("\nenv: ").append(currentEnvironment())
                .append("\napp url: ").append(HttpConfig.getAppUrl())
                .append("\nsdk url: ").append(HttpConfig.getSdkUrl())
                .append("\ndevice id: ").append(DeviceUtil.getDeviceId(activity))
                .append("\nanalytics events: ").append(AnalyticsOps.getEvents().size());
        // A one-slot array lets the click lambdas change the choice, because a captured local must
        // be effectively final.
        final int[] choice = {selected};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("调试面板")
                .setSingleChoiceItems(ENVIRONMENTS, selected, (d, which) -> choice[0] = which)
                .setPositiveButton("保存环境", (d, which) -> {
                    if (choice[0] >= 0) {
                        SaverOps.getInstance().applyInt("env_index", choice[0]);
                    }
                })
                .setNeutralButton("信息", (d, which) -> new AlertDialog.Builder(activity)
                        .setTitle("调试信息")
                        .setMessage(info)
                        .setPositiveButton("关闭", null)
                        .show())
                .setNegativeButton("关闭", null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Checks release, then preRelease, then uat, so if several flags were true the first one wins;
     * debug is the fallback when none is true.
     */
    private static String currentEnvironment() {
        if (AppConfig.isRelease()) {
            return "release";
        }
        if (AppConfig.isPreRelease()) {
            return "preRelease";
        }
        if (AppConfig.isUat()) {
            return "uat";
        }
        return "debug";
    }
}
