/*
 * Constant HTTP header names for the user agent, authorization token, device id, manufacturer and
 * app id.
 */
package com.quariria.trialdrive.datasource.network;

public class HttpHeaderKey {

    public static final String KEY_USER_AGENT = "User-Agent";
    public static final String KEY_TOKEN = "Authorization";
    public static final String KEY_DEVICE_ID = "Device-Id";
    public static final String KEY_MANUFACTURE = "manufacturer";
    public static final String KEY_APP_ID = "appId";
}
