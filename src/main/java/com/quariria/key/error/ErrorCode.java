/*
 * Lists SDK error categories, each bound to a fixed integer code read through getCode. Codes are
 * grouped by thousands: 1xxx for input and permission, 2000 for a missing key, 4xxx for device and
 * SIM changes, and 9999 for the rest.
 */
package com.quariria.key.error;

/**
 * SDK错误code分类
 */
public enum ErrorCode {
    /**
     * 传参错误
     */
    INPUT(1000),

    /**
     * 权限错误
     */
    PERMISSION(1001),

    /**
     * 钥匙不存在
     */
    UN_EXIST_KEY(2000),

    /**
     * 设备发生改变
     */
    CHANGE_DEVICE(4003),
    /**
     * sim卡 发生改变
     */
    CHANGE_SIM(4004),


    /**
     * 其他情况
     */
    OTHER(9999);

    private int code;

    private ErrorCode(int code){
        this.code = code;
    }

    public final int getCode(){
        return this.code;
    }
}
