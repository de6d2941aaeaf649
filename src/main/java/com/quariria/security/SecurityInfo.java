package com.quariria.security;

/**
 * What the trusted application reports about itself.
 */
public class SecurityInfo {
    public String version;
    public String deviceId;
}
