/*
 * Shared string key constants. Each value equals its field name.
 */
package com.quariria.trialdrive.business;

public class KeyValue {
    public static String KEY_LICENSE   = "KEY_LICENSE";
    public static String KEY_SMS_TYPE = "KEY_SMS_TYPE";
}
