/*
 * Generic reply wrapper in which the caller picks the payload type T. isSucceed tests only the
 * code, so a successful reply can still carry null data.
 */
package com.quariria.trialdrive.datasource.network.response;

/**
 * Server envelope {"code": int, "msg": string, "data": T}; code 0 means success.
 */
public class HttpResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSucceed() {
        return code == 0;
    }
}
