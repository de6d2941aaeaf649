/*
 * Carries the outcome of an SDK call: a success flag, status code, message, error text and
 * payload. Chained setters change these in place and return the same instance. succeed and
 * succeedWithoutData set code 200, and fail sets code 500. failWithCode sets only the flag and the
 * code and keeps the other fields as they were.
 */
package com.quariria.key.result;

import com.google.gson.Gson;

/**
 * API结果实体类
 */
public final class ApiResult {
    private int code;
    private boolean success;
    private String message;
    private String error;
    private Object data;

    /**
     * 表示该次调用成功，code:200
     */
    public final ApiResult succeed(Object data) {
        this.success = true;
        this.code = 200;
        this.message = "successful !";
        this.data = data;
        return this;
    }

    /**
     * 表示 该次调用失败，code:500
     */
    public final ApiResult fail(String error) {
        // data is left as it was, so a reused instance keeps any earlier payload.
        this.success = false;
        this.code = 500;
        this.message = "操作异常";
        this.error = error;
        return this;
    }

    /**
     * 表示该次调用成功，无data，code:200
     */
    public final ApiResult succeedWithoutData() {
        // data is not cleared here either, so a reused instance can report success with a stale
        // payload.
        this.success = true;
        this.code = 200;
        this.message = "successful !";
        return this;
    }



    /**
     * 获取 返回的 状态码
     *
     * @return 返回的状态码
     */
    public final int getCode() {
        return code;
    }


    /**
     * 该次调用是否成功
     *
     * @return 是否成功
     */
    public final boolean isSuccess() {
        return success;
    }

    public final Object getData() {
        return data;
    }

    @Override
    public final String toString() {
        // Serializes all five fields with Gson, data included.
        return new Gson().toJson(this);
    }

    public final ApiResult setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * 表示 该次调用失败
     *
     * @param code 返回的状态码
     */
    public final ApiResult failWithCode(int code) {
        // message and error keep earlier values; on a fresh instance both stay null.
        this.success = false;
        this.code = code;
        return this;
    }

    public final String getMessage() {
        return message;
    }

    public final String getError() {
        return error;
    }

    public final ApiResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
