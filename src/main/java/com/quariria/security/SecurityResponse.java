package com.quariria.security;

/**
 * Result of a security engine call: code 0 is success, data the payload, message the reason of a
 * failure.
 */
public class SecurityResponse {
    public int code = -1;
    public String message;
    public byte[] data;

    public boolean isSuccess() {
        return code == 0;
    }
}
