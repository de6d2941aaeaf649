package com.quariria.key.components.implementation.analytics;

/** Codes shared by the SDK's analytics events. */
public final class AnalyticsCodes {
    /** error_code of an event that carries no error. */
    public static final String DEFAULT_ERROR_CODE = "0";

    private AnalyticsCodes() {
    }
}
