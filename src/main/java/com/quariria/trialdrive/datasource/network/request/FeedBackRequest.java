/*
 * Feedback request body, built in one step by the constructor from the user's text and an int type
 * code. The setters can replace either value afterwards.
 */
package com.quariria.trialdrive.datasource.network.request;

//意见反馈请求
public class FeedBackRequest {

    private String content;
    // suggestion type chosen on the feedback page
    private int attachment;

    public FeedBackRequest(String content, int attachment) {
        this.content = content;
        this.attachment = attachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAttachment() {
        return attachment;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }
}
