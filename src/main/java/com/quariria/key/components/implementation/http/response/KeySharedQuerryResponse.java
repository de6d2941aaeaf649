package com.quariria.key.components.implementation.http.response;

/** Reply of the owned/shared key list queries; the listener decrypts data.resData itself. */
public class KeySharedQuerryResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String resData;

        public String getResData() { return resData; }
    }
}
