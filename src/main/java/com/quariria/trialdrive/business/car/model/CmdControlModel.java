/*
 * Defines integer codes for car-control states, and attaches a message, color and visibility flag
 * to each through ControlAnnotation, which is kept at runtime. Most actions use three consecutive
 * codes: an in-progress code n, its success code n+1 and its failure code n+2. For example,
 * CENTRAL_LOCK is 6, CENTRAL_LOCK_SUCCEED is 7 and CENTRAL_LOCK_FAILED is 8. Codes from 5200
 * upward mark a target that is already in the requested state. Every in-progress code carries
 * visible = true and the same color. Success codes keep the annotation's default color and
 * visibility. Failure codes share a single other color.
 */
package com.quariria.trialdrive.business.car.model;

public class CmdControlModel {

    /**
     * Success entries set only a message, so they take the default color and visible = false.
     */
    @ControlAnnotation(message = "车门已成功上锁")
    public static final int CENTRAL_LOCK_SUCCEED = 7;
    /**
     * Failure entries override only the color, so they stay invisible by default.
     */
    @ControlAnnotation(message = "车门上锁失败", color = 0xFFFF4A00)
    public static final int CENTRAL_LOCK_FAILED = 8;
    /**
     * This is the only "already" code that is styled like an in-progress entry, with the
     * in-progress color and visible = true. The message says the doors are already locked.
     */
    @ControlAnnotation(message = "车门已上锁", color = 0xFF0EBEFF, visible = true)
    public static final int CENTRAL_LOCK_ED = 5200;
    @ControlAnnotation(message = "车门解锁成功")
    public static final int CENTRAL_UNLOCK_SUCCEED = 10;
    @ControlAnnotation(message = "车门解锁失败", color = 0xFFFF4A00)
    public static final int CENTRAL_UNLOCK_FAILED = 11;
    @ControlAnnotation(message = "打开车窗成功")
    public static final int WINDOW_UNLOCK_SUCCEED = 13;
    @ControlAnnotation(message = "打开车窗失败", color = 0xFFFF4A00)
    public static final int WINDOW_UNLOCK_FAILED = 14;
    /**
     * The message says the window is already open. The value lies outside the n, n+1, n+2
     * numbering, like the other 52xx codes.
     */
    @ControlAnnotation(message = "车窗已打开", color = 0xFFFF4A00)
    public static final int WINDOW_UNLOCK_FAILED_ED = 5206;
    @ControlAnnotation(message = "关闭车窗成功")
    public static final int WINDOW_LOCK_SUCCEED = 16;
    @ControlAnnotation(message = "关闭车窗失败", color = 0xFFFF4A00)
    public static final int WINDOW_LOCK_FAILED = 17;
    /**
     * The message says the window is already closed. Note that 5205 belongs to closing the window,
     * while 5206 above belongs to opening it.
     */
    @ControlAnnotation(message = "车窗已关闭", color = 0xFFFF4A00)
    public static final int WINDOW_LOCK_FAILED_ED = 5205;
    @ControlAnnotation(message = "打开后备箱成功")
    public static final int TRUNK_UNLOCK_SUCCEED = 19;
    /**
     * The message says the trunk is already open. This is the only trunk "already" code in the
     * table.
     */
    @ControlAnnotation(message = "后备箱已开启", color = 0xFFFF4A00)
    public static final int TRUNK_UNLOCK_FAILED_OPENED = 5208;
    @ControlAnnotation(message = "关闭后备箱成功")
    public static final int TRUNK_LOCK_SUCCEED = 22;
    @ControlAnnotation(message = "关闭后备箱失败", color = 0xFFFF4A00)
    public static final int TRUNK_LOCK_FAILED = 23;
    @ControlAnnotation(message = "打开天窗成功")
    public static final int OPNE_SKYLIGHT_SUCCEED = 25;
    @ControlAnnotation(message = "打开天窗失败", color = 0xFFFF4A00)
    public static final int OPNE_SKYLIGHT_FAILED = 26;
    /**
     * Failure-styled code for a skylight that is already open.
     */
    @ControlAnnotation(message = "天窗已开启", color = 0xFFFF4A00)
    public static final int OPNE_SKYLIGHT_FAILED_ED = 5202;
    @ControlAnnotation(message = "关闭天窗成功")
    public static final int CLOSE_SKYLIGHT_SUCCEED = 28;
    @ControlAnnotation(message = "关闭天窗失败", color = 0xFFFF4A00)
    public static final int CLOSE_SKYLIGHT_FAILED = 29;
    @ControlAnnotation(message = "天窗已关闭", color = 0xFFFF4A00)
    public static final int CLOSE_SKYLIGHT_FAILED_ED = 5201;
    @ControlAnnotation(message = "关闭闪灯成功")
    public static final int CLOSE_FLASHER_SUCCEED = 31;
    @ControlAnnotation(message = "关闭闪灯失败", color = 0xFFFF4A00)
    public static final int CLOSE_FLASHER_FAILED = 32;
    @ControlAnnotation(message = "闪灯已关闭", color = 0xFFFF4A00)
    public static final int CLOSE_FLASHER_FAILED_ED = 5203;
    @ControlAnnotation(message = "打开闪灯成功")
    public static final int OPEN_FLASHER_SUCCEED = 34;
    @ControlAnnotation(message = "打开闪灯失败", color = 0xFFFF4A00)
    public static final int OPEN_FLASHER_FAILED = 35;
    /**
     * This shares the value 5203 with CLOSE_FLASHER_FAILED_ED, so looking a code up by its number
     * cannot tell which of the two entries was meant.
     */
    @ControlAnnotation(message = "闪灯已开启", color = 0xFFFF4A00)
    public static final int OPEN_FLASHER_FAILED_ED = 5203;
    @ControlAnnotation(message = "打开鸣笛成功")
    public static final int OPEN_HONK_SUCCEED = 37;
    @ControlAnnotation(message = "打开鸣笛失败", color = 0xFFFF4A00)
    public static final int OPEN_HONK_FAILED = 38;
    @ControlAnnotation(message = "关闭鸣笛成功")
    public static final int CLOSE_HONK_SUCCEED = 40;
    @ControlAnnotation(message = "关闭鸣笛失败", color = 0xFFFF4A00)
    public static final int CLOSE_HONK_FAILED = 41;


    /**
     * 正在连接车辆
     */
    @ControlAnnotation(message = "正在连接车辆...", color = 0xFF0EBEFF, visible = true)
    public static final int CONNECT_CAR = 0;
    /**
     * Connecting follows the triad scheme from 0: CONNECT_CAR is 0, succeeded is 1 and failed is
     * 2.
     */
    @ControlAnnotation(message = "连接车辆成功")
    public static final int CONNECT_CAR_SUCCEED = 1;
    @ControlAnnotation(message = "连接车辆失败", color = 0xFFFF4A00)
    public static final int CONNECT_CAR_FAILED = 2;
    /**
     * Finding the car uses 3, 4 and 5. Each in-progress code below then sits three above the
     * previous one, for example 6, 9, 12 and so on up to 39.
     */
    @ControlAnnotation(message = "正在为您寻找车辆...", color = 0xFF0EBEFF, visible = true)
    public static final int FIND_CAR = 3;
    @ControlAnnotation(message = "车辆寻找成功")
    public static final int FIND_CAR_SUCCEED = 4;
    @ControlAnnotation(message = "车辆寻找失败", color = 0xFFFF4A00)
    public static final int FIND_CAR_FAILED = 5;
    /**
     * The in-progress lock code 6 pairs with success 7 and failure 8 declared above.
     */
    @ControlAnnotation(message = "正在为您上锁车门...", color = 0xFF0EBEFF, visible = true)
    public static final int CENTRAL_LOCK = 6;
    @ControlAnnotation(message = "正在为您解锁车门...", color = 0xFF0EBEFF, visible = true)
    public static final int CENTRAL_UNLOCK = 9;
    @ControlAnnotation(message = "正在打开车窗...", color = 0xFF0EBEFF, visible = true)
    public static final int WINDOW_UNLOCK = 12;
    @ControlAnnotation(message = "正在关闭车窗...", color = 0xFF0EBEFF, visible = true)
    public static final int WINDOW_LOCK = 15;
    @ControlAnnotation(message = "正在为您开启后备箱...", color = 0xFF0EBEFF, visible = true)
    public static final int TRUNK_UNLOCK = 18;
    @ControlAnnotation(message = "正在关闭后备箱...", color = 0xFF0EBEFF, visible = true)
    public static final int TRUNK_LOCK = 21;
    @ControlAnnotation(message = "正在为您打开天窗...", color = 0xFF0EBEFF, visible = true)
    public static final int OPNE_SKYLIGHT = 24;
    @ControlAnnotation(message = "正在为您关闭天窗...", color = 0xFF0EBEFF, visible = true)
    public static final int CLOSE_SKYLIGHT = 27;
    @ControlAnnotation(message = "正在为您关闭闪灯...", color = 0xFF0EBEFF, visible = true)
    public static final int CLOSE_FLASHER = 30;
    @ControlAnnotation(message = "正在为您打开闪灯...", color = 0xFF0EBEFF, visible = true)
    public static final int OPEN_FLASHER = 33;
    /**
     * The honk codes continue the pattern: opening uses 36, 37 and 38, and closing uses 39, 40 and
     * 41.
     */
    @ControlAnnotation(message = "正在为您开启车辆鸣笛...", color = 0xFF0EBEFF, visible = true)
    public static final int OPEN_HONK = 36;
    @ControlAnnotation(message = "正在为您关闭车辆鸣笛...", color = 0xFF0EBEFF, visible = true)
    public static final int CLOSE_HONK = 39;
}
