/*
 * Plain holder for the current-order reply: an int status plus the message text, store phone
 * number and order number, each with a getter and setter and no checks.
 */
package com.quariria.trialdrive.datasource.network.entity;

/**
 * Current order: orderStatus 4 is active, 5/8/9 are returning.
 */
public class OrderStatusEntity {

    /**
     * Java starts it at 0, which is neither the active code nor a returning code, until
     * setOrderStatus runs.
     */
    private int orderStatus;
    private String message;
    private String storeTel;
    private String orderNo;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
