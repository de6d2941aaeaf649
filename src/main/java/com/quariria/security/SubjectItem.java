package com.quariria.security;

/**
 * One subject DN attribute of a certificate request, e.g. ("CN", name).
 */
public class SubjectItem {
    public String key;
    public String value;

    public SubjectItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
