package com.quariria.key.components.implementation.tracking;

/**
 * Sink for SDK log lines that are also recorded as analytics events.
 */
public interface DharmaLog {
    void error(String tag, String message);

    void info(String tag, String message);

    void debug(String tag, String message);

    void warn(String tag, String message);
}
