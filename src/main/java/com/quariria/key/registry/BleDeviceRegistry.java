package com.quariria.key.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * A lazy per-key pool: get(key) returns the object made for that key, creating it with generate()
 * on first use.
 */
public abstract class BleDeviceRegistry<T> {
    private final Map<String, T> items = new HashMap<>();

    public synchronized T get(String key) {
        T item = items.get(key);
        if (item == null) {
            item = generate();
            items.put(key, item);
        }
        return item;
    }

    public synchronized void remove(String key) {
        items.remove(key);
    }

    protected abstract T generate();
}
