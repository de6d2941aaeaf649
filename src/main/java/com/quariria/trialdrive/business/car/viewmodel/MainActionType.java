/*
 * Enumerates the main car actions, with NONE for no action.
 */
package com.quariria.trialdrive.business.car.viewmodel;

/**
 * 车辆主要操作类型
 *
 */
public enum MainActionType {
    ENABLE,
    CONNECT,
    INIT,
    ADDCAR,
    DOWNLOADKEY,
    NONE,
}
