/*
 * Carries one order-status result to observers: what echoes the request tag passed to orderStatus,
 * orderStatus and msg come from the server or fall back to defaults, and errorCode is filled only
 * for API failures.
 */
package com.quariria.trialdrive.business.car.viewmodel;

public class OrderStatusForWhat {
    private int what;
    private int orderStatus;
    private String msg;
    /**
     * Stays 0 unless the failure was an ApiException.
     */
    private int errorCode;//查询失败错误码

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getWhat() {
        return what;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
