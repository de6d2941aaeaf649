/*
 * One shared instance, created when InstanceHolder is first touched, that is, on the first
 * getInstance call.
 */
package com.quariria.key.business.keycheck;

/**
 * 类描述：单例
 */

public final class KeySingleton {

    public static KeySingleton getInstance() {
        return InstanceHolder.instance;
    }

    static final class InstanceHolder {
        private static KeySingleton instance = new KeySingleton();
    }

}
