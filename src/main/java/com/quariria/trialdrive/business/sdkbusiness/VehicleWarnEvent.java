/*
 * Package-private integer codes for vehicle warning kinds, numbered 1 to 8. ConnectManager checks
 * leave-car warnings against the literal 8, the same value as UN_CHARGER_LOCKED here.
 */
package com.quariria.trialdrive.business.sdkbusiness;

class VehicleWarnEvent {
    /**
     * 门未上锁
     */
    final static int UN_DOOR_LOCKED = 1;
    /**
     * 门未关闭
     */
    final static int UN_DOOR_CLOSED = 2;
    /**
     * 后备箱未关
     */
    final static int UN_TRUNK_CLOSED = 3;
    /**
     * 天窗未关
     */
    final static int UN_SKYLIGHT_CLOSED = 4;
    /**
     * 车窗未关
     */
    final static int UN_WINDOWS_CLOSED = 5;
    /**
     * 电量不足
     */
    final static int POWER_FAILURE = 6;
    /**
     * 引擎盖未关闭
     */
    final static int UN_HOOD_CLOSED = 7;
    /**
     * 充电枪未锁住
     */
    final static int UN_CHARGER_LOCKED = 8;
}
