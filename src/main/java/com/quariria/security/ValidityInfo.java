package com.quariria.security;

/**
 * Certificate validity as text, e.g. "Jan 01 00:00:00 2025 GMT".
 */
public class ValidityInfo {
    public String notBefore;
    public String notAfter;
}
