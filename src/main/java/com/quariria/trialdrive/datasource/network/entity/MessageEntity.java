/*
 * Plain holder for one message-centre record as the network layer maps it. Every field is a String
 * with a getter and setter, and the class does no parsing or checks, so dates and the status flag
 * stay in whatever text form they were set with.
 */
package com.quariria.trialdrive.datasource.network.entity;

/**
 * One message-centre entry; status "1" means new.
 */
public class MessageEntity {

    private String msgId;
    private String title;
    private String content;
    private String createDate;
    private String vmiNo;
    private String purchaseDate;
    /**
     * Held as a String, so a test for a new message must compare against the text "1", not the int
     * 1.
     */
    private String status;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getVmiNo() {
        return vmiNo;
    }

    public void setVmiNo(String vmiNo) {
        this.vmiNo = vmiNo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
