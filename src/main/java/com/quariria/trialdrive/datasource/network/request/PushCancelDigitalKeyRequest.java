/*
 * Holds the fields of a push message: receiver and owner mobile numbers, a vin, a title, a message
 * type and content, each with a getter and setter. It matches PushShareDigitalKeyRequest field for
 * field and constructor for constructor.
 */
package com.quariria.trialdrive.datasource.network.request;

public class PushCancelDigitalKeyRequest {

    private String recMobileNo;
    private String title;
    private String msgType;
    private String vin;
    private String ownerMobileNo;
    private String content;

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public String getRecMobileNo() {
        return recMobileNo;
    }

    public String getTitle() {
        return title;
    }

    public String getVin() {
        return vin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    public void setRecMobileNo(String recMobileNo) {
        this.recMobileNo = recMobileNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * 发送推送的构造函数
     * @param recMobileNo
     * @param vin
     * @param ownerMobileNo
     */
    public PushCancelDigitalKeyRequest(String recMobileNo, String vin, String ownerMobileNo) {
        // Fills only the receiver, vin and owner; title, msgType and content stay null until their
        // setters run. The argument order is receiver, vin, owner, and swapping the two numbers
        // compiles without error.
        this.recMobileNo = recMobileNo;
        this.vin = vin;
        this.ownerMobileNo = ownerMobileNo;
    }

    public PushCancelDigitalKeyRequest() {
    }
}
