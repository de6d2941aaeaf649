/*
 * Holds the integer type codes 0 to 8 for vehicle profile settings. It also builds per-version
 * storage keys for the window and scuttle closing settings by appending a version string to a
 * fixed prefix.
 */
package com.quariria.trialdrive.datasource.constants;

public class ProfilesType {

    /**
     * @desc 速度锁车
     */
    public static final int TYPE_SPEED_LOCK = 0;
    public static final String AUTO_CLOSE_WINDOW_KEY = "autoCloseWindowKey";
    public static final String ONE_CLICK_CLOSE_WINDOW_KEY = "oneClickCloseWindowKey";

    /**
     * Plain string concatenation: for version "2" this returns "oneClickCloseWindowKey2", so each
     * version gets its own key. A null version gives the prefix followed by "null".
     */
    public static String getOneClickCloseWindowKey(String version) {
        return ONE_CLICK_CLOSE_WINDOW_KEY + version;
    }

    public static String getAutoCloseWindowKey(String version) {
        return AUTO_CLOSE_WINDOW_KEY + version;
    }

    /**
     * AUTO_CLOSE_SCUTTLE_KEY is declared just below this method. Because it is a constant, its
     * position after the method makes no difference.
     */
    public static String getAutoCloseScuttleKey(String version) {
        return AUTO_CLOSE_SCUTTLE_KEY + version;
    }
    public static final String AUTO_CLOSE_SCUTTLE_KEY = "autoCloseScuttleKey";
    /**
     * @desc 熄火解锁
     */
    public static final int TYPE_FLAMEOUT_UNLOCK = 1;
    /**
     * @desc 开门闪灯
     */
    public static final int TYPE_OPENDOOR_FLASH = 2;
    /**
     * @desc 驾驶解锁
     */
    public static final int TYPE_DRIVEN_UNLOCK = 3;
    /**
     * @desc 驾驶上锁
     */
    public static final int TYPE_DRIVEN_LOCK = 4;
    /**
     * @desc 离车提醒
     */
    public static final int TYPE_LEAVE_WARNING = 5;
    /**
     * @desc 自动关窗
     */
    public static final int TYPE_AUTO_CLOSE_WINDOW = 6;

    /**
     * @desc 自动关天窗
     */
    public static final int TYPE_AUTO_CLOSE_SCUTTLE = 7;

    /**
     * @desc 一键关窗
     */
    public static final int TYPE_ONE_CLICK_CLOSE_WINDOW = 8;
}
