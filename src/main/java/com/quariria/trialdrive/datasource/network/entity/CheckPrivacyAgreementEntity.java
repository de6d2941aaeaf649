/*
 * Holds the reply to a privacy agreement check: agreement type, version and content, plus a
 * message string and a push flag. All members are plain getters and setters with no logic.
 */
package com.quariria.trialdrive.datasource.network.entity;

public class CheckPrivacyAgreementEntity {

    /**
     * type : 1
     * version : 1.0.0
     * content :
     */
    private String sendMsg;
    private String content;
    private String version;
    private int type;
    /**
     * isSendPush is an int flag that defaults to 0 when absent. The codes it takes are not defined
     * here.
     */
    private int isSendPush;

    public String getContent() {
        return content;
    }


    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public int getIsSendPush() {
        return isSendPush;
    }

    public void setIsSendPush(int isSendPush) {
        this.isSendPush = isSendPush;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
