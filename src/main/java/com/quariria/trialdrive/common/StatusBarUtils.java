/*
 * Switches the status bar between dark and light icons and makes it translucent, choosing the
 * method by device maker. Xiaomi and Meizu windows get their vendor flags through reflection, and
 * OPPO goes through the public system UI flags while keeping the other flags. Other makers on
 * Android 6.0 and newer have the whole flag set overwritten. setTransparentStatusBar lets content
 * draw under the bar, and setStatusBarPadding sizes a placeholder view to the bar's height.
 * Methods taking a Context cast it to Activity, so they need an activity context.
 */
package com.quariria.trialdrive.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quariria.library.utils.UiOps;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Reads the static flag value and the per-window flag field by reflection, sets or clears that
     * bit, then reapplies the attributes; where the fields do not exist the exception is printed
     * and the window is left unchanged.
     */
    private static void setMeizuStatusBarIcon(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkStatusBarIcon = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkStatusBarIcon.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so no instance is passed.
                int value = darkStatusBarIcon.getInt(null);
                int flags = meizuFlags.getInt(lp);
                if (dark) {
                    flags |= value;
                } else {
                    flags &= ~value;
                }
                meizuFlags.setInt(lp, flags);
                // Changing the flags on lp has no effect until the attributes are set back on the
                // window.
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Calls the window's setExtraFlags(value, mask) by reflection; any lookup or call failure is
     * printed and ignored.
     */
    private static void setMiuiStatusBarIcon(Window window, boolean dark){
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the argument given to getInt is ignored.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark){
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                }else{
                    // A value of 0 under the same mask clears only the dark-mode bit and leaves
                    // other extra flags alone.
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void setSystemBarLightMode(Activity act, boolean bDark) {
        Window window = act.getWindow();
        // The light status bar flag only takes effect when the window draws the system bar
        // backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starts from the current flags so only one bit changes and the rest are kept.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.x the navigation bar flag is toggled instead of the status bar flag.
            if (bDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarPadding(Context mContext, View statusBar) {
        // A null view is ignored.
        if (statusBar == null) return;
        statusBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The view must already have layout params; its height is replaced with the status bar
        // height so it fills exactly the bar's space.
        layoutParams.height = UiOps.getStatusBarHeight(mContext);
        statusBar.setLayoutParams(layoutParams);
    }

    public static void setTransparentStatusBar(Context context) {
        // Lollipop and newer lay content out under the status bar and mark it translucent, KitKat
        // only gets the translucent flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //透明状态栏
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarDarkIcon(Context context, boolean dark) {
        // The first matching maker wins, so Xiaomi, Meizu and OPPO devices never reach the generic
        // branch.
        if (BrandCheck.isXiaomi()) {
            setMiuiStatusBarIcon(((Activity) context).getWindow(), dark);
        } else if (BrandCheck.isMeizu()) {
            setMeizuStatusBarIcon(((Activity) context).getWindow(), dark);
        } else if(BrandCheck.isOppo()) {
            setSystemBarLightMode((Activity) context, dark);
        } else {
            final int minSdk = Build.VERSION.SDK_INT;
            if (minSdk >= Build.VERSION_CODES.M) {
                if (BrandCheck.isGoogle()) {
                    // Google devices always get light icons here, whatever value was requested.
                    dark = false;
                }
                // setSystemUiVisibility here replaces every flag, including the layout flags set
                // by setTransparentStatusBar, so the call order decides which flags remain; below
                // Android 6.0 this branch does nothing.
                if (dark) {
                    //字体变黑
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    //字体变白
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }

    /**
     * Compares Build.MANUFACTURER case-insensitively, so "xiaomi" and "XIAOMI" both match
     * "Xiaomi".
     */
    public static class BrandCheck {

        private static boolean isManufacturer(String manufacturer) {
            return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
        }

        public static boolean isMeizu() {
            return isManufacturer("Meizu");
        }

        public static boolean isXiaomi() {
            return isManufacturer("Xiaomi");
        }

        public static boolean isGoogle() {
            return isManufacturer("Google");
        }

        public static boolean isOppo() {
            return isManufacturer("OPPO");
        }
    }

}
