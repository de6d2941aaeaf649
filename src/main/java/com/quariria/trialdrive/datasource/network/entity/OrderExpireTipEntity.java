package com.quariria.trialdrive.datasource.network.entity;

/**
 * Order expiry reminder: status 1 expired, 2 and 3 about to expire; msg is the text shown.
 */
public class OrderExpireTipEntity {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
