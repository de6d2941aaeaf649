/*
 * Adjusts an activity's status bar: its background colour, whether its icons and text are drawn
 * dark, and the height of a placeholder view that stands in for it. Methods that touch the window
 * cast the given Context to Activity, so they need an Activity. Dark text uses the standard
 * light-status-bar flag from API 23 on. Below that it takes a vendor-specific path chosen by
 * Build.MANUFACTURER, two of which work through reflection.
 */
package com.quariria.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * 设置状态栏底色颜色
     *
     * @param context
     * @param colorResId
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Context context, int colorResId) {

        // The check repeats the @RequiresApi bound at run time, so calls on older versions do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            View decorView = ((Activity) context).getWindow().getDecorView();

            // 状态栏透明，并且布局会显示在状态栏上
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // clear FLAG_TRANSLUCENT_STATUS so the status bar color can be applied
            ((Activity) context).getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // necessary to add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to set the status bar color
            ((Activity) context).getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            ((Activity)context).getWindow().setStatusBarColor(context.getResources().getColor(colorResId));
        }
    }

    /**
     * 定制设备信息。
     */
    public static class YJMobileType {
        private static boolean checkManufacturer(String manufacturer) {
            // equalsIgnoreCase lets "OPPO" also match "oppo"; every isX helper compares against
            // the current device's Build.MANUFACTURER.
            if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
            return false;
        }

        /**
         * 判断是不是小米设备
         *
         * @return
         */
        public static boolean isXiaomi() {
            return checkManufacturer("Xiaomi");
        }

        /**
         * 判断是不是魅族设备
         *
         * @return
         */
        public static boolean isMeizu() {
            return checkManufacturer("Meizu");
        }

        /**
         * 判断是不是谷歌设备
         *
         * @return
         */
        public static boolean isGoogle() {
            return checkManufacturer("Google");
        }

        /**
         * 是否是华为设备
         *
         * @return
         */
        public static boolean isHuaWei() {
            return checkManufacturer("Huawei");
        }

        /**
         * 是否是OPPO设备
         *
         * @return
         */
        public static boolean isOppo() {
            return checkManufacturer("OPPO");
        }

    }

    /**
     * 改变状态栏字体颜色，dark为true时使用暗色字体（谷歌设备不使用）
     *
     * @param context
     * @param dark
     */
    public static void setStatusBarTextColorDark(Context context, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later, Google devices always get light text, whatever dark was.
            if (YJMobileType.isGoogle()) {
                dark = false;
            }

            if (dark) {
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        } else {
            // Below API 23 the vendor checks are independent ifs, and other manufacturers get no
            // change.
            if (YJMobileType.isXiaomi()) {
                MIUISetStatusBarLightMode(((Activity) context).getWindow(), dark);

            }
            if (YJMobileType.isMeizu()) {
                FlymeSetStatusBarLightMode(((Activity) context).getWindow(), dark);
            }
            if (YJMobileType.isOppo()) {
                OPPOSetStatusBarLightMode((Activity) context, dark);
            }
        }
    }

    /**
     * Reads the dark-icon bit from a static field and toggles it in the per-window meizuFlags
     * field of the current attributes, then writes them back. If either field is missing, the
     * exception is printed and nothing changes.
     */
    private static void FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Vendor bit used on API 21–22 in place of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Edits the current visibility bits rather than replacing them, so other flags survive; below
     * API 21 it only adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and writes the value back unchanged.
     */
    private static void OPPOSetStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0
            if (dark) {//根据图标颜色判断状态栏颜色是亮还是暗
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// android5.0
            if (dark) {//根据图标颜色判断状态栏颜色是亮还是暗
                vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    private static void MIUISetStatusBarLightMode(Window window, boolean darkmode) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument acts as the mask: passing the flag as both value and mask
                // sets it, while passing 0 with the flag as mask clears only that bit.
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将状态栏占位View显示出来，并把高度设为状态栏高度
     *
     * @param context
     * @param statusBar View
     *                  has height of status bar.
     */
    public static void fitStatusBar(Context context, View statusBar) {
        // A null view is ignored; otherwise the view must already have layout params, because
        // getLayoutParams is dereferenced.
        if (statusBar == null) {
            return;
        }

        statusBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The height comes from UiOps.getStatusBarHeight, and setLayoutParams reapplies the params
        // so the view is laid out again.
        layoutParams.height = UiOps.getStatusBarHeight(context);
        statusBar.setLayoutParams(layoutParams);
    }
}
