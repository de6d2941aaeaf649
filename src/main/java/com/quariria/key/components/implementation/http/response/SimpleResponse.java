package com.quariria.key.components.implementation.http.response;

/**
 * Server reply envelope {code, msg, data:{resData}}. resData is encrypted; RequestCenter stores
 * its decrypted text as the clear JSON before handing the response on.
 */
public class SimpleResponse {
    private int code;
    private String msg;
    private DataBean data;
    private transient String clearJson;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public String getClearJson() { return clearJson; }
    public void setClearJson(String clearJson) { this.clearJson = clearJson; }

    public static class DataBean {
        private String resData;

        public String getResData() { return resData; }
    }
}
