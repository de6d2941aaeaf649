/*
 * Base for BLE error values, holding a numeric code and a description; it is serializable but not
 * a Throwable, so it cannot be thrown. Subclasses fix the code at 100, 101 or 102, and
 * setDescription returns the same object so calls can be chained.
 */
package com.quariria.key.components.dependence.ble.exception;

import java.io.Serializable;

/**
 * <p>Describe: the base of BLE exception.</p>
 */

public abstract class BleException implements Serializable {
    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BleException { " +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }

    public final BleException setDescription(String description) {
        this.description = description;
        return this;
    }
}
