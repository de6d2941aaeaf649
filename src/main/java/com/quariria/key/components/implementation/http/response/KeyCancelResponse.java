/*
 * Gives the cancel reply its JSON shape: code, msg and an encrypted resData string inside data.
 */
package com.quariria.key.components.implementation.http.response;

/** Reply of the key cancel request; data.resData decrypts to {status}, 1 meaning cancelled. */
public class KeyCancelResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String resData;

        public String getResData() { return resData; }

        /**
         * DataBean holds no ResDataBean field; the decrypted resData text has to be parsed into
         * this class separately.
         */
        public static class ResDataBean {
            private int status;

            public int getStatus() { return status; }
        }
    }
}
