/*
 * Request body for posting a message to the message centre. The title and text are both given to
 * the constructor and can be changed through the setters.
 */
package com.quariria.trialdrive.datasource.network.request;

//向消息中心发送消息
public class PushNewMsgRequest {

    private String title;
    private String msgText;

    public PushNewMsgRequest(String title, String msgText) {
        this.title = title;
        this.msgText = msgText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }
}
