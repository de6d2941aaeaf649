/*
 * Throttles repeated clicks with one shared timestamp: each check compares now with the last
 * accepted click and rejects clicks that fall inside a 500 ms or 700 ms window.
 */
package com.quariria.library.utils;

import com.tencent.mars.xlog.Log;

/**
 * 防止快速连续点击
 */
public class Avoid2Click
{
    // 上次的点击时间
    private static long lastClickTime;
    
    public static boolean isFastDoubleClick()
    {

        long time = System.currentTimeMillis();
        // 两次相隔的时间
        long timeD = time - lastClickTime;
        Log.e("clickTime","curremtTime ======= " + time);
        Log.e("clickTime","时间差是 ======= " + timeD);
        // 当相隔时间在500毫秒内
        if ( 0 < timeD && timeD < 500)
        {
            return true;
        }
        // Only accepted clicks update lastClickTime, so rejected taps never extend the window;
        // taps at 0, 400 and 600 ms give false, true, false. Both methods share this field.
        lastClickTime = time;
        return false;
    }

    /**
     * 长时间函数防止连续点击方法
     */
    public static boolean isLongFastDoubleClick()
    {

        long time = System.currentTimeMillis();
        // 两次相隔的时间
        long timeD = time - lastClickTime;
        // 当相隔时间在700毫秒内
        if ( 0 < timeD && timeD < 700)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
