package com.quariria.trialdrive.datasource.constants;

/**
 * Description：车端状态
 */
public class CarStatusConstants {
    /**
     * 钥匙状态 所有
     */
    public final static int KEY_STATUS_ALL = -1;
    /**
     * 钥匙状态 删除
     */
    public final static int KEY_STATUS_DELETED = 0;
    /**
     * 钥匙状态 未激活
     */
    public final static int KEY_STATUS_CREATED = 1;
    /**
     * 钥匙状态 激活
     */
    public final static int KEY_STATUS_IN_USE = 2;
    /**
     * 钥匙状态 撤销
     */
    public final static int KEY_STATUS_REVOKED = 3;
    /**
     * 钥匙状态 过期
     */
    public final static int KEY_STATUS_EXPIRED = 4;
    /**
     * 钥匙状态 禁用
     */
    public final static int KEY_STATUS_FROZEN = 5;
    /**
     * 钥匙状态 作废
     */
    public final static int KEY_STATUS_INVALID = 6;
}
