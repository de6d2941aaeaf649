/*
 * Wraps a single msgIds string, set by the constructor or setter; the empty constructor leaves it
 * null.
 */
package com.quariria.trialdrive.datasource.network.request;

public class SetMessageReadRequest {

    /**
     * msgIds : 1213513213543
     */

    private String msgIds;

    public String getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(String msgIds) {
        this.msgIds = msgIds;
    }

    public SetMessageReadRequest(String msgIds) {
        this.msgIds = msgIds;
    }

    public SetMessageReadRequest() {
    }
}
